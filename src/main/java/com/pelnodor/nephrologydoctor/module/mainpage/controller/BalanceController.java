/*
 * Wraps two account requests for the logged-in doctor, whose id is read from preferences under
 * "user_id". Each method builds a parameter map and sends it through the me module's ApiRequest.
 * When ErrCode is 0 it passes the response data to the caller's listener; any other code shows the
 * server's ErrMsg as a toast and the listener is not called. Only the balance request is signed.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.controller;

import android.content.Context;

import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetBalanceByDoctor;
import com.pelnodor.nephrologydoctor.module.medical.bean.GetMyIntegralDetailsByDocBean;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceController {

    private Context mContext;

    public BalanceController(Context context) {
        this.mContext = context;
    }


    /**
     * The map is signed before "sign" is added, so the signature covers keyID alone. A null
     * listener is allowed, and the result is then dropped.
     */
    public void GetBalanceByDoctor(final OnAmountListener listener) {

        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetBalanceByDoctor(map, new MyCallBack<GetBalanceByDoctor>(mContext) {

            @Override
            public void onSuccessful(GetBalanceByDoctor data) {

                if (data.getErrCode() == 0) {
                    if (listener != null) {
                        // The balance arrives as a string and is passed on unparsed.
                        listener.onAmount(data.getResponse().getBalance());
                    }
                } else {
                    RxToast.normal(data.getErrMsg());
                }
            }
        });

    }

    /**
     * 获取医生欲提现记录列表
     * @param State 状态
     * @param endtime 分页最后数据的id值
     */
    public void GetMyIntegralDetailsByDoc(String State, String endtime, final OnCashListener listener) {
        // Asks for ten records per call. endtime and State are sent as given, and no sign is
        // added, unlike the balance request.
        Map<String, String> map = new HashMap<>();
        map.put("userid", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("count", "10");
        map.put("endtime", endtime);
        map.put("State", State);
        ApiRequest.GetMyIntegralDetailsByDoc(map, new
                MyCallBack<GetMyIntegralDetailsByDocBean>(mContext) {
                    @Override
                    public void onSuccessful(GetMyIntegralDetailsByDocBean data) {

                        if (data.getErrCode() == 0) {
                            if (listener != null) {
                                listener.onCashList(data.getResponse());
                            }
                        } else {
                            RxToast.normal(data.getErrMsg());
                        }
                    }
                });
    }

    public interface OnAmountListener {
        void onAmount(String amount);
    }

    /**
     * Receives the response list exactly as the server returned it, and only on ErrCode 0.
     */
    public interface OnCashListener {
        void onCashList(List<GetMyIntegralDetailsByDocBean.ResponseBean> cashList);
    }
}
