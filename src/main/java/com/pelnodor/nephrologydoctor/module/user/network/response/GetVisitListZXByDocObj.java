/*
 * Plain data holder for a response carrying an error code, an error message and a list of entries.
 * Every value in it is reached through a matching getter and setter, and no member validates or
 * converts what it stores, so each value comes back exactly as it was set.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

import java.util.List;

public class GetVisitListZXByDocObj {

    /**
     * ErrCode is a primitive int, so it reads 0 when never set, while every String field here
     * reads null.
     */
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


    /**
     * Stays null until setResponse is called; the setter stores the given list reference itself,
     * so later changes to that list show through getResponse.
     */
    private List<ResponseBean> Response;


    public List<ResponseBean> getResponse() {
        return Response;
    }

    public void setResponse(List<ResponseBean> Response) {
        this.Response = Response;
    }

    /**
     * One entry of the list; every field is a String, including ZXSUM and F_CreatorTime, so any
     * counting or time handling is left to the caller after parsing.
     */
    public static class ResponseBean {

        private String F_Id;
        private String F_UserName;
        private String F_HeadPortrait;
        private String Zjzxsj;
        private String ZXSUM;
        private String F_CreatorTime;
        private String F_Phone;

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

        public String getF_HeadPortrait() {
            return F_HeadPortrait;
        }

        public void setF_HeadPortrait(String F_HeadPortrait) {
            this.F_HeadPortrait = F_HeadPortrait;
        }

        public String getZjzxsj() {
            return Zjzxsj;
        }

        public void setZjzxsj(String Zjzxsj) {
            this.Zjzxsj = Zjzxsj;
        }

        public String getZXSUM() {
            return ZXSUM;
        }

        public void setZXSUM(String ZXSUM) {
            this.ZXSUM = ZXSUM;
        }

        public String getF_CreatorTime() {
            return F_CreatorTime;
        }

        /**
         * This setter and setF_Phone name the parameter in lower case and assign without this,
         * which works because Java names are case-sensitive and so the field is not shadowed.
         */
        public void setF_CreatorTime(String f_CreatorTime) {
            F_CreatorTime = f_CreatorTime;
        }

        public String getF_Phone() {
            return F_Phone;
        }

        public void setF_Phone(String f_Phone) {
            F_Phone = f_Phone;
        }
    }
}
