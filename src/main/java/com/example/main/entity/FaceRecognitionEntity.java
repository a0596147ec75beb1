/*
 * Wraps one candidate face token from a recognition answer; it stays null when the answer has no
 * such key.
 */
package com.example.main.entity;

/**
 * Answer of face/recognition.
 */
public class FaceRecognitionEntity {

    private String candidatesFaceToken;

    public String getCandidatesFaceToken() {
        return candidatesFaceToken;
    }

    public void setCandidatesFaceToken(String candidatesFaceToken) {
        this.candidatesFaceToken = candidatesFaceToken;
    }
}
