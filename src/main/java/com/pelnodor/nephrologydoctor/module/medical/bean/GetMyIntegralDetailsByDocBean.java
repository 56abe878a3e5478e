/*
 * Holds one server reply: an error code and message, and a list of ResponseBean rows whose string
 * fields are read and written through plain getters and setters. Nothing is checked or converted
 * here. A caller decides from ErrCode and ErrMsg whether Response can be used, and must allow for
 * it being null.
 */
package com.pelnodor.nephrologydoctor.module.medical.bean;

import java.util.List;

public class GetMyIntegralDetailsByDocBean {

    /**
     * Being an int, it reads 0 when never set, which cannot be told apart from a real code of 0.
     */
    private int ErrCode;
    private String ErrMsg;
    /**
     * Not initialised, so getResponse returns null until setResponse is called.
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

    /**
     * One row of the list. Every value, including allsum and F_IntegralNum, is kept as a String,
     * so any arithmetic on them needs parsing first and fails on text that is not a number.
     */
    public static class ResponseBean {

        private String allsum;
        private String F_Id;
        private String F_IntegralNum;
        private String F_IntegralDescription;
        private String F_UserID;
        private String F_UserName;
        private String F_CreatorTime;
        private String F_UserType;

        public String getAllsum() {
            return allsum;
        }

        public void setAllsum(String allsum) {
            this.allsum = allsum;
        }


        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_IntegralNum() {
            return F_IntegralNum;
        }

        public void setF_IntegralNum(String F_IntegralNum) {
            this.F_IntegralNum = F_IntegralNum;
        }

        public String getF_IntegralDescription() {
            return F_IntegralDescription;
        }

        public void setF_IntegralDescription(String F_IntegralDescription) {
            this.F_IntegralDescription = F_IntegralDescription;
        }

        public String getF_UserID() {
            return F_UserID;
        }

        public void setF_UserID(String F_UserID) {
            this.F_UserID = F_UserID;
        }

        public String getF_UserName() {
            return F_UserName;
        }

        public void setF_UserName(String F_UserName) {
            this.F_UserName = F_UserName;
        }

        public String getF_CreatorTime() {
            return F_CreatorTime;
        }

        public void setF_CreatorTime(String F_CreatorTime) {
            this.F_CreatorTime = F_CreatorTime;
        }

        public String getF_UserType() {
            return F_UserType;
        }

        public void setF_UserType(String F_UserType) {
            this.F_UserType = F_UserType;
        }
    }
}
