package com.galromex.version.bean;

/**
 * The version the server offers. content is the release notes (HTML allowed); forced means the
 * app may not be used without updating.
 */
public class VersionData {
    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;
    private boolean forced;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForced() {
        return forced;
    }
}
