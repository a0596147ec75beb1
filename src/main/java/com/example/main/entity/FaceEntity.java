/*
 * Wraps the single face token string returned after a face is collected.
 */
package com.example.main.entity;

/**
 * Answer of face/collect.
 */
public class FaceEntity {

    private String faceToken;

    public String getFaceToken() {
        return faceToken;
    }

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }
}
