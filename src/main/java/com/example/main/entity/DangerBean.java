/*
 * Collects the values for one hazard report: area, description, type code and name, department,
 * requirement content and range, two secure flags and image strings. The class only stores them,
 * with no checks or derived values.
 */
package com.example.main.entity;

import java.util.List;

public class DangerBean {

    private String area;
    /**
     * Both secure flags start at 1 on every new instance and keep that value unless a setter
     * replaces it.
     */
    private int bySecure = 1;
    private String dangerDesc;
    private String dangerTypeCode;

    public String getDangerTypeName() {
        return dangerTypeName;
    }

    public void setDangerTypeName(String dangerTypeName) {
        this.dangerTypeName = dangerTypeName;
    }

    /**
     * Declared after its accessors; Java resolves fields anywhere in the class body, so this order
     * changes nothing.
     */
    private String dangerTypeName;
    private String departmentId;
    private String departmentName;
    private String requireContent;
    private String requireFrom;
    /**
     * requireFrom and requireTo are kept as text, and no order between them is checked.
     */
    private String requireTo;
    private int selectSecure = 1;
    private List<String> images;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getBySecure() {
        return bySecure;
    }

    public void setBySecure(int bySecure) {
        this.bySecure = bySecure;
    }

    public String getDangerDesc() {
        return dangerDesc;
    }

    public void setDangerDesc(String dangerDesc) {
        this.dangerDesc = dangerDesc;
    }

    public String getDangerTypeCode() {
        return dangerTypeCode;
    }

    public void setDangerTypeCode(String dangerTypeCode) {
        this.dangerTypeCode = dangerTypeCode;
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

    public String getRequireContent() {
        return requireContent;
    }

    public void setRequireContent(String requireContent) {
        this.requireContent = requireContent;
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

    public int getSelectSecure() {
        return selectSecure;
    }

    public void setSelectSecure(int selectSecure) {
        this.selectSecure = selectSecure;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getImages;
     * images is null until this is called.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

}
