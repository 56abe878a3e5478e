/*
 * Server reply with an error code, a message and a Response whose only value, MiddleNumber, is
 * kept as a string.
 */
package com.pelnodor.nephrologydoctor.module.tie.network.response;

public class GetAssignMiddleNumber {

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
     * Response is null until set, so check it before calling getMiddleNumber.
     */
    public static class ResponseBean {

        private String MiddleNumber;

        public String getMiddleNumber() {
            return MiddleNumber;
        }

        public void setMiddleNumber(String MiddleNumber) {
            this.MiddleNumber = MiddleNumber;
        }
    }
}
