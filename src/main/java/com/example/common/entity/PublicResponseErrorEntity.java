package com.example.common.entity;

/**
 * The envelope carried by an HTTP error answer; "Unauthorized" means the token is unknown.
 */
public class PublicResponseErrorEntity {

    private String message;

    public String getMessage() {
        return message;
    }
}
