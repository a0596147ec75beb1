/*
 * Login screen that checks that account and password are filled in, then posts them through the
 * injected view model. On success it stores the returned user in the local database and closes
 * with result 100. If that stored user has no face token, a second request fetches one and saves
 * it onto the same record. The logout button and the back key both finish every activity.
 */
package com.example.login.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common.base.BaseActivity;
import com.example.common.component.MyActivityManager;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.entity.UserInfoEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.login.R;
import com.example.login.component.ComponentManager;
import com.example.login.entity.H5UserInfoEntity;
import com.example.login.entity.LoginEntity;
import com.example.login.viewModule.LoginViewModule;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * @Summary 入口页
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity{

    /**
     * Filled by the Dagger component in onCreate, so it is null before that call.
     */
    @Inject
    LoginViewModule mLoginViewModule;

    private EditText mEtAccountNumber, mEtPassword;
    private Button mBtnLogin,mBtnLogOut;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the layout inflates
        // with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_0d2973);
        mEtAccountNumber = (EditText) findViewById(R.id.et_account_number);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnLogOut = (Button) findViewById(R.id.btn_log_out);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Both buttons share this activity as listener; clicks arrive in onNoDoubleClick and are
        // told apart by view id.
        mBtnLogin.setOnClickListener(this);
        mBtnLogOut.setOnClickListener(this);
    }

    @Override
    protected void onNoDoubleClick(View v) {
        //登录
        if(v.getId() == R.id.btn_login){
            login();
        }

        //退出
        if(v.getId() == R.id.btn_log_out){
            MyActivityManager.finishAllActivity();
        }
    }

    //登录
    private void login(){
        // The account is checked before the password, so with both empty only the account prompt
        // shows.
        if(TextUtils.isEmpty(mEtAccountNumber.getText().toString())){
            ToaUtils.show(mContext,"请输入账号");
            return;
        }

        if(TextUtils.isEmpty(mEtPassword.getText().toString())){
            ToaUtils.show(mContext,"请输入密码");
            return;
        }

        // When offline it stops here, before the loading dialog opens, so no dialog is left to
        // close.
        if(!NetUtils.isConnected(mContext,true))return;
        showLoadingDialog();
        LoginEntity mLoginEntity = new LoginEntity(mEtAccountNumber.getText().toString(),mEtPassword.getText().toString());
        addDisponse(mLoginViewModule.getLogin(mLoginEntity).subscribe(new Consumer<PublicResponseEntity<UserInfoEntity>>() {
            @Override
            public void accept(PublicResponseEntity<UserInfoEntity> userInfoEntityPublicResponseEntity) {
                // Closed first, so both success and a server refusal dismiss the dialog.
                closeLoadingDialog();
                if (userInfoEntityPublicResponseEntity.isSuccess()) {
                    UserInfoEntity userInfoEntity = userInfoEntityPublicResponseEntity.getData();
                    // Looks up the local record by the trimmed server id; one or more matches
                    // means this user already has a stored record.
                    List<com.example.common.greendao.dao.User> list = DBUserUtils.queryByUserId(userInfoEntity.getRegisterReq().getId().trim());

                    // Only the first match is refreshed and saved. With no match, SetIsLoginFalse
                    // runs before the new record is inserted with a null id.
                    if(list.size() > 0){
                        list.get(0).UserInfoEntityToUser(userInfoEntity);
                        DBUserUtils.update(list.get(0));
                    }else {
                        DBUserUtils.SetIsLoginFalse();
                        com.example.common.greendao.dao.User user = new com.example.common.greendao.dao.User(null,userInfoEntity);
                        DBUserUtils.insertOneUser(user);
                    }

                    // Re-read after the write and kept in the field, because getFaceToken reads
                    // user.getUserId from it.
                    user = DBUserUtils.getUser();
                    if(user != null && TextUtils.isEmpty(user.getFaceToken())){
                        getFaceToken();
                    }
                    ToaUtils.show(mContext, "登录成功");
                    // Result code 100 tells the caller the login succeeded; finish runs right
                    // after getFaceToken starts, without waiting for it.
                    setResult(100);
                    finish();
                }else {
                    ToaUtils.show(mContext,userInfoEntityPublicResponseEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                closeLoadingDialog();
                // Network and parsing errors go to the shared handler after the dialog closes.
                CatchExceptionUtils.getExceptionPars(mContext,throwable);
            }
        }));
    }

    //获取h5 faceToken
    private void getFaceToken(){
        // Returns without a request when offline, leaving the stored token empty.
        if(!NetUtils.isConnected(mContext,true))return;
        addDisponse(mLoginViewModule.getH5UserInfo(user.getUserId())
                .subscribe(new Consumer<PublicResponseEntity<H5UserInfoEntity>>() {
                    @Override
                    public void accept(PublicResponseEntity<H5UserInfoEntity> h5UserInfoEntityPublicResponseEntity) throws Exception {
                        if (h5UserInfoEntityPublicResponseEntity.isSuccess() && h5UserInfoEntityPublicResponseEntity.getData() != null) {
                            String faceToken = h5UserInfoEntityPublicResponseEntity.getData().getFaceToken();
                            // An empty token is not saved, so the record stays empty and the next
                            // login's check asks again.
                            if(!TextUtils.isEmpty(faceToken)){
                                user.setFaceToken(faceToken);
                                DBUserUtils.update(user);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                    }
                }));
    }

    /**
     * After the default back handling, all open activities are finished too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyActivityManager.finishAllActivity();
    }
}
