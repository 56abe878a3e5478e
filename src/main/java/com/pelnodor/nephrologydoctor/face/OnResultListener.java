/*
 * Callback that receives either a result of type T or a FaceException.
 */
package com.pelnodor.nephrologydoctor.face;

/**
 * 图像请求
 * 监听
 */
public interface OnResultListener<T> {

    void onError(FaceException error);

    void onResult(T result);
}
