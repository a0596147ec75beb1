/*
 * Holds one page of score records as a list of nested RecordsBean items, one per score change. The
 * list stays null when the answer has no records, so callers check it before iterating.
 */
package com.example.main.entity;

import java.util.List;

/**
 * One page of score records (POST integral).
 */
public class IntegralEntity {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One score change. scoreSource "1".."6" names where it came from; dangerId points at the
     * hazard it was given for.
     */
    public static class RecordsBean {

        /**
         * This is text, not a number: a value like "5" must go through Integer.parseInt before it
         * can be added to a total.
         */
        private String updateScore;
        /**
         * The source is compared as a string, so a branch on it must test the text values "1" to
         * "6", not ints.
         */
        private String scoreSource;
        private String createTime;
        private String dangerId;

        public String getUpdateScore() {
            return updateScore;
        }

        public void setUpdateScore(String updateScore) {
            this.updateScore = updateScore;
        }

        public String getScoreSource() {
            return scoreSource;
        }

        public void setScoreSource(String scoreSource) {
            this.scoreSource = scoreSource;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDangerId() {
            return dangerId;
        }

        public void setDangerId(String dangerId) {
            this.dangerId = dangerId;
        }
    }
}
