/*
 * Holds an error code, an error message and a list of rows, each row carrying thirteen text values
 * behind plain accessors. No value is derived from another, and nothing is parsed, so amounts,
 * dates and states stay strings until a caller converts them.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

import java.util.List;

public class GetOrderDetailedByDocObj {



    private int ErrCode;
    private String ErrMsg;
    /**
     * May be null or empty; callers check before indexing.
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

        private String F_Id;
        private String F_UserName;
        private String F_HeadPortrait;
        /**
         * An amount such as "12.50" needs parsing before sums or comparisons; compared as text,
         * "9.00" sorts after "12.50".
         */
        private String F_PayAmount;
        /**
         * F_ReservationState and StateName are stored separately; nothing derives one from the
         * other, so changing the state leaves the name as it was.
         */
        private String F_ReservationState;
        private String StateName;
        private String F_CreatorTime;
        private String F_ReservationDate;
        /**
         * Despite its name this is one String, not a list; splitting it into items, if needed, is
         * left to callers.
         */
        private String F_ImgWrapList;
        /**
         * These three fields lack the F_ prefix, and their accessors follow their own names, such
         * as getPortraitPhone.
         */
        private String PortraitPhone;
        private String VisitDuration;
        private String VisitMode;
        private String F_DiseaseDescription;

        public String getPortraitPhone() {
            return PortraitPhone;
        }

        /**
         * The setters in this bean assign without this, which reaches the field only because each
         * parameter starts with a lowercase letter; renaming a parameter to match its field would
         * silently stop the assignment.
         */
        public void setPortraitPhone(String portraitPhone) {
            PortraitPhone = portraitPhone;
        }

        public String getF_ImgWrapList() {
            return F_ImgWrapList;
        }

        public void setF_ImgWrapList(String f_ImgWrapList) {
            F_ImgWrapList = f_ImgWrapList;
        }

        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String f_Id) {
            F_Id = f_Id;
        }

        public String getF_UserName() {
            return F_UserName;
        }

        public void setF_UserName(String f_UserName) {
            F_UserName = f_UserName;
        }

        public String getF_HeadPortrait() {
            return F_HeadPortrait;
        }

        public void setF_HeadPortrait(String f_HeadPortrait) {
            F_HeadPortrait = f_HeadPortrait;
        }

        public String getF_PayAmount() {
            return F_PayAmount;
        }

        public void setF_PayAmount(String f_PayAmount) {
            F_PayAmount = f_PayAmount;
        }

        public String getF_ReservationState() {
            return F_ReservationState;
        }

        public void setF_ReservationState(String f_ReservationState) {
            F_ReservationState = f_ReservationState;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateName(String stateName) {
            StateName = stateName;
        }

        public String getF_CreatorTime() {
            return F_CreatorTime;
        }

        public void setF_CreatorTime(String f_CreatorTime) {
            F_CreatorTime = f_CreatorTime;
        }

        public String getF_ReservationDate() {
            return F_ReservationDate;
        }

        public void setF_ReservationDate(String f_ReservationDate) {
            F_ReservationDate = f_ReservationDate;
        }

        public String getVisitDuration() {
            return VisitDuration;
        }

        public void setVisitDuration(String visitDuration) {
            VisitDuration = visitDuration;
        }

        public String getVisitMode() {
            return VisitMode;
        }

        public void setVisitMode(String visitMode) {
            VisitMode = visitMode;
        }

        public String getF_DiseaseDescription() {
            return F_DiseaseDescription;
        }

        /**
         * Last accessor pair; a new row field needs its own pair like these, because the fields
         * are private.
         */
        public void setF_DiseaseDescription(String f_DiseaseDescription) {
            F_DiseaseDescription = f_DiseaseDescription;
        }
    }
}
