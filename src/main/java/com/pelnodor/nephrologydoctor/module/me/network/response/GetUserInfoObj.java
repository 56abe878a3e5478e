/*
 * Holds the doctor's own profile reply, which MePageFragment loads through
 * DoctorController.initUser. When ErrCode is 0 and Response is not null, that screen reads
 * F_UserName, F_HospitalName and F_HeadPortrait. The screen leaves the other fields unread.
 */
package com.pelnodor.nephrologydoctor.module.me.network.response;

public class GetUserInfoObj {

    /**
     * 0 means success to MePageFragment; any other value makes it toast ErrMsg instead of reading
     * Response.
     */
    private int ErrCode;
    private String ErrMsg;
    /**
     * Can be null even when ErrCode is 0, so MePageFragment checks it before reading any field.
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

    public static class ResponseBean {

        private String F_UserName;
        /**
         * A relative path: MePageFragment appends it to a fixed http host before loading it; when
         * it is null, the avatar is left unchanged.
         */
        private String F_HeadPortrait;
        private String F_Sex;
        private String F_Phone;
        /**
         * MePageFragment shows this under the name, and a null value gives an empty line.
         */
        private String F_HospitalName;
        private String F_DepartmentName;
        private String F_TitleName;
        /**
         * Years of employment as a String, not a number, so any count or comparison needs parsing
         * first.
         */
        private String F_EmploymentYears;
        private String F_BeGoodAt;
        private String F_Resume;
        /**
         * Each of these two is one String; nothing here splits it into separate images or titles.
         */
        private String F_ImgWrapList;
        private String F_ImgTitleList;

        public String getF_UserName() {
            return F_UserName;
        }

        public void setF_UserName(String F_UserName) {
            this.F_UserName = F_UserName;
        }

        public String getF_HeadPortrait() {
            return F_HeadPortrait;
        }

        public void setF_HeadPortrait(String F_HeadPortrait) {
            this.F_HeadPortrait = F_HeadPortrait;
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

        public String getF_HospitalName() {
            return F_HospitalName;
        }

        public void setF_HospitalName(String F_HospitalName) {
            this.F_HospitalName = F_HospitalName;
        }

        public String getF_DepartmentName() {
            return F_DepartmentName;
        }

        public void setF_DepartmentName(String F_DepartmentName) {
            this.F_DepartmentName = F_DepartmentName;
        }

        public String getF_TitleName() {
            return F_TitleName;
        }

        public void setF_TitleName(String F_TitleName) {
            this.F_TitleName = F_TitleName;
        }

        public String getF_EmploymentYears() {
            return F_EmploymentYears;
        }

        public void setF_EmploymentYears(String F_EmploymentYears) {
            this.F_EmploymentYears = F_EmploymentYears;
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

        public String getF_ImgWrapList() {
            return F_ImgWrapList;
        }

        public void setF_ImgWrapList(String F_ImgWrapList) {
            this.F_ImgWrapList = F_ImgWrapList;
        }

        public String getF_ImgTitleList() {
            return F_ImgTitleList;
        }

        public void setF_ImgTitleList(String F_ImgTitleList) {
            this.F_ImgTitleList = F_ImgTitleList;
        }
    }
}
