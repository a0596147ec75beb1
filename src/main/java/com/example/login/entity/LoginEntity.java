package com.example.login.entity;

/**
 * The JSON body of POST user/login: {"account": "...", "password": "..."}.
 */
public class LoginEntity {
    private String account;
    private String password;

    public LoginEntity(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
