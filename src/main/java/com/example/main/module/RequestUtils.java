/*
 * Turns a map or any other object into an OkHttp request body. Each call serializes the value to
 * JSON with a new Gson instance and marks the body as UTF-8 JSON.
 */
package com.example.main.module;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestUtils {

    /**
     * A HashMap argument resolves to this overload because it is the more specific one, and the
     * resulting body is the same as the generic overload would give.
     */
    public static <T, M> RequestBody setRequestBody(HashMap<T, M> hashMap) {
        Gson gson = new Gson();
        String gsonParams = gson.toJson(hashMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonParams);
    }

    /**
     * 请求体
     */
    public static <T> RequestBody setRequestBody(T param) {
        Gson gson = new Gson();
        String gsonParams = gson.toJson(param);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonParams);
    }
}
