package com.pelnodor.nephrologydoctor.base;

import android.content.Context;

import com.pelnodor.nephrologydoctor.R;
import com.vondear.rxtools.view.RxToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands a parsed body to onSuccessful. A failed call or an empty body is
 * shown to the user here and not passed on.
 */
public abstract class MyCallBack<T> implements Callback<T> {

    private Context context;

    public MyCallBack(Context context) {
        this.context = context;
    }

    public abstract void onSuccessful(T t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body != null) {
            onSuccessful(body);
        } else {
            RxToast.error(context.getString(R.string.network_unavailable));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        RxToast.error(context.getString(R.string.network_unavailable));
    }
}
