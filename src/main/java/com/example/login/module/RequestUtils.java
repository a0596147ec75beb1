/*
 * Turns an object or map into a JSON request body by serializing it with a fresh Gson and tagging
 * it as UTF-8 JSON.
 */
package com.example.login.module;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求
 *
 */

public class RequestUtils {
    /**
     * A HashMap argument binds to this more specific overload; both overloads produce the same
     * kind of body.
     */
    public static <T,M> RequestBody setRequestBody(HashMap<T,M> entity){
        String jsonDate = new Gson().toJson(entity);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonDate);
    }

    public static <T> RequestBody setRequestBody(T entity){
        String jsonDate = new Gson().toJson(entity);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonDate);
    }
}
