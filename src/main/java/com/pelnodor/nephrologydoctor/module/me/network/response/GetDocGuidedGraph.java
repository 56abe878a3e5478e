/*
 * Holds one reply whose body carries two doctor picture strings, DoctorPic1 and DoctorPic2, next
 * to the error code and message.
 */
package com.pelnodor.nephrologydoctor.module.me.network.response;

public class GetDocGuidedGraph {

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
         * The two pictures are kept apart, each with its own getter and setter, and either one
         * stays null until it is set; nothing here adds a host or prefix to them.
         */
        private String DoctorPic1;
        private String DoctorPic2;

        public String getDoctorPic1() {
            return DoctorPic1;
        }

        public void setDoctorPic1(String DoctorPic1) {
            this.DoctorPic1 = DoctorPic1;
        }

        public String getDoctorPic2() {
            return DoctorPic2;
        }

        public void setDoctorPic2(String DoctorPic2) {
            this.DoctorPic2 = DoctorPic2;
        }
    }
}
