/*
 * Hands out the two Retrofit clients that NetWorkManager provides, the general one and the string
 * one, through static methods.
 */
package com.pelnodor.nephrologydoctor.base;

import com.github.retrofitutil.NetWorkManager;

import retrofit2.Retrofit;

public class BaseRequest {

    public static Retrofit getGeneralClient() {
        return NetWorkManager.getGeneralClient();
    }

    public static Retrofit getGeneralStringClient() {
        return NetWorkManager.getGeneralStringClient();
    }
}
