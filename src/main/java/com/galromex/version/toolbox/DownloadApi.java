/*
 * Retrofit GET that takes the full URL per call and returns the raw response body.
 */
package com.galromex.version.toolbox;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownloadApi {
    @GET
    Call<ResponseBody> retrofitDownload(@Url String url);
}
