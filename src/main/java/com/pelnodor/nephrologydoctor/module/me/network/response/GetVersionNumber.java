/*
 * Holds the version-check reply: an error code, an error message and a body with a version number,
 * its description text and three flag strings.
 */
package com.pelnodor.nephrologydoctor.module.me.network.response;

public class GetVersionNumber {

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
         * Kept as a String, so comparing versions needs parsing, because plain String order puts
         * "10" before "9".
         */
        private String VersionNumber;
        /**
         * Free text shown or stored as received; the bean does no formatting.
         */
        private String VersionSpecification;
        /**
         * The three flags are strings, not booleans, and their values are not checked here; the
         * bean stores whatever it is given.
         */
        private String ISBaidu;
        private String ISTencent;
        private String ISAli;

        public String getVersionNumber() {
            return VersionNumber;
        }

        public void setVersionNumber(String VersionNumber) {
            this.VersionNumber = VersionNumber;
        }

        public String getVersionSpecification() {
            return VersionSpecification;
        }

        public void setVersionSpecification(String VersionSpecification) {
            this.VersionSpecification = VersionSpecification;
        }

        public String getISBaidu() {
            return ISBaidu;
        }

        public void setISBaidu(String ISBaidu) {
            this.ISBaidu = ISBaidu;
        }

        public String getISTencent() {
            return ISTencent;
        }

        public void setISTencent(String ISTencent) {
            this.ISTencent = ISTencent;
        }

        public String getISAli() {
            return ISAli;
        }

        public void setISAli(String ISAli) {
            this.ISAli = ISAli;
        }
    }
}
