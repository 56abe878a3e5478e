/*
 * Builds the home page requests for the doctor: profile, summary counts and pending visit orders.
 * Each one reads the user id from preferences and hands the caller's MyCallBack straight to the
 * API layer, so the caller handles the response and its ErrCode.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.controller;

import android.content.Context;

import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUserInfoObj;
import com.pelnodor.nephrologydoctor.module.medical.bean.GetCompositeQuantityBean;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByDocObj;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class DoctorController {

    private Context mContext;

    public DoctorController(Context context) {
        this.mContext = context;
    }

    public void initUser(MyCallBack<GetUserInfoObj> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        // Signed over keyID alone, as in BalanceController; getMainNumber sends no signature.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);

        ApiRequest.GetDoctorInfor(map, callBack);
    }

    /*
     * 获取首页数据
     */
    public void getMainNumber(MyCallBack<GetCompositeQuantityBean> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        ApiRequest.GetCompositeQuantity(map, callBack);
    }

    /**
     * 获取待办消息
     * @param callBack
     */
    public void getVisitOrderListByDocV4(MyCallBack<GetVisitOrderListByDocObj> callBack){
        Map<String, String> map = new HashMap<>();
        map.put("State", "2");
        map.put("count", "2");
        // Here sign is a fixed "1", not a GetSign value.
        map.put("sign", "1");
        map.put("patientName", "");
        // 2147483647 is the largest int value; it and the other fixed values are sent as strings.
        map.put("sortcode", "2147483647");
        map.put("userid", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        // Fully qualified because the imported ApiRequest is the me module's class of the same
        // name.
        com.pelnodor.nephrologydoctor.module.user.network.ApiRequest.GetVisitOrderListByDocV4(map, callBack);
    }

}
