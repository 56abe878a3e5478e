/*
 * Holds one patient's medical-record reply: an error code, an error message and a body of string
 * fields for identity, contacts, operation, transfusion and history. The body implements
 * Serializable because PeopleFile2Activity receives it from its intent extras under "entity". That
 * activity then puts the same object in a Bundle with putSerializable to pass it to
 * PeopleFile3Activity. The outer reply class is not Serializable, so only the body can be passed
 * this way.
 */
package com.pelnodor.nephrologydoctor.module.me.network.response;

import java.io.Serializable;

public class GetPatientMedicalRecord2 {

    private int ErrCode;
    private String ErrMsg;
    private ResponseBean Response;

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

    public ResponseBean getResponse() {
        return Response;
    }

    public void setResponse(ResponseBean Response) {
        this.Response = Response;
    }

    /**
     * Every field is a String, so serialisation needs no further types; a field added later must
     * also be Serializable, or writing the Bundle throws.
     */
    public static class ResponseBean implements Serializable {

        /**
         * PeopleFile2Activity shows this name followed by two spaces and the sex.
         */
        private String F_PatientName;
        private String F_Birthday;
        private String F_IDNumber;
        /**
         * PeopleFile2Activity shows "0" as 男 and every other value, null included, as 女.
         */
        private String F_Sex;
        private String F_PhoneNumber;
        private String F_MaritalStatus;
        private String F_EmergencyContact;
        private String F_ContactNumber;
        private String F_ContactRelationship;
        /**
         * Operation and transfusion details are plain strings, dates included, kept exactly as
         * received.
         */
        private String F_OperationName;
        private String F_OperationDate;
        private String F_TransfusionDate;
        private String F_FamilyHistory;
        private String F_GeneticHistory;
        private String F_MedicationHistory;
        /**
         * A "|"-separated list of item codes or names, which PeopleFile2Activity matches against
         * the DrugAllergyHistory items. For example, items P(p) and Q(q) with "q|P" give "P、Q",
         * because each item is named once, in item order.
         */
        private String F_DrugAllergyHistory;
        /**
         * Same "|" format, matched against the PastHistory items; null or the empty string shows
         * as 无, because no entry is left to name.
         */
        private String F_PastHistory;

        public String getF_PatientName() {
            return F_PatientName;
        }

        public void setF_PatientName(String F_PatientName) {
            this.F_PatientName = F_PatientName;
        }

        public String getF_Birthday() {
            return F_Birthday;
        }

        public void setF_Birthday(String F_Birthday) {
            this.F_Birthday = F_Birthday;
        }

        public String getF_IDNumber() {
            return F_IDNumber;
        }

        public void setF_IDNumber(String F_IDNumber) {
            this.F_IDNumber = F_IDNumber;
        }

        public String getF_Sex() {
            return F_Sex;
        }

        public void setF_Sex(String F_Sex) {
            this.F_Sex = F_Sex;
        }

        public String getF_PhoneNumber() {
            return F_PhoneNumber;
        }

        public void setF_PhoneNumber(String F_PhoneNumber) {
            this.F_PhoneNumber = F_PhoneNumber;
        }

        public String getF_MaritalStatus() {
            return F_MaritalStatus;
        }

        public void setF_MaritalStatus(String F_MaritalStatus) {
            this.F_MaritalStatus = F_MaritalStatus;
        }

        public String getF_EmergencyContact() {
            return F_EmergencyContact;
        }

        public void setF_EmergencyContact(String F_EmergencyContact) {
            this.F_EmergencyContact = F_EmergencyContact;
        }

        public String getF_ContactNumber() {
            return F_ContactNumber;
        }

        public void setF_ContactNumber(String F_ContactNumber) {
            this.F_ContactNumber = F_ContactNumber;
        }

        public String getF_ContactRelationship() {
            return F_ContactRelationship;
        }

        public void setF_ContactRelationship(String F_ContactRelationship) {
            this.F_ContactRelationship = F_ContactRelationship;
        }

        public String getF_OperationName() {
            return F_OperationName;
        }

        public void setF_OperationName(String F_OperationName) {
            this.F_OperationName = F_OperationName;
        }

        public String getF_OperationDate() {
            return F_OperationDate;
        }

        public void setF_OperationDate(String F_OperationDate) {
            this.F_OperationDate = F_OperationDate;
        }

        public String getF_TransfusionDate() {
            return F_TransfusionDate;
        }

        public void setF_TransfusionDate(String F_TransfusionDate) {
            this.F_TransfusionDate = F_TransfusionDate;
        }

        public String getF_FamilyHistory() {
            return F_FamilyHistory;
        }

        public void setF_FamilyHistory(String F_FamilyHistory) {
            this.F_FamilyHistory = F_FamilyHistory;
        }

        public String getF_GeneticHistory() {
            return F_GeneticHistory;
        }

        public void setF_GeneticHistory(String F_GeneticHistory) {
            this.F_GeneticHistory = F_GeneticHistory;
        }

        public String getF_MedicationHistory() {
            return F_MedicationHistory;
        }

        public void setF_MedicationHistory(String F_MedicationHistory) {
            this.F_MedicationHistory = F_MedicationHistory;
        }

        public String getF_DrugAllergyHistory() {
            return F_DrugAllergyHistory;
        }

        public void setF_DrugAllergyHistory(String F_DrugAllergyHistory) {
            this.F_DrugAllergyHistory = F_DrugAllergyHistory;
        }

        public String getF_PastHistory() {
            return F_PastHistory;
        }

        public void setF_PastHistory(String F_PastHistory) {
            this.F_PastHistory = F_PastHistory;
        }
    }
}
