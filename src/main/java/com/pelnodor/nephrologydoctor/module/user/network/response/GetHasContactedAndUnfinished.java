/*
 * Holds a reply's ErrCode, ErrMsg and a Response object with one int count,
 * ContactedAndUnfinished.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

public class GetHasContactedAndUnfinished {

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
         * As an int this reads 0 when unset, so a missing value and a real zero look the same;
         * Response itself is null until set.
         */
        private int ContactedAndUnfinished;

        public int getContactedAndUnfinished() {
            return ContactedAndUnfinished;
        }

        public void setContactedAndUnfinished(int ContactedAndUnfinished) {
            this.ContactedAndUnfinished = ContactedAndUnfinished;
        }
    }
}
