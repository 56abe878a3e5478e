/*
 * Holds an error code, an error message and a list of invitation rows, each row carrying seven
 * text values behind plain accessors. Callers read the list and then each row's getters; nothing
 * here checks or converts values.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

import java.util.List;

public class GetInvitePatientBean {



    private int ErrCode;
    private String ErrMsg;
    /**
     * May be null or empty; check it before indexing, since get(0) on an empty list throws.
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

        private String F_Id;
        private String F_InvitationCode;
        private String F_ZCUserID;
        private String F_UserName;
        private String F_CreatorTime;
        private String F_UserType;
        /**
         * allsum sits on every row rather than on the outer object, so reading it needs at least
         * one row, and nothing here keeps it equal across rows. Unlike the F_ fields it is
         * lowercase, and its accessors are getAllsum and setAllsum.
         */
        private String allsum;

        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_InvitationCode() {
            return F_InvitationCode;
        }

        public void setF_InvitationCode(String F_InvitationCode) {
            this.F_InvitationCode = F_InvitationCode;
        }

        public String getF_ZCUserID() {
            return F_ZCUserID;
        }

        public void setF_ZCUserID(String F_ZCUserID) {
            this.F_ZCUserID = F_ZCUserID;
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

        /**
         * Returned as text; numeric use needs parsing, which fails on null.
         */
        public String getAllsum() {
            return allsum;
        }

        public void setAllsum(String allsum) {
            this.allsum = allsum;
        }
    }
}
