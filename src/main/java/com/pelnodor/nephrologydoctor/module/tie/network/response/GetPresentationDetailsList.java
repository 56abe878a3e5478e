/*
 * Holds one result made of an int error code, a message and a list of ResponseBean entries. Each
 * entry has seven string fields covering ids, a doctor name, an application time, a state, a
 * method and an amount. Getters and setters pass values straight through with no checks, and unset
 * fields read as null, or 0 for ErrCode.
 */
package com.pelnodor.nephrologydoctor.module.tie.network.response;

import java.util.List;

public class GetPresentationDetailsList {

    private int ErrCode;
    private String ErrMsg;
    /**
     * This is null when never set. Callers get back the stored list itself, so they should
     * null-check it and know that their changes affect it.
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
        private String F_TXOrderNumber;
        private String F_DoctorName;
        private String ApplicationTime;
        /**
         * StateName and WithdrawalMethod hold text exactly as given. No fixed set of values is
         * enforced here.
         */
        private String StateName;
        private String WithdrawalMethod;
        /**
         * To compute with this amount, new BigDecimal("12.50") keeps 12.50 exactly, while
         * Double.parseDouble gives a binary approximation. Either call throws on null or empty
         * text.
         */
        private String F_AmountOfMoney;

        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_TXOrderNumber() {
            return F_TXOrderNumber;
        }

        public void setF_TXOrderNumber(String F_TXOrderNumber) {
            this.F_TXOrderNumber = F_TXOrderNumber;
        }

        public String getF_DoctorName() {
            return F_DoctorName;
        }

        public void setF_DoctorName(String F_DoctorName) {
            this.F_DoctorName = F_DoctorName;
        }

        public String getApplicationTime() {
            return ApplicationTime;
        }

        public void setApplicationTime(String ApplicationTime) {
            this.ApplicationTime = ApplicationTime;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateName(String StateName) {
            this.StateName = StateName;
        }

        public String getWithdrawalMethod() {
            return WithdrawalMethod;
        }

        public void setWithdrawalMethod(String WithdrawalMethod) {
            this.WithdrawalMethod = WithdrawalMethod;
        }

        public String getF_AmountOfMoney() {
            return F_AmountOfMoney;
        }

        public void setF_AmountOfMoney(String F_AmountOfMoney) {
            this.F_AmountOfMoney = F_AmountOfMoney;
        }
    }
}
