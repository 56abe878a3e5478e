/*
 * Holds one server reply: an error code and message plus a Response object with two values, ZXnum
 * and GZnum.
 */
package com.pelnodor.nephrologydoctor.module.medical.bean;

public class GetCompositeQuantityBean {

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

    /**
     * Both values are strings, so a caller needing numbers must parse them, and a null Response
     * must be checked first.
     */
    public static class ResponseBean {

        private String ZXnum;
        private String GZnum;

        public String getZXnum() {
            return ZXnum;
        }

        public void setZXnum(String ZXnum) {
            this.ZXnum = ZXnum;
        }

        public String getGZnum() {
            return GZnum;
        }

        public void setGZnum(String GZnum) {
            this.GZnum = GZnum;
        }
    }
}
