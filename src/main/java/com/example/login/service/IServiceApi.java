/*
 * Declares the login service calls that Retrofit turns into HTTP requests returning cold
 * Observables.
 */
package com.example.login.service;

import com.example.common.entity.PublicResponseEntity;
import com.example.common.entity.UserInfoEntity;
import com.example.login.entity.H5UserInfoEntity;
import com.example.login.entity.LoginEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * getLogin posts the entity as a Gson JSON body to the base URL plus user/login. getH5UserInfo
 * takes a full URL that replaces the base URL, sends the token unchanged as Authorization and adds
 * userId as a query parameter.
 */
public interface IServiceApi {
    //登录
    @POST(LoginURL.POST_LOGIN)
    public Observable<PublicResponseEntity<UserInfoEntity>> getLogin(@Body LoginEntity entity);
    //h5用户资料获取
    @GET
    public Observable<PublicResponseEntity<H5UserInfoEntity>> getH5UserInfo(@Url String url, @Header("Authorization") String token, @Query("userId") String userid);
}
