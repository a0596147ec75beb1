/*
 * Carries the paging and filter values of a score record query. pageNo and pageSize are ints, so
 * when unset they default to 0 rather than null, and nothing here checks their range. belongOrgId
 * and employeeName stay null until set.
 */
package com.example.main.entity;

/**
 * Body of POST integral: one page of the score records of an employee.
 */
public class IntegralBean {

    private int pageNo;
    private int pageSize;
    private String belongOrgId;
    private String employeeName;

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

    public String getBelongOrgId() {
        return belongOrgId;
    }

    public void setBelongOrgId(String belongOrgId) {
        this.belongOrgId = belongOrgId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }
}
