/*
 * Carries an error code, an error message and a list of service entries, each entry holding six
 * text values behind plain getters and setters. Values are stored and returned exactly as given,
 * with no checks or conversion.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

import java.util.List;

public class GetDoctorServiceInfor {


    private int ErrCode;
    private String ErrMsg;
    /**
     * The element type Response is the nested class, while the field of the same name is the list
     * itself; the list may be null or empty, so callers check both before indexing.
     */
    private List<Response> Response;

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
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * object.
     */
    public List<Response> getResponse() {
        return Response;
    }

    public void setResponse(List<Response> Response) {
        this.Response = Response;
    }

    public static class Response {

        private String F_SId;
        private String F_ServiceName;
        /**
         * Price text such as "12.50" must be parsed before arithmetic, and parsing fails on null
         * or non-numeric text.
         */
        private String F_ServicePrice;
        private String F_IsServiceManage;
        private String F_ConsultingMode;
        private String F_SingleTimes;

        public String getF_SId() {
            return F_SId;
        }

        public void setF_SId(String F_SId) {
            this.F_SId = F_SId;
        }

        public String getF_ServiceName() {
            return F_ServiceName;
        }

        public void setF_ServiceName(String F_ServiceName) {
            this.F_ServiceName = F_ServiceName;
        }

        public String getF_ServicePrice() {
            return F_ServicePrice;
        }

        public void setF_ServicePrice(String F_ServicePrice) {
            this.F_ServicePrice = F_ServicePrice;
        }

        public String getF_IsServiceManage() {
            return F_IsServiceManage;
        }

        public void setF_IsServiceManage(String F_IsServiceManage) {
            this.F_IsServiceManage = F_IsServiceManage;
        }

        public String getF_ConsultingMode() {
            return F_ConsultingMode;
        }

        public void setF_ConsultingMode(String F_ConsultingMode) {
            this.F_ConsultingMode = F_ConsultingMode;
        }

        public String getF_SingleTimes() {
            return F_SingleTimes;
        }

        public void setF_SingleTimes(String F_SingleTimes) {
            this.F_SingleTimes = F_SingleTimes;
        }
    }
}
