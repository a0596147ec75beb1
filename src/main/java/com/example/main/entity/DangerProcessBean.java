/*
 * Holds the fields of one hazard processing step as plain mutable properties. A screen creates an
 * instance, calls only the setters its step needs and passes the object on as the request body.
 * Every field is a String except images. Nothing here validates the values, so any mix of set and
 * unset fields is accepted as it stands.
 */
package com.example.main.entity;

import java.util.List;

/**
 * Body of PUT danger: one processing step of a hazard. Each screen sets only the fields of its
 * step; the rest stay null and Gson leaves them out.
 */
public class DangerProcessBean {

    private String dangerId;
    /**
     * The status is kept as text, so it travels as a JSON string rather than a number, and it must
     * be compared with equals, not ==.
     */
    private String statusCode;
    private String createTime;
    private String result;
    /**
     * setImages stores the caller's list reference without copying it, so later changes to that
     * list still show up when the body is serialized.
     */
    private List<String> images;
    private String eightDuty;
    private String requireContent;
    private String operatorId;
    private String operatorName;
    /**
     * requireFrom and requireTo are free strings; nothing checks their format or that one comes
     * before the other.
     */
    private String requireFrom;
    private String requireTo;
    private String rejectAdvice;
    private String reviewAdvice;
    /**
     * transmitDeptId and transmitDeptName are set independently, and nothing here keeps the id and
     * the name in step.
     */
    private String transmitDeptId;
    private String transmitDeptName;

    public String getDangerId() {
        return dangerId;
    }

    public void setDangerId(String dangerId) {
        this.dangerId = dangerId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getEightDuty() {
        return eightDuty;
    }

    public void setEightDuty(String eightDuty) {
        this.eightDuty = eightDuty;
    }

    public String getRequireContent() {
        return requireContent;
    }

    public void setRequireContent(String requireContent) {
        this.requireContent = requireContent;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getRequireFrom() {
        return requireFrom;
    }

    public void setRequireFrom(String requireFrom) {
        this.requireFrom = requireFrom;
    }

    public String getRequireTo() {
        return requireTo;
    }

    public void setRequireTo(String requireTo) {
        this.requireTo = requireTo;
    }

    public String getRejectAdvice() {
        return rejectAdvice;
    }

    public void setRejectAdvice(String rejectAdvice) {
        this.rejectAdvice = rejectAdvice;
    }

    public String getReviewAdvice() {
        return reviewAdvice;
    }

    public void setReviewAdvice(String reviewAdvice) {
        this.reviewAdvice = reviewAdvice;
    }

    public String getTransmitDeptId() {
        return transmitDeptId;
    }

    public void setTransmitDeptId(String transmitDeptId) {
        this.transmitDeptId = transmitDeptId;
    }

    public String getTransmitDeptName() {
        return transmitDeptName;
    }

    public void setTransmitDeptName(String transmitDeptName) {
        this.transmitDeptName = transmitDeptName;
    }
}
