package com.example.login.entity;

/**
 * The data of GET {EDUCATION}user?userId=: {"faceToken": "..."}.
 */
public class H5UserInfoEntity {
    private String faceToken;

    public String getFaceToken() {
        return faceToken;
    }
}
