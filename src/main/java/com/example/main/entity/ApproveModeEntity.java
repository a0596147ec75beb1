/*
 * Holds one approval mode record as nine string fields with a getter and setter each; nothing is
 * parsed, checked or derived, so every value reads back exactly as set and stays null until then.
 */
package com.example.main.entity;

public class ApproveModeEntity {


        /**
         * The mode, its type id and its type name are separate fields, so setting
         * approveModeTypeId leaves approveModeTypeName untouched; callers keep the id and name
         * pair in step.
         */
        private String approveMode;
        private String approveModeTypeId;
        private String approveModeTypeName;
        private String approveName;
        /**
         * Timestamps are kept as text, so any ordering or date math needs parsing by the caller.
         */
        private String createTime;
        private String departmentId;
        private String id;
        /**
         * isOperate is a String rather than a boolean, so tests on it compare text, and a missing
         * value reads as null, not false.
         */
        private String isOperate;
        private String updateTime;


        public String getApproveMode() {
                return approveMode;
        }

        public void setApproveMode(String approveMode) {
                this.approveMode = approveMode;
        }

        public String getApproveModeTypeId() {
                return approveModeTypeId;
        }

        public void setApproveModeTypeId(String approveModeTypeId) {
                this.approveModeTypeId = approveModeTypeId;
        }

        public String getApproveModeTypeName() {
                return approveModeTypeName;
        }

        public void setApproveModeTypeName(String approveModeTypeName) {
                this.approveModeTypeName = approveModeTypeName;
        }

        public String getApproveName() {
                return approveName;
        }

        public void setApproveName(String approveName) {
                this.approveName = approveName;
        }

        public String getCreateTime() {
                return createTime;
        }

        public void setCreateTime(String createTime) {
                this.createTime = createTime;
        }

        public String getDepartmentId() {
                return departmentId;
        }

        public void setDepartmentId(String departmentId) {
                this.departmentId = departmentId;
        }

        public String getId() {
                return id;
        }

        public void setId(String id) {
                this.id = id;
        }

        public String getIsOperate() {
                return isOperate;
        }

        public void setIsOperate(String isOperate) {
                this.isOperate = isOperate;
        }

        public String getUpdateTime() {
                return updateTime;
        }

        public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
        }

}
