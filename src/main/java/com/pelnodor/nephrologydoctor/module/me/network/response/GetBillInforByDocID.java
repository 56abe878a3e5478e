/*
 * Holds a reply whose body is a list of bill entries. FundDetailAdapter turns each entry into a
 * row from its user name, service name, pay amount and creation time. getResponse returns the
 * stored list itself, so whoever holds it sees later changes to it.
 */
package com.pelnodor.nephrologydoctor.module.me.network.response;

import java.util.List;

public class GetBillInforByDocID {

    private int ErrCode;
    private String ErrMsg;
    /**
     * Null until setResponse is called; FundDetailAdapter needs a non-null list, because it calls
     * size() on it.
     */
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
         * Not read by FundDetailAdapter, which shows only the other four fields.
         */
        private String F_Id;
        private String F_UserName;
        private String F_ServiceName;
        /**
         * A String, not a number; FundDetailAdapter prints it unchanged between + and 元, so its
         * format is whatever the reply gave.
         */
        private String F_PayAmount;
        /**
         * Shown as text without any parsing or reformatting.
         */
        private String F_CreatorTime;

        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_UserName() {
            return F_UserName;
        }

        public void setF_UserName(String F_UserName) {
            this.F_UserName = F_UserName;
        }

        public String getF_ServiceName() {
            return F_ServiceName;
        }

        public void setF_ServiceName(String F_ServiceName) {
            this.F_ServiceName = F_ServiceName;
        }

        public String getF_PayAmount() {
            return F_PayAmount;
        }

        public void setF_PayAmount(String F_PayAmount) {
            this.F_PayAmount = F_PayAmount;
        }

        public String getF_CreatorTime() {
            return F_CreatorTime;
        }

        public void setF_CreatorTime(String F_CreatorTime) {
            this.F_CreatorTime = F_CreatorTime;
        }
    }
}
