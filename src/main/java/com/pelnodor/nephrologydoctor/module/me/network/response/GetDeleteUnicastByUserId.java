/*
 * Carries just ErrCode and ErrMsg with no Response body; the code by itself tells whether the
 * deletion went through.
 */
package com.pelnodor.nephrologydoctor.module.me.network.response;

public class GetDeleteUnicastByUserId {

    private int ErrCode;
    private String ErrMsg;

    public int getErrCode() {
        return ErrCode;
    }

    public void setErrCode(int ErrCode) {
        this.ErrCode = ErrCode;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String ErrMsg) {
        this.ErrMsg = ErrMsg;
    }
}
