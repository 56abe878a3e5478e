/*
 * Holds a reply's ErrCode, ErrMsg and a list of entries, each pairing a diagnosis text with a
 * visit type name, both as strings.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

import java.util.List;

public class GetDoctorDiagnosis {

    private int ErrCode;
    private String ErrMsg;
    /**
     * Null until set, unlike an empty list, so callers iterating it must tell the two apart.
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

    /**
     * Each entry carries only strings; the visit type arrives as its name, not as a code.
     */
    public static class ResponseBean {

        private String F_DoctorDiagnosis;
        private String VisitTypeName;

        public String getF_DoctorDiagnosis() {
            return F_DoctorDiagnosis;
        }

        public void setF_DoctorDiagnosis(String F_DoctorDiagnosis) {
            this.F_DoctorDiagnosis = F_DoctorDiagnosis;
        }

        public String getVisitTypeName() {
            return VisitTypeName;
        }

        public void setVisitTypeName(String VisitTypeName) {
            this.VisitTypeName = VisitTypeName;
        }
    }
}
