/*
 * Holds a reply's ErrCode, ErrMsg and a Response object with two strings, Reason and Content.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

public class GetUpdateServiceManage2 {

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
     * The outer shape matches GetUpdateServiceManage, but this ResponseBean carries two strings;
     * each stays null until set, as does Response itself.
     */
    public static class ResponseBean {

        private String Reason;
        private String Content;

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }
}
