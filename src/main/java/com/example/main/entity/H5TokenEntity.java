package com.example.main.entity;

/**
 * Answer of PUT user/{userId}/login/token: the token of the education pages.
 */
public class H5TokenEntity {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
