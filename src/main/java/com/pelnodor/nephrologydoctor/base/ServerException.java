/*
 * Checked exception whose only state is a message passed to Exception.
 */
package com.pelnodor.nephrologydoctor.base;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);//将异常信息传递给父类的构造函数
    }
}
