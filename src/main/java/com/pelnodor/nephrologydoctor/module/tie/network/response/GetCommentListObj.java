/*
 * Holds one comment result: an int error code, a message and a top-level list of ResponseBean
 * nodes. Each node carries twelve string fields plus ChildNodeList, a list of the same node type,
 * so the result forms a tree rooted at Response. Getters return the stored references and setters
 * store what they are given, with no checks or copies. Fields never set read as null, and ErrCode
 * reads as 0.
 */
package com.pelnodor.nephrologydoctor.module.tie.network.response;

import java.util.List;

public class GetCommentListObj {

    private int ErrCode;
    private String ErrMsg;
    /**
     * This is null when unset. It is only the top level of the tree, so counting every comment
     * means also walking each node's ChildNodeList.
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
        private String F_TfId;
        /**
         * Stored as given. Nothing in this class ties this value to another node's F_Id, so it
         * stays consistent with the nesting in ChildNodeList only if whoever fills the object
         * keeps them in step.
         */
        private String F_ParentID;
        private String F_Comment;
        private String F_UserType;
        /**
         * A string, so sorting on it compares text: "10" sorts before "9" unless both are parsed
         * to numbers first.
         */
        private String F_SortCode;
        private String F_CreatorUserId;
        private String F_CreatorTime;
        private String F_UserName;
        private String F_HeadPortrait;
        private String F_DepartmentName;
        private String F_TitleName;
        // Replies to this comment, nested in the same shape
        private List<ResponseBean> ChildNodeList;

        public String getF_Id() {
            return F_Id;
        }

        public void setF_Id(String F_Id) {
            this.F_Id = F_Id;
        }

        public String getF_TfId() {
            return F_TfId;
        }

        public void setF_TfId(String F_TfId) {
            this.F_TfId = F_TfId;
        }

        public String getF_ParentID() {
            return F_ParentID;
        }

        public void setF_ParentID(String F_ParentID) {
            this.F_ParentID = F_ParentID;
        }

        public String getF_Comment() {
            return F_Comment;
        }

        public void setF_Comment(String F_Comment) {
            this.F_Comment = F_Comment;
        }

        public String getF_UserType() {
            return F_UserType;
        }

        public void setF_UserType(String F_UserType) {
            this.F_UserType = F_UserType;
        }

        public String getF_SortCode() {
            return F_SortCode;
        }

        public void setF_SortCode(String F_SortCode) {
            this.F_SortCode = F_SortCode;
        }

        public String getF_CreatorUserId() {
            return F_CreatorUserId;
        }

        public void setF_CreatorUserId(String F_CreatorUserId) {
            this.F_CreatorUserId = F_CreatorUserId;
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

        public List<ResponseBean> getChildNodeList() {
            return ChildNodeList;
        }

        /**
         * Replaces the whole reply list reference. The earlier list is dropped, not merged.
         */
        public void setChildNodeList(List<ResponseBean> ChildNodeList) {
            this.ChildNodeList = ChildNodeList;
        }

    }
}
