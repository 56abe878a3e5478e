// Stand-in for the retrofitutil library (not served by any registry): holds the app's two shared
// Retrofit clients, built once from the base URL handed over at start-up.
package com.github.retrofitutil;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetWorkManager {

    private static Retrofit generalClient;
    private static Retrofit generalStringClient;

    /** Builds both clients for {@code baseUrl}; callbacks run on the main looper, as on a device. */
    public static void init(String baseUrl) {
        final Handler main = new Handler(Looper.getMainLooper());
        Executor executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                main.post(command);
            }
        };
        generalClient = new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(executor)
                .addConverterFactory(GsonConverterFactory.create()).build();
        generalStringClient = new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(executor)
                .addConverterFactory(ScalarsConverterFactory.create()).build();
    }

    public static Retrofit getGeneralClient() {
        return generalClient;
    }

    public static Retrofit getGeneralStringClient() {
        return generalStringClient;
    }
}
