/*
 * Holds one list result: an int error code, an error message and a list of ResponseBean entries
 * with nine string fields each. Access is only through getters and setters that read or replace a
 * field directly, with no validation or copying. Unset fields read as null, and ErrCode reads as
 * 0.
 */
package com.pelnodor.nephrologydoctor.module.tie.network.response;

import java.util.List;

public class GetDoctorListObj {

    /**
     * Defaults to 0 for a fresh object, so the value alone does not show whether it was ever set.
     */
    private int ErrCode;
    private String ErrMsg;
    /**
     * Null until setResponse is called. The getter returns this very list, not a copy, so the list
     * must be checked for null before use.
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
     * Field for field, this matches GetAttentionListObj.ResponseBean. Java treats the two as
     * unrelated types, so data moves between them only by copying each field.
     */
    public static class ResponseBean {

        private String F_Id;
        private String F_TalkInfor;
        private String F_TalkImages;
        private String F_NumberOfReviews;
        /**
         * A count held as text: "7" must go through Integer.parseInt before adding to it, and null
         * or empty text makes that parse fail.
         */
        private String F_CollectionTimes;
        /**
         * Stored in whatever format it was set with. No parsing or time-zone handling happens
         * here.
         */
        private String F_CreatorTime;
        private String F_UserName;
        private String F_HeadPortrait;
        private String F_TitleName;

        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_TalkInfor() {
            return F_TalkInfor;
        }

        public void setF_TalkInfor(String F_TalkInfor) {
            this.F_TalkInfor = F_TalkInfor;
        }

        public String getF_TalkImages() {
            return F_TalkImages;
        }

        public void setF_TalkImages(String F_TalkImages) {
            this.F_TalkImages = F_TalkImages;
        }

        public String getF_NumberOfReviews() {
            return F_NumberOfReviews;
        }

        public void setF_NumberOfReviews(String F_NumberOfReviews) {
            this.F_NumberOfReviews = F_NumberOfReviews;
        }

        public String getF_CollectionTimes() {
            return F_CollectionTimes;
        }

        public void setF_CollectionTimes(String F_CollectionTimes) {
            this.F_CollectionTimes = F_CollectionTimes;
        }

        public String getF_CreatorTime() {
            return F_CreatorTime;
        }

        public void setF_CreatorTime(String F_CreatorTime) {
            this.F_CreatorTime = F_CreatorTime;
        }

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

        public String getF_TitleName() {
            return F_TitleName;
        }

        public void setF_TitleName(String F_TitleName) {
            this.F_TitleName = F_TitleName;
        }
    }
}
