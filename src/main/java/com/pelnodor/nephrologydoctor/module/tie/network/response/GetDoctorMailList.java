/*
 * Holds one result made of an error code, a message and a list of ResponseBean entries with
 * sixteen string fields each. Each entry has ids, phones, names and head-portrait values on a
 * doctor side and a patient side, plus several time strings, F_OrderID, age and sex. Each field is
 * reached only through its own getter and setter, which return or replace the stored reference
 * with no checks. Anything never set reads as null, and ErrCode reads as 0.
 */
package com.pelnodor.nephrologydoctor.module.tie.network.response;

import java.util.List;

public class GetDoctorMailList {

    /**
     * This reads 0 on a fresh object, so 0 is ambiguous between a value that was set and one that
     * never was.
     */
    private int ErrCode;
    private String ErrMsg;
    /**
     * This is null until set. The same list object is returned on each get, so callers share it
     * and must guard against null before looping.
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

    public static class ResponseBean {

        private String F_CreatorTime;
        private String F_Id;
        /**
         * The doctor-side and patient-side values are independent fields. Nothing here checks that
         * F_DoctorId, F_PatientId and the matching phone and name fields belong to the same
         * pairing.
         */
        private String F_DoctorId;
        private String F_PatientId;
        private String F_DoctorPhone;
        private String F_PatientPhone;
        private String DoctorName;
        private String DoctorHeadPortrait;
        private String PatientName;
        private String PatientHeadPortrait;
        /**
         * F_CreatorTime, F_ServiceTime, F_StartZXTime and Reservationdatetiem are all plain
         * strings. Ordering or comparing them needs parsing first, because this class enforces no
         * format.
         */
        private String F_ServiceTime;
        private String F_StartZXTime;
        private String F_OrderID;
        private String Reservationdatetiem;
        /**
         * Text, not a number: "45" must be parsed before any numeric comparison, and
         * Integer.parseInt fails on null or empty text.
         */
        private String age;
        /**
         * Lower-case like age, unlike the other fields. It holds whatever string was set, and no
         * fixed set of values is checked.
         */
        private String sex;

        /**
         * The sex and age accessors come before the rest but behave like every other pair here:
         * each returns or replaces the stored reference.
         */
        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getF_CreatorTime() {
            return F_CreatorTime;
        }

        public void setF_CreatorTime(String F_CreatorTime) {
            this.F_CreatorTime = F_CreatorTime;
        }

        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_DoctorId() {
            return F_DoctorId;
        }

        public void setF_DoctorId(String F_DoctorId) {
            this.F_DoctorId = F_DoctorId;
        }

        public String getF_PatientId() {
            return F_PatientId;
        }

        public void setF_PatientId(String F_PatientId) {
            this.F_PatientId = F_PatientId;
        }

        public String getF_DoctorPhone() {
            return F_DoctorPhone;
        }

        public void setF_DoctorPhone(String F_DoctorPhone) {
            this.F_DoctorPhone = F_DoctorPhone;
        }

        public String getF_PatientPhone() {
            return F_PatientPhone;
        }

        public void setF_PatientPhone(String F_PatientPhone) {
            this.F_PatientPhone = F_PatientPhone;
        }

        public String getDoctorName() {
            return DoctorName;
        }

        public void setDoctorName(String DoctorName) {
            this.DoctorName = DoctorName;
        }

        public String getDoctorHeadPortrait() {
            return DoctorHeadPortrait;
        }

        public void setDoctorHeadPortrait(String DoctorHeadPortrait) {
            this.DoctorHeadPortrait = DoctorHeadPortrait;
        }

        public String getPatientName() {
            return PatientName;
        }

        public void setPatientName(String PatientName) {
            this.PatientName = PatientName;
        }

        public String getPatientHeadPortrait() {
            return PatientHeadPortrait;
        }

        public void setPatientHeadPortrait(String PatientHeadPortrait) {
            this.PatientHeadPortrait = PatientHeadPortrait;
        }

        public String getF_ServiceTime() {
            return F_ServiceTime;
        }

        public void setF_ServiceTime(String F_ServiceTime) {
            this.F_ServiceTime = F_ServiceTime;
        }

        public String getF_StartZXTime() {
            return F_StartZXTime;
        }

        public void setF_StartZXTime(String F_StartZXTime) {
            this.F_StartZXTime = F_StartZXTime;
        }

        public String getF_OrderID() {
            return F_OrderID;
        }

        public void setF_OrderID(String F_OrderID) {
            this.F_OrderID = F_OrderID;
        }

        public String getReservationdatetiem() {
            return Reservationdatetiem;
        }

        public void setReservationdatetiem(String Reservationdatetiem) {
            this.Reservationdatetiem = Reservationdatetiem;
        }
    }
}
