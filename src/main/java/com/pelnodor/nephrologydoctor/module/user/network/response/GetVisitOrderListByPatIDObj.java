/*
 * Plain data holder for a response listing visit orders, pairing an int error code and a String
 * error message with a list of entries. Each entry keeps id, order type, reservation date and
 * time, patient message, doctor diagnosis and visit type as Strings, set and read only through
 * getters and setters that pass values through unchanged.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

import java.util.List;

public class GetVisitOrderListByPatIDObj {

    /**
     * An int, so it reads 0 if never set; the String fields read null instead.
     */
    private int ErrCode;
    private String ErrMsg;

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

    /**
     * Null until setResponse runs; the setter keeps the list object it is given, so changes to
     * that list remain visible here.
     */
    private List<ResponseBean> Response;

    public List<ResponseBean> getResponse() {
        return Response;
    }

    public void setResponse(List<ResponseBean> Response) {
        this.Response = Response;
    }

    /**
     * Seven String fields; none is checked or derived, so a missing value simply stays null.
     */
    public static class ResponseBean {

        private String F_Id;
        /**
         * F_OrderType and F_VisitType are separate fields that no member relates, so each keeps
         * whatever was last set on it.
         */
        private String F_OrderType;
        private String F_ReservationDate;
        private String F_ReservationTime;
        /**
         * Free text for both the patient's message and the doctor's diagnosis; no length or
         * content rule is enforced here.
         */
        private String F_PatientMessage;
        private String F_DoctorDiagnosis;
        private String F_VisitType;

        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_OrderType() {
            return F_OrderType;
        }

        public void setF_OrderType(String F_OrderType) {
            this.F_OrderType = F_OrderType;
        }

        public String getF_ReservationDate() {
            return F_ReservationDate;
        }

        public void setF_ReservationDate(String F_ReservationDate) {
            this.F_ReservationDate = F_ReservationDate;
        }

        public String getF_ReservationTime() {
            return F_ReservationTime;
        }

        public void setF_ReservationTime(String F_ReservationTime) {
            this.F_ReservationTime = F_ReservationTime;
        }

        public String getF_PatientMessage() {
            return F_PatientMessage;
        }

        public void setF_PatientMessage(String F_PatientMessage) {
            this.F_PatientMessage = F_PatientMessage;
        }

        public String getF_DoctorDiagnosis() {
            return F_DoctorDiagnosis;
        }

        public void setF_DoctorDiagnosis(String F_DoctorDiagnosis) {
            this.F_DoctorDiagnosis = F_DoctorDiagnosis;
        }

        public String getF_VisitType() {
            return F_VisitType;
        }

        public void setF_VisitType(String F_VisitType) {
            this.F_VisitType = F_VisitType;
        }
    }
}
