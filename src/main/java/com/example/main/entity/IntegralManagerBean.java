/*
 * Carries the person whose scores are asked for (targetId) and the page wanted. The int page
 * fields default to 0 when unset, while targetId stays null.
 */
package com.example.main.entity;

/**
 * Body of POST integral/manager.
 */
public class IntegralManagerBean {

    private String targetId;
    private int pageNo;
    private int pageSize;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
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
