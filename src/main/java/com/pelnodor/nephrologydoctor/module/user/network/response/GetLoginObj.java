/*
 * Holds an error code, an error message and a single ResponseBean of eighteen text values
 * describing one user record. The outer object only wraps the record; every value passes through
 * its getter and setter unchanged. Callers check the code or the message and then read the record,
 * which may be null.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

public class GetLoginObj {


    /**
     * Stays 0 when never set, because an int cannot be null.
     */
    private int ErrCode;
    private String ErrMsg;
    /**
     * A single object rather than a list, so a missing record shows up as null from getResponse,
     * not as an empty list.
     */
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
     * Several fields pair an ID with a name, such as F_HospitalID and F_HospitalName. Nothing here
     * keeps a pair consistent, so setting one leaves the other as it was.
     */
    public static class ResponseBean {

        private String F_UserName;
        private String F_HospitalID;
        private String F_HospitalName;
        private String F_DepartmentID;
        private String F_DepartmentName;
        private String F_TitleID;
        private String F_TitleName;
        private String F_SubjectID;
        private String F_SubjectIName;
        private String F_BeGoodAt;
        private String F_Resume;
        /**
         * Named F_Sex here, while the record in GetDoctorInforByPhone uses F_Sexprivate; the two
         * are not linked.
         */
        private String F_Sex;
        private String F_Phone;
        private String F_HeadPortrait;
        private String F_InvitationCode;
        private String F_NickName;
        /**
         * keyID breaks the F_ prefix pattern and its accessors are getKeyID and setKeyID, so a
         * rename must change all three.
         */
        private String keyID;
        /**
         * Text rather than a boolean, so checks must compare strings and treat null as its own
         * case.
         */
        private String F_IsFaceAI;

        public String getF_IsFaceAI() {
            return F_IsFaceAI;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, which is why
         * the bare assignment reaches the field. A parameter renamed to F_IsFaceAI would shadow
         * the field, and the assignment would then change nothing.
         */
        public void setF_IsFaceAI(String f_IsFaceAI) {
            F_IsFaceAI = f_IsFaceAI;
        }

        public String getKeyID() {
            return keyID;
        }

        public void setKeyID(String keyID) {
            this.keyID = keyID;
        }

        public String getF_UserName() {
            return F_UserName;
        }

        public void setF_UserName(String F_UserName) {
            this.F_UserName = F_UserName;
        }

        public String getF_HospitalID() {
            return F_HospitalID;
        }

        public void setF_HospitalID(String F_HospitalID) {
            this.F_HospitalID = F_HospitalID;
        }

        public String getF_HospitalName() {
            return F_HospitalName;
        }

        public void setF_HospitalName(String F_HospitalName) {
            this.F_HospitalName = F_HospitalName;
        }

        public String getF_DepartmentID() {
            return F_DepartmentID;
        }

        public void setF_DepartmentID(String F_DepartmentID) {
            this.F_DepartmentID = F_DepartmentID;
        }

        public String getF_DepartmentName() {
            return F_DepartmentName;
        }

        public void setF_DepartmentName(String F_DepartmentName) {
            this.F_DepartmentName = F_DepartmentName;
        }

        public String getF_TitleID() {
            return F_TitleID;
        }

        public void setF_TitleID(String F_TitleID) {
            this.F_TitleID = F_TitleID;
        }

        public String getF_TitleName() {
            return F_TitleName;
        }

        public void setF_TitleName(String F_TitleName) {
            this.F_TitleName = F_TitleName;
        }

        public String getF_SubjectID() {
            return F_SubjectID;
        }

        public void setF_SubjectID(String F_SubjectID) {
            this.F_SubjectID = F_SubjectID;
        }

        public String getF_SubjectIName() {
            return F_SubjectIName;
        }

        public void setF_SubjectIName(String F_SubjectIName) {
            this.F_SubjectIName = F_SubjectIName;
        }

        public String getF_BeGoodAt() {
            return F_BeGoodAt;
        }

        public void setF_BeGoodAt(String F_BeGoodAt) {
            this.F_BeGoodAt = F_BeGoodAt;
        }

        public String getF_Resume() {
            return F_Resume;
        }

        public void setF_Resume(String F_Resume) {
            this.F_Resume = F_Resume;
        }

        public String getF_Sex() {
            return F_Sex;
        }

        public void setF_Sex(String F_Sex) {
            this.F_Sex = F_Sex;
        }

        public String getF_Phone() {
            return F_Phone;
        }

        public void setF_Phone(String F_Phone) {
            this.F_Phone = F_Phone;
        }

        public String getF_HeadPortrait() {
            return F_HeadPortrait;
        }

        public void setF_HeadPortrait(String F_HeadPortrait) {
            this.F_HeadPortrait = F_HeadPortrait;
        }

        public String getF_InvitationCode() {
            return F_InvitationCode;
        }

        /**
         * Same bare-assignment pattern as setF_IsFaceAI; the lowercase parameter name is what
         * keeps the assignment pointing at the field.
         */
        public void setF_InvitationCode(String f_InvitationCode) {
            F_InvitationCode = f_InvitationCode;
        }

        public String getF_NickName() {
            return F_NickName;
        }

        /**
         * Also relies on the parameter's lowercase first letter to reach the field without this.
         */
        public void setF_NickName(String f_NickName) {
            F_NickName = f_NickName;
        }
    }
}
