package com.example.main.entity;

/**
 * Body of POST risky: a new application. userDefinedContent is the filled form as JSON text
 * (a list of DefinedContentBean).
 */
public class RiskyBean {

    private String approveName;
    private String modeId;
    private String proposerName;
    private String userDefinedContent;

    public String getApproveName() {
        return approveName;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public String getProposerName() {
        return proposerName;
    }

    public void setProposerName(String proposerName) {
        this.proposerName = proposerName;
    }

    public String getUserDefinedContent() {
        return userDefinedContent;
    }

    public void setUserDefinedContent(String userDefinedContent) {
        this.userDefinedContent = userDefinedContent;
    }
}
