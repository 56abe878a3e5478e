/*
 * Server reply holding an error code, a message and a list of entries, each with two ids, author
 * name, avatar path, title, comment text and creation time. MyAttentionAdapter shows each entry as
 * one row.
 */
package com.pelnodor.nephrologydoctor.module.tie.network.response;

import java.util.List;

public class GetFollowMeByDoc {

    private int ErrCode;
    private String ErrMsg;
    /**
     * Null until set; check it before passing it to an adapter, whose getItemCount calls size() on
     * it.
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

        /**
         * The entry's own id; the reply button in MyAttentionAdapter sends F_TfId instead.
         */
        private String F_Id;
        private String F_UserName;
        /**
         * Only a path: MyAttentionAdapter appends it to a fixed image host before loading it.
         */
        private String F_HeadPortrait;
        private String F_TitleName;
        private String F_Comment;
        /**
         * Shown verbatim, so its format is whatever the server sends.
         */
        private String F_CreatorTime;
        private String F_TfId;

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

        public String getF_Comment() {
            return F_Comment;
        }

        public void setF_Comment(String F_Comment) {
            this.F_Comment = F_Comment;
        }

        public String getF_CreatorTime() {
            return F_CreatorTime;
        }

        public void setF_CreatorTime(String F_CreatorTime) {
            this.F_CreatorTime = F_CreatorTime;
        }

        public String getF_TfId() {
            return F_TfId;
        }

        public void setF_TfId(String F_TfId) {
            this.F_TfId = F_TfId;
        }
    }
}
