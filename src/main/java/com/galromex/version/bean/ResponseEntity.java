package com.galromex.version.bean;

/**
 * The server's envelope: {"success": ..., "message": "...", "data": ...}.
 */
public class ResponseEntity<T> {
    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
