package com.example.main.entity;

/**
 * One entry of the approval status filter: its label and the code sent as examineStatus
 * (-1 for all).
 */
public class ExamineStatusBean {

    private String examineStatus;
    private int examineStatusCode;

    public ExamineStatusBean(String examineStatus, int examineStatusCode) {
        this.examineStatus = examineStatus;
        this.examineStatusCode = examineStatusCode;
    }

    public String getExamineStatus() {
        return examineStatus;
    }

    public int getExamineStatusCode() {
        return examineStatusCode;
    }
}
