/*
 * Plain data holder for a response listing order entries, paired with an int error code and a
 * String error message. Each entry (ResponseBean) carries identity, patient, payment, reservation,
 * state, timing and service details, all as Strings. Access is only through getters and setters,
 * which store and return values unchanged, so the file holds no logic and no ordering between
 * calls.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

import java.util.List;

public class GetVisitOrderListByDocObj {

    /**
     * Primitive int, so it defaults to 0 when the response never sets it, whereas ErrMsg defaults
     * to null.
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
     * Null until set; setResponse keeps the caller's list reference rather than a copy, so the
     * caller and this object share one list.
     */
    private List<ResponseBean> Response;

    public List<ResponseBean> getResponse() {
        return Response;
    }

    public void setResponse(List<ResponseBean> Response) {
        this.Response = Response;
    }

    /**
     * Eighteen String fields with no checks; an absent value stays null, and nothing here derives
     * one field from another.
     */
    public static class ResponseBean {

        private String F_Id;
        private String F_OrderNum;
        private String F_PatientID;
        private String F_UserName;
        private String PortraitPhone;
        private String F_HeadPortrait;
        /**
         * Kept as text, so any arithmetic on the amount needs parsing first, and a null or
         * non-numeric value has to be handled by the caller.
         */
        private String F_PayAmount;
        /**
         * The state is held twice, as F_ReservationState and as StateName; no member keeps them
         * consistent, so setting one does not update the other.
         */
        private String F_ReservationState;
        private String StateName;
        private String F_CreatorTime;
        private String F_OrderType;
        /**
         * Being a String, sorting entries by this value compares text, not numbers: "10" comes
         * before "9" in string order.
         */
        private String F_SortCode;
        /**
         * Date and time of the reservation are separate strings; combining them into one moment is
         * left to the caller.
         */
        private String F_ReservationDate;
        private String F_ReservationTime;
        private String MessageID;
        /**
         * Also a String; no member relates it to F_ServiceTime or F_ReservationTime.
         */
        private String F_StartZXTime;
        private String F_ServiceTime;
        private String F_ServiceName;

        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_OrderNum() {
            return F_OrderNum;
        }

        public void setF_OrderNum(String F_OrderNum) {
            this.F_OrderNum = F_OrderNum;
        }

        public String getF_PatientID() {
            return F_PatientID;
        }

        public void setF_PatientID(String F_PatientID) {
            this.F_PatientID = F_PatientID;
        }

        public String getF_UserName() {
            return F_UserName;
        }

        public void setF_UserName(String F_UserName) {
            this.F_UserName = F_UserName;
        }

        public String getPortraitPhone() {
            return PortraitPhone;
        }

        public void setPortraitPhone(String PortraitPhone) {
            this.PortraitPhone = PortraitPhone;
        }

        public String getF_HeadPortrait() {
            return F_HeadPortrait;
        }

        public void setF_HeadPortrait(String F_HeadPortrait) {
            this.F_HeadPortrait = F_HeadPortrait;
        }

        public String getF_PayAmount() {
            return F_PayAmount;
        }

        public void setF_PayAmount(String F_PayAmount) {
            this.F_PayAmount = F_PayAmount;
        }

        public String getF_ReservationState() {
            return F_ReservationState;
        }

        public void setF_ReservationState(String F_ReservationState) {
            this.F_ReservationState = F_ReservationState;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateName(String StateName) {
            this.StateName = StateName;
        }

        public String getF_CreatorTime() {
            return F_CreatorTime;
        }

        public void setF_CreatorTime(String F_CreatorTime) {
            this.F_CreatorTime = F_CreatorTime;
        }

        public String getF_OrderType() {
            return F_OrderType;
        }

        public void setF_OrderType(String F_OrderType) {
            this.F_OrderType = F_OrderType;
        }

        public String getF_SortCode() {
            return F_SortCode;
        }

        public void setF_SortCode(String F_SortCode) {
            this.F_SortCode = F_SortCode;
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

        public String getMessageID() {
            return MessageID;
        }

        public void setMessageID(String MessageID) {
            this.MessageID = MessageID;
        }

        public String getF_StartZXTime() {
            return F_StartZXTime;
        }

        public void setF_StartZXTime(String F_StartZXTime) {
            this.F_StartZXTime = F_StartZXTime;
        }

        public String getF_ServiceTime() {
            return F_ServiceTime;
        }

        public void setF_ServiceTime(String F_ServiceTime) {
            this.F_ServiceTime = F_ServiceTime;
        }

        public String getF_ServiceName() {
            return F_ServiceName;
        }

        public void setF_ServiceName(String F_ServiceName) {
            this.F_ServiceName = F_ServiceName;
        }
    }
}
