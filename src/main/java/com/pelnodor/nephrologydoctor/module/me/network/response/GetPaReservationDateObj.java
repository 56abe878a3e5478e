package com.pelnodor.nephrologydoctor.module.me.network.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a reply whose body is a list of days. Each day has Dateinfor and Dateday strings plus a
 * list of time slots. A Datetime slot has an id, a time string and two int flags, IsState and
 * IsReserveState. Datetime is nested in the outer class rather than in ResponseBean, so it is
 * referred to as GetPaReservationDateObj.Datetime.
 */
public class GetPaReservationDateObj {

    private int ErrCode;
    private String ErrMsg;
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

        private String Dateinfor;
        private String Dateday;
        /**
         * Declared as ArrayList rather than List, so setDatetimelist accepts only an ArrayList,
         * and the list is null until set.
         */
        private ArrayList<Datetime> Datetimelist;

        public String getDateinfor() {
            return Dateinfor;
        }

        public void setDateinfor(String Dateinfor) {
            this.Dateinfor = Dateinfor;
        }

        public String getDateday() {
            return Dateday;
        }

        public void setDateday(String Dateday) {
            this.Dateday = Dateday;
        }

        public ArrayList<Datetime> getDatetimelist() {
            return Datetimelist;
        }

        public void setDatetimelist(ArrayList<Datetime> Datetimelist) {
            this.Datetimelist = Datetimelist;
        }
    }

    public static class Datetime {

        private String F_Id;
        /**
         * The time is kept as a String exactly as received; nothing here parses it.
         */
        private String F_TLTimes;
        /**
         * Both flags are ints that start at 0 until set; this class gives no meaning to their
         * values.
         */
        private int IsState;
        private int IsReserveState;

        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_TLTimes() {
            return F_TLTimes;
        }

        public void setF_TLTimes(String F_TLTimes) {
            this.F_TLTimes = F_TLTimes;
        }

        public int getIsState() {
            return IsState;
        }

        public void setIsState(int IsState) {
            this.IsState = IsState;
        }

        public int getIsReserveState() {
            return IsReserveState;
        }

        public void setIsReserveState(int IsReserveState) {
            this.IsReserveState = IsReserveState;
        }
    }
}
