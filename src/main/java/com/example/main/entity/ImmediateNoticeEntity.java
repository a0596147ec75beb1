package com.example.main.entity;

import java.io.Serializable;

/**
 * Answer of GET notice/immediateNotice: the newest notice for the current user. It travels to
 * PushMSGReceiver as a Serializable Intent extra.
 * noticeType is PUBLISH, DANGER, RISKY or LABOUR.
 */
public class ImmediateNoticeEntity implements Serializable {

    private String noticeType;
    private String noticeTitle;
    private String userDefinedContext;

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getUserDefinedContext() {
        return userDefinedContext;
    }

    public void setUserDefinedContext(String userDefinedContext) {
        this.userDefinedContext = userDefinedContext;
    }
}
