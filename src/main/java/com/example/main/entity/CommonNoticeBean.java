/*
 * Carries the filter and paging values for a notice query: a title, a begin and an end time kept
 * as text, and a page number and page size.
 */
package com.example.main.entity;

public class CommonNoticeBean {

    private String noticeQueryBeginTime;
    private String noticeQueryEndTime;
    private String noticeQueryTitle;
    /**
     * Both int fields read 0 until set, while the strings read null. Neither the ranges nor the
     * order of the two times is checked here.
     */
    private int pageNo;
    private int pageSize;

    public String getNoticeQueryBeginTime() {
        return noticeQueryBeginTime;
    }

    public void setNoticeQueryBeginTime(String noticeQueryBeginTime) {
        this.noticeQueryBeginTime = noticeQueryBeginTime;
    }

    public String getNoticeQueryEndTime() {
        return noticeQueryEndTime;
    }

    public void setNoticeQueryEndTime(String noticeQueryEndTime) {
        this.noticeQueryEndTime = noticeQueryEndTime;
    }

    public String getNoticeQueryTitle() {
        return noticeQueryTitle;
    }

    public void setNoticeQueryTitle(String noticeQueryTitle) {
        this.noticeQueryTitle = noticeQueryTitle;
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
