/*
 * Gathers the filters and paging of an application search into one mutable object that a screen
 * fills through the setters and then sends. Every filter is a String, examineStatus included, so
 * an int status code such as the -1 of the status filter list must be turned into text before it
 * is set.
 */
package com.example.main.entity;

/**
 * Body of POST risky/search. Unset filters stay null and are left out of the JSON.
 */
public class RiskySearchBean {

    /**
     * Both dates are plain strings with no format or order check here, so an end date before the
     * begin date is passed on as it is.
     */
    private String approvalBeginDate;
    private String approvalEndDate;
    private String departmentId;
    private String examineStatus;
    private String modeTypeId;
    /**
     * The two flags are strings, not booleans, so the receiver sees whatever text was set.
     */
    private String awaitApproveFlag;
    private String proposerFlag;
    /**
     * pageNo and pageSize are ints, so unlike the filters they are never null and read 0 when not
     * set.
     */
    private int pageNo;
    private int pageSize;

    public String getApprovalBeginDate() {
        return approvalBeginDate;
    }

    public void setApprovalBeginDate(String approvalBeginDate) {
        this.approvalBeginDate = approvalBeginDate;
    }

    public String getApprovalEndDate() {
        return approvalEndDate;
    }

    public void setApprovalEndDate(String approvalEndDate) {
        this.approvalEndDate = approvalEndDate;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(String examineStatus) {
        this.examineStatus = examineStatus;
    }

    public String getModeTypeId() {
        return modeTypeId;
    }

    public void setModeTypeId(String modeTypeId) {
        this.modeTypeId = modeTypeId;
    }

    public String getAwaitApproveFlag() {
        return awaitApproveFlag;
    }

    public void setAwaitApproveFlag(String awaitApproveFlag) {
        this.awaitApproveFlag = awaitApproveFlag;
    }

    public String getProposerFlag() {
        return proposerFlag;
    }

    public void setProposerFlag(String proposerFlag) {
        this.proposerFlag = proposerFlag;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
