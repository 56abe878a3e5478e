/*
 * Holds one patient's profile reply: an error code, an error message and a body with id, name,
 * picture path, sex, age, address and login number. Every body field is a String.
 */
package com.pelnodor.nephrologydoctor.module.me.network.response;

public class GetPatientObj {

    private int ErrCode;
    private String ErrMsg;
    private ResponseBean Response;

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

    public ResponseBean getResponse() {
        return Response;
    }

    public void setResponse(ResponseBean Response) {
        this.Response = Response;
    }

    public static class ResponseBean {

        /**
         * The id is a plain string; the bean does not tie it to F_LoginNumber or check either one.
         */
        private String F_Id;
        private String F_UserName;
        /**
         * Stored exactly as received; no host or prefix is added here, so the caller must build
         * any full address before loading the picture.
         */
        private String F_HeadPortrait;
        /**
         * Sex is kept as text, and this class gives no mapping from its values to labels.
         */
        private String F_Sex;
        /**
         * Age is a String, so it sorts and compares as text unless a caller parses it; as text,
         * "9" sorts after "10".
         */
        private String F_Age;
        /**
         * A single free-text string; nothing here splits it into parts.
         */
        private String F_Address;
        private String F_LoginNumber;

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

        public String getF_Sex() {
            return F_Sex;
        }

        public void setF_Sex(String F_Sex) {
            this.F_Sex = F_Sex;
        }

        public String getF_Age() {
            return F_Age;
        }

        public void setF_Age(String F_Age) {
            this.F_Age = F_Age;
        }

        public String getF_Address() {
            return F_Address;
        }

        public void setF_Address(String F_Address) {
            this.F_Address = F_Address;
        }

        public String getF_LoginNumber() {
            return F_LoginNumber;
        }

        public void setF_LoginNumber(String F_LoginNumber) {
            this.F_LoginNumber = F_LoginNumber;
        }
    }
}
