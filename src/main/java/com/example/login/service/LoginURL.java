/*
 * Path constants that the login requests join onto service base URLs.
 */
package com.example.login.service;

/**
 * login请求地址
 */
public final class LoginURL {
    public static final String POST_LOGIN = "user/login"; //登录
    //用户资料获取
    public static final String GET_USET_INFO = "user";
}
