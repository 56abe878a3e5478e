/*
 * Loads two lists keyed by the invitation code saved in preferences: invited patients and studio
 * member doctors. Both methods send the same four parameters and differ only in endpoint. Both
 * report through the shared OnInvitationListListener. On ErrCode 0 the response list goes to the
 * listener; otherwise the server message is shown as a toast.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.controller;

import android.content.Context;

import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetInvitePatientBean;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteController {

    private Context mContext;

    public InviteController(Context context) {
        this.mContext = context;
    }

    /**
     * 获取邀请患者记录
     * @param State 状态
     * @param endtime 分页最后数据的id值
     */
    public void getInvitationList(String State, String endtime, final OnInvitationListListener listener) {

        Map<String, String> map = new HashMap<>();
        // Without a saved code, an empty InvitationCode is sent and the request still goes out.
        map.put("InvitationCode", PreferenceUtils.getPrefString(mContext, "invitationCode", ""));
        // Pages hold ten records. endtime marks where the previous page ended and State filters
        // the records; both are passed through unchanged.
        map.put("count", "10");
        map.put("endtime", endtime);
        map.put("State", State);
        ApiRequest.GetInvitationInfoDoc(map, new MyCallBack<GetInvitePatientBean>(mContext) {

            @Override
            public void onSuccessful(GetInvitePatientBean data) {

                // A non-zero ErrCode shows the server message, with no listener call.
                if (data.getErrCode() == 0) {
                    if (listener != null) {
                        listener.onInvitationList(data.getResponse());
                    }
                } else {
                    RxToast.normal(data.getErrMsg());
                }
            }
        });

    }

    /**
     * 获取工作室成员列表
     * @param State
     * @param endtime
     * @param listener
     */
    public void getInvitationDocList(String State, String endtime, final OnInvitationListListener listener) {

        Map<String, String> map = new HashMap<>();
        map.put("InvitationCode", PreferenceUtils.getPrefString(mContext, "invitationCode", ""));
        map.put("count", "10");
        map.put("endtime", endtime);
        map.put("State", State);
        // Uses the same parameters as getInvitationList but a different endpoint, and results come
        // back as the same bean type.
        ApiRequest.GetInvitationInfoDocByDoc(map, new MyCallBack<GetInvitePatientBean>(mContext) {

            @Override
            public void onSuccessful(GetInvitePatientBean data) {

                // Same ErrCode handling as the patient list: the listener is called only on 0.
                if (data.getErrCode() == 0) {
                    if (listener != null) {
                        listener.onInvitationList(data.getResponse());
                    }
                } else {
                    RxToast.normal(data.getErrMsg());
                }
            }
        });

    }


    /**
     * Used by both list methods, so one listener instance cannot tell from the call alone which
     * list it received.
     */
    public interface OnInvitationListListener {
        void onInvitationList(List<GetInvitePatientBean.ResponseBean> listBeanList);
    }

}
