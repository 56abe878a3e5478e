// Stand-in for the chat service's SDK (not served by any registry): the error its calls throw.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
