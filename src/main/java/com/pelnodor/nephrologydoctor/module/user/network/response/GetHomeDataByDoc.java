/*
 * Holds a reply's ErrCode, ErrMsg and a list of entries, each with a ConsultationSum.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

import java.util.List;

public class GetHomeDataByDoc {

    private int ErrCode;
    private String ErrMsg;
    private List<ResponseBean> Response;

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

    public List<ResponseBean> getResponse() {
        return Response;
    }

    public void setResponse(List<ResponseBean> Response) {
        this.Response = Response;
    }

    public static class ResponseBean {

        /**
         * Kept as a String, so any arithmetic needs parsing first, and a null or non-numeric value
         * would fail that parse.
         */
        private String ConsultationSum;

        public String getConsultationSum() {
            return ConsultationSum;
        }

        public void setConsultationSum(String ConsultationSum) {
            this.ConsultationSum = ConsultationSum;
        }
    }
}
