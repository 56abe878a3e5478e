/*
 * Holds one reply made of an error code, an error message and a nested body whose only field is
 * the Aboutus text. The body stays null until setResponse is called.
 */
package com.pelnodor.nephrologydoctor.module.me.network.response;

public class GetAboutObj {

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
         * Kept as a plain String; the bean neither parses nor checks it.
         */
        private String Aboutus;

        public String getAboutus() {
            return Aboutus;
        }

        public void setAboutus(String Aboutus) {
            this.Aboutus = Aboutus;
        }
    }
}
