/*
 * Holds one hazard list record as plain string fields with a getter and setter each; nothing is
 * parsed, checked or derived, and every field stays null until set. People are stored as id and
 * name pairs for the reporter, the reporter's department, the area manager and the latest receipt.
 * The status appears both as status and as statusCode with statusDesc, and these fields are
 * independent of each other.
 */
package com.example.main.entity;

public class DangerAwaiwListEntity {

    private String id;
    private String createTime;
    private String updateTime;
    private String dangerDesc;
    private String dangerTypeName;
    /**
     * area is a plain String with no link to departmentId or departmentName in this class.
     */
    private String area;
    private String dangerTypeCode;
    private String departmentId;
    private String departmentName;
    private String companyId;
    /**
     * Each id field pairs with a name field that is set separately; updating one never updates the
     * other, so callers keep them in step.
     */
    private String reporterUserId;
    private String reporterRealName;
    private String reporterDeptId;
    private String reporterDeptName;
    /**
     * areaManagerId and areaManagerRealName, and the latestReceipt pair below, follow the same
     * pairing rule.
     */
    private String areaManagerId;
    private String areaManagerRealName;
    private String latestReceiptUserId;
    private String latestReceiptRealName;
    /**
     * statusCode and statusDesc are set independently, so nothing here keeps the description
     * matching the code.
     */
    private String statusCode;
    private String statusDesc;

    /**
     * These accessors sit above the fields they use; Java resolves fields anywhere in the class
     * body, so the order has no effect.
     */
    public String getBySecure() {
        return bySecure;
    }

    public void setBySecure(String bySecure) {
        this.bySecure = bySecure;
    }

    public String getSelectSecure() {
        return selectSecure;
    }

    public void setSelectSecure(String selectSecure) {
        this.selectSecure = selectSecure;
    }

    /**
     * Both secure flags are Strings here, while DangerBean holds them as ints that default to 1,
     * so moving values between the two classes needs an explicit conversion.
     */
    private String bySecure;
    private String selectSecure;

    /**
     * status is a separate field from statusCode and is not derived from it.
     */
    private String status;
    /**
     * image is a single String, unlike DangerBean, which holds its images as a list.
     */
    private String image;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDangerDesc() {
        return dangerDesc;
    }

    public void setDangerDesc(String dangerDesc) {
        this.dangerDesc = dangerDesc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDangerTypeCode() {
        return dangerTypeCode;
    }

    public void setDangerTypeCode(String dangerTypeCode) {
        this.dangerTypeCode = dangerTypeCode;
    }

    public String getDangerTypeName() {
        return dangerTypeName;
    }

    public void setDangerTypeName(String dangerTypeName) {
        this.dangerTypeName = dangerTypeName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getReporterUserId() {
        return reporterUserId;
    }

    public void setReporterUserId(String reporterUserId) {
        this.reporterUserId = reporterUserId;
    }

    public String getReporterRealName() {
        return reporterRealName;
    }

    public void setReporterRealName(String reporterRealName) {
        this.reporterRealName = reporterRealName;
    }

    public String getReporterDeptId() {
        return reporterDeptId;
    }

    public void setReporterDeptId(String reporterDeptId) {
        this.reporterDeptId = reporterDeptId;
    }

    public String getReporterDeptName() {
        return reporterDeptName;
    }

    public void setReporterDeptName(String reporterDeptName) {
        this.reporterDeptName = reporterDeptName;
    }

    public String getAreaManagerId() {
        return areaManagerId;
    }

    public void setAreaManagerId(String areaManagerId) {
        this.areaManagerId = areaManagerId;
    }

    public String getAreaManagerRealName() {
        return areaManagerRealName;
    }

    public void setAreaManagerRealName(String areaManagerRealName) {
        this.areaManagerRealName = areaManagerRealName;
    }

    public String getLatestReceiptUserId() {
        return latestReceiptUserId;
    }

    public void setLatestReceiptUserId(String latestReceiptUserId) {
        this.latestReceiptUserId = latestReceiptUserId;
    }

    public String getLatestReceiptRealName() {
        return latestReceiptRealName;
    }

    public void setLatestReceiptRealName(String latestReceiptRealName) {
        this.latestReceiptRealName = latestReceiptRealName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
