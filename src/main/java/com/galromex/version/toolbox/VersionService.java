/*
 * Retrofit POST to a full URL per call, emitting the parsed ResponseEntity of VersionData through
 * an RxJava Observable.
 */
package com.galromex.version.toolbox;

import com.galromex.version.bean.ResponseEntity;
import com.galromex.version.bean.VersionData;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VersionService {
    @POST
    Observable<ResponseEntity<VersionData>> getVersionInfo(@Url String url);
}
