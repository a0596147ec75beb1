package com.example.common.entity;

/**
 * Another user's record as the server gives it; signature is the fileId of the signature image.
 */
public class RoleUserInfoEntity {

    private String signature;

    public String getSignature() {
        return signature;
    }
}
