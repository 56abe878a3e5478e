/*
 * Holds a reply's ErrCode, ErrMsg and a list of items, each with an id, a code and a display name,
 * all strings.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

import java.util.List;

public class GetItemsDetailList {

    private int ErrCode;
    private String ErrMsg;
    /**
     * Null until set, so callers must check it before iterating.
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
     * Each item keeps its three strings exactly as set; nothing here checks that any of them is
     * present or that ids are unique.
     */
    public static class ResponseBean {

        private String F_Id;
        private String F_ItemCode;
        private String F_ItemName;

        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_ItemCode() {
            return F_ItemCode;
        }

        public void setF_ItemCode(String F_ItemCode) {
            this.F_ItemCode = F_ItemCode;
        }

        public String getF_ItemName() {
            return F_ItemName;
        }

        public void setF_ItemName(String F_ItemName) {
            this.F_ItemName = F_ItemName;
        }
    }
}
