/*
 * Wraps IServiceApi calls for the login screens, moving each request onto the io scheduler and
 * delivering results on the Android main thread.
 */
package com.example.login.viewModule;

import com.example.common.entity.PublicResponseEntity;
import com.example.common.entity.UserInfoEntity;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.param.GlobalURL;
import com.example.common.viewmodel.BaseViewModel;
import com.example.login.entity.H5UserInfoEntity;
import com.example.login.entity.LoginEntity;
import com.example.login.service.IServiceApi;
import com.example.login.service.LoginURL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class LoginViewModule extends BaseViewModel {
    /**
     * Package-private and set only by the injected constructor.
     */
    IServiceApi mIServiceApi;
    @Inject
    public LoginViewModule(IServiceApi iServiceApi) {
        mIServiceApi = iServiceApi;
    }
    /**
     * Nothing is sent until the caller subscribes, and each subscription sends its own request.
     */
    public Observable<PublicResponseEntity<UserInfoEntity>> getLogin(LoginEntity entity) {
        return mIServiceApi.getLogin(entity)
                .subscribeOn(Schedulers.io())    //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread());   //请求完成后在主线程更显UI
    }

    //用户资料获取
    public Observable<PublicResponseEntity<H5UserInfoEntity>> getH5UserInfo(String userid) {
        // The token is fetched on the calling thread when this method runs, not when the
        // Observable is later subscribed.
        String token = DBUserUtils.getUserIdAndToken().getToken();
        // Passing this absolute URL sends the request to the education service instead of the
        // Retrofit base URL.
        String newUrl = GlobalURL.EDUCATION_SERVICE_URL_RETROFIT + LoginURL.GET_USET_INFO ;
        return mIServiceApi.getH5UserInfo(newUrl, token, userid)
                .subscribeOn(Schedulers.io())    //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread());   //请求完成后在主线程更显UI
    }
}
