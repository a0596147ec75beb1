package com.example.main.entity;

/**
 * One user that a hazard can be handed to.
 */
public class UserSelfOperatorListEntity {

    private String id;
    private String realName;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
