/*
 * Holds one examination report: the date, hospital and conclusion as plain strings, and the
 * individual results as a list of nested ItemsBean pairs. examinationDate is kept as text in
 * whatever format the answer uses, so sorting or comparing dates needs parsing first.
 */
package com.example.main.entity;

import java.util.List;

/**
 * Answer of GET occupational/report: the occupational-health examination report of a user.
 */
public class ReportEntity {

    private String examinationDate;
    private String hospital;
    private String conclusion;
    /**
     * items is null, not empty, when the answer has no items key, so check it before iterating.
     */
    private List<ItemsBean> items;

    public String getExaminationDate() {
        return examinationDate;
    }

    public void setExaminationDate(String examinationDate) {
        this.examinationDate = examinationDate;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One examined item and its result.
     */
    public static class ItemsBean {

        private String itemName;
        /**
         * The result is text, so numeric results and any units stay exactly as the answer gave
         * them.
         */
        private String result;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
