/*
 * Carries the decision on one application: its id, the examineStatus as text and the free-text
 * approveAdvice. All three are plain strings with no checks, so any status value other than "1" is
 * passed on unchanged.
 */
package com.example.main.entity;

/**
 * Body of PUT risky: approves (examineStatus "1") or rejects an application.
 */
public class IDRiskyBean {

    private String id;
    private String examineStatus;
    private String approveAdvice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(String examineStatus) {
        this.examineStatus = examineStatus;
    }

    public String getApproveAdvice() {
        return approveAdvice;
    }

    public void setApproveAdvice(String approveAdvice) {
        this.approveAdvice = approveAdvice;
    }
}
