/*
 * Groups four lookup tables (hospitals, departments, subject directions and titles) under each
 * element of a Response list, next to an error code and message. Each table is a list of small
 * beans holding an id, a name and a sort code, all as text. The outer list, each ResponseBean and
 * each of its four lists can be null or empty independently. To reach a table, a reader takes an
 * element of Response and then the list it needs, checking at each level.
 */
package com.pelnodor.nephrologydoctor.module.user.network.response;

import java.util.List;

public class GetHospitslListAllObj {



    /**
     * Stays 0 when never set, since an int cannot be null.
     */
    private int ErrCode;
    private String ErrMsg;
    /**
     * Each element already holds whole tables, so reaching the hospitals means picking an element
     * first; get(0) on an empty list throws IndexOutOfBoundsException.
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

    /**
     * Returns the stored list itself, so edits through it change this object.
     */
    public List<ResponseBean> getResponse() {
        return Response;
    }

    public void setResponse(List<ResponseBean> Response) {
        this.Response = Response;
    }

    /**
     * The four lists are independent: no field here links a department, subject or title entry to
     * a hospital entry.
     */
    public static class ResponseBean {
        private List<HospitalBean> Hospital;
        private List<DepartmentBean> Department;
        private List<SubjectDirectionBean> SubjectDirection;
        private List<TitleInforBean> TitleInfor;
        public List<HospitalBean> getHospital() {
            return Hospital;
        }

        public void setHospital(List<HospitalBean> Hospital) {
            this.Hospital = Hospital;
        }

        public List<DepartmentBean> getDepartment() {
            return Department;
        }

        public void setDepartment(List<DepartmentBean> Department) {
            this.Department = Department;
        }

        public List<SubjectDirectionBean> getSubjectDirection() {
            return SubjectDirection;
        }

        public void setSubjectDirection(List<SubjectDirectionBean> SubjectDirection) {
            this.SubjectDirection = SubjectDirection;
        }

        public List<TitleInforBean> getTitleInfor() {
            return TitleInfor;
        }

        public void setTitleInfor(List<TitleInforBean> TitleInfor) {
            this.TitleInfor = TitleInfor;
        }

        /**
         * Same three-field shape as the other three beans, but each bean names its name field
         * differently, so the four cannot be read through one shared getter.
         */
        public static class HospitalBean {

            private String F_Id;
            private String F_HospitalName;
            /**
             * As text, "10" sorts before "9" under String.compareTo; numeric order needs
             * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
             */
            private String F_SortCode;

            public String getF_Id() {
                return F_Id;
            }

            public void setF_Id(String F_Id) {
                this.F_Id = F_Id;
            }

            public String getF_HospitalName() {
                return F_HospitalName;
            }

            public void setF_HospitalName(String F_HospitalName) {
                this.F_HospitalName = F_HospitalName;
            }

            public String getF_SortCode() {
                return F_SortCode;
            }

            public void setF_SortCode(String F_SortCode) {
                this.F_SortCode = F_SortCode;
            }
        }

        /**
         * Department entries; like the other tables, nothing here sorts or deduplicates them.
         */
        public static class DepartmentBean {

            private String F_Id;
            private String F_DepartmentName;
            private String F_SortCode;

            public String getF_Id() {
                return F_Id;
            }

            public void setF_Id(String F_Id) {
                this.F_Id = F_Id;
            }

            public String getF_DepartmentName() {
                return F_DepartmentName;
            }

            public void setF_DepartmentName(String F_DepartmentName) {
                this.F_DepartmentName = F_DepartmentName;
            }

            public String getF_SortCode() {
                return F_SortCode;
            }

            public void setF_SortCode(String F_SortCode) {
                this.F_SortCode = F_SortCode;
            }
        }

        /**
         * Subject direction entries, ordered only if a caller sorts them.
         */
        public static class SubjectDirectionBean {

            private String F_Id;
            /**
             * Named F_SubjectName here, while the doctor records in this package use
             * F_SubjectIName; they are separate fields and values are not copied between them.
             */
            private String F_SubjectName;
            private String F_SortCode;

            public String getF_Id() {
                return F_Id;
            }

            public void setF_Id(String F_Id) {
                this.F_Id = F_Id;
            }

            public String getF_SubjectName() {
                return F_SubjectName;
            }

            public void setF_SubjectName(String F_SubjectName) {
                this.F_SubjectName = F_SubjectName;
            }

            public String getF_SortCode() {
                return F_SortCode;
            }

            public void setF_SortCode(String F_SortCode) {
                this.F_SortCode = F_SortCode;
            }
        }

        /**
         * Title entries, with the same id, name and sort-code layout.
         */
        public static class TitleInforBean {

            private String F_Id;
            private String F_TitleName;
            private String F_SortCode;

            public String getF_Id() {
                return F_Id;
            }

            public void setF_Id(String F_Id) {
                this.F_Id = F_Id;
            }

            public String getF_TitleName() {
                return F_TitleName;
            }

            public void setF_TitleName(String F_TitleName) {
                this.F_TitleName = F_TitleName;
            }

            public String getF_SortCode() {
                return F_SortCode;
            }

            public void setF_SortCode(String F_SortCode) {
                this.F_SortCode = F_SortCode;
            }
        }
    }
}
