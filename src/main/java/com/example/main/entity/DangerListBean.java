package com.example.main.entity;

/**
 * Body of POST danger/list. type "1" asks for the hazards the user reported, "2" for those
 * reported by others.
 */
public class DangerListBean {

    private String process;
    private String type;
    private int pageNo;
    private int pageSize;

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
