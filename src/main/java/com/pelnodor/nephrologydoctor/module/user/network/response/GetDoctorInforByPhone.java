/*
 * Holds one doctor record together with a numeric error code and an error message, with no logic
 * of its own. The outer object carries ErrCode, ErrMsg and a single nested Response. The nested
 * Response keeps thirty-four text fields, each with a getter and setter that read or write it
 * unchanged. Nothing here validates, converts or copies values, so readers get exactly what was
 * stored, including null.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

public class GetDoctorInforByPhone {

    /**
     * Stays 0 when never set, because an int field cannot be null, so an object built without a
     * code reads the same as one whose code was explicitly 0.
     */
    private int ErrCode;
    /**
     * Null until set; no default message is supplied.
     */
    private String ErrMsg;
    /**
     * The field and the nested type share the name Response. Java reads the name as the nested
     * class where a type is expected and as this field in expressions, so renaming one without the
     * other changes which is meant.
     */
    private Response Response;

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
     * Returns the stored object itself rather than a copy, so changes made through it show up in
     * this holder; returns null when no record was set.
     */
    public Response getResponse() {
        return Response;
    }

    public void setResponse(Response Response) {
        this.Response = Response;
    }

    /**
     * Every field is a String, including times, counts and IDs. Any arithmetic, date handling or
     * numeric comparison therefore needs parsing by the caller, and parsing fails on null or
     * non-numeric text.
     */
    public static class Response {

        /**
         * No constructor sets these fields, so each starts as null and a partly filled record
         * leaves the rest null.
         */
        private String F_Id;
        private String F_UserName;
        private String F_Password;
        private String F_Secretkey;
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
        private String F_Mailbox;
        /**
         * Kept as plain text with no enforced format, so the same date written two ways compares
         * unequal as strings.
         */
        private String F_Birthday;
        private String F_Sexprivate;
        private String F_Phone;
        private String F_QQ;
        private String F_WeChat;
        /**
         * Text, not a number: counting up means parsing it, adding, and formatting it back.
         */
        private String F_LoginNumber;
        private String F_PreviousVisitTime;
        private String F_LastLogin;
        private String F_HeadPortrait;
        /**
         * Compared as text, "10" sorts before "9" under String.compareTo, so numeric ordering
         * needs parsing first.
         */
        private String F_SortCode;
        /**
         * These marks are strings rather than booleans, so checks must compare text, and null is a
         * third state distinct from any stored mark.
         */
        private String F_DeleteMark;
        private String F_EnabledMark;
        private String F_Description;
        private String F_CreatorTime;
        private String F_CreatorUserId;
        private String F_LastModifyTime;
        private String F_LastModifyUserId;
        private String F_DeleteTime;
        private String F_DeleteUserId;


        /**
         * The accessor pairs below pass values through with no trimming, null checks or defaults;
         * calling a setter with null clears the field.
         */
        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_UserName() {
            return F_UserName;
        }

        public void setF_UserName(String F_UserName) {
            this.F_UserName = F_UserName;
        }

        public String getF_Password() {
            return F_Password;
        }

        public void setF_Password(String F_Password) {
            this.F_Password = F_Password;
        }

        public String getF_Secretkey() {
            return F_Secretkey;
        }

        public void setF_Secretkey(String F_Secretkey) {
            this.F_Secretkey = F_Secretkey;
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

        public String getF_Mailbox() {
            return F_Mailbox;
        }

        public void setF_Mailbox(String F_Mailbox) {
            this.F_Mailbox = F_Mailbox;
        }

        public String getF_Birthday() {
            return F_Birthday;
        }

        public void setF_Birthday(String F_Birthday) {
            this.F_Birthday = F_Birthday;
        }

        public String getF_Sexprivate() {
            return F_Sexprivate;
        }

        public void setF_Sexprivate(String F_Sexprivate) {
            this.F_Sexprivate = F_Sexprivate;
        }

        public String getF_Phone() {
            return F_Phone;
        }

        public void setF_Phone(String F_Phone) {
            this.F_Phone = F_Phone;
        }

        public String getF_QQ() {
            return F_QQ;
        }

        public void setF_QQ(String F_QQ) {
            this.F_QQ = F_QQ;
        }

        public String getF_WeChat() {
            return F_WeChat;
        }

        public void setF_WeChat(String F_WeChat) {
            this.F_WeChat = F_WeChat;
        }

        public String getF_LoginNumber() {
            return F_LoginNumber;
        }

        public void setF_LoginNumber(String F_LoginNumber) {
            this.F_LoginNumber = F_LoginNumber;
        }

        public String getF_PreviousVisitTime() {
            return F_PreviousVisitTime;
        }

        public void setF_PreviousVisitTime(String F_PreviousVisitTime) {
            this.F_PreviousVisitTime = F_PreviousVisitTime;
        }

        public String getF_LastLogin() {
            return F_LastLogin;
        }

        public void setF_LastLogin(String F_LastLogin) {
            this.F_LastLogin = F_LastLogin;
        }

        public String getF_HeadPortrait() {
            return F_HeadPortrait;
        }

        public void setF_HeadPortrait(String F_HeadPortrait) {
            this.F_HeadPortrait = F_HeadPortrait;
        }

        public String getF_SortCode() {
            return F_SortCode;
        }

        public void setF_SortCode(String F_SortCode) {
            this.F_SortCode = F_SortCode;
        }

        public String getF_DeleteMark() {
            return F_DeleteMark;
        }

        public void setF_DeleteMark(String F_DeleteMark) {
            this.F_DeleteMark = F_DeleteMark;
        }

        public String getF_EnabledMark() {
            return F_EnabledMark;
        }

        public void setF_EnabledMark(String F_EnabledMark) {
            this.F_EnabledMark = F_EnabledMark;
        }

        public String getF_Description() {
            return F_Description;
        }

        public void setF_Description(String F_Description) {
            this.F_Description = F_Description;
        }

        public String getF_CreatorTime() {
            return F_CreatorTime;
        }

        public void setF_CreatorTime(String F_CreatorTime) {
            this.F_CreatorTime = F_CreatorTime;
        }

        public String getF_CreatorUserId() {
            return F_CreatorUserId;
        }

        public void setF_CreatorUserId(String F_CreatorUserId) {
            this.F_CreatorUserId = F_CreatorUserId;
        }

        public String getF_LastModifyTime() {
            return F_LastModifyTime;
        }

        public void setF_LastModifyTime(String F_LastModifyTime) {
            this.F_LastModifyTime = F_LastModifyTime;
        }

        public String getF_LastModifyUserId() {
            return F_LastModifyUserId;
        }

        public void setF_LastModifyUserId(String F_LastModifyUserId) {
            this.F_LastModifyUserId = F_LastModifyUserId;
        }

        public String getF_DeleteTime() {
            return F_DeleteTime;
        }

        public void setF_DeleteTime(String F_DeleteTime) {
            this.F_DeleteTime = F_DeleteTime;
        }

        public String getF_DeleteUserId() {
            return F_DeleteUserId;
        }

        /**
         * The fields are private, so code outside this class reaches them only through accessors
         * like these or through reflection; a new field needs its own pair.
         */
        public void setF_DeleteUserId(String F_DeleteUserId) {
            this.F_DeleteUserId = F_DeleteUserId;
        }
    }
}
