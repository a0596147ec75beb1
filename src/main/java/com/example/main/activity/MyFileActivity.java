/*
 * A profile screen that shows the stored user's details, lets the user change the password and
 * offers a logout action. initView fills the labels from the user saved in the local database and
 * shows "--" for any empty value. The save button checks that both password fields have text, then
 * sends the change. A successful change, like the logout button, clears the stored user and opens
 * the login route before this screen closes.
 */
package com.example.main.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseActivity;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.viewModule.MainViewModule;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

@Route(path = "/main/MyFileActivity")
public class MyFileActivity extends BaseActivity {
    /**
     * HTML prefix that renders a red asterisk before a required field label. &#42; is the entity
     * for the asterisk.
     */
    public String mHtmlText = "<font color='#FF0000'> &#42; </font>";
    private EditText mEtOldPasswordContent;//旧密码
    private EditText mEtNewPasswordContent;//新密码
    @Inject
    MainViewModule mMainViewModule;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file);
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        TextView mTvOldPassword = findViewById(R.id.tv_old_password);//旧密码
        TextView mTvNewPassword = findViewById(R.id.tv_new_password);//新密码
        // Both password labels get the red marker, since both fields are checked before saving.
        mTvOldPassword.setText(Html.fromHtml(mHtmlText + "旧密码：") );
        mTvNewPassword.setText(Html.fromHtml(mHtmlText +"新密码：") );
        TextView mTvNext = findViewById(R.id.tv_next);
        mTvNext.setVisibility(View.VISIBLE);
        mTvNext.setText("退出");
        mTvNext.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
        // Logout clears the stored user, opens the login route and closes this screen, with no
        // server request.
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                DBUserUtils.Logout();
                 ArouterPathManager.startActivity("/login/LoginActivity");
                 ToaUtils.show(mContext,"已退出");
                 finish();
            }
        });
        mEtOldPasswordContent = findViewById(R.id.et_old_password_content);//旧密码内容
        mEtNewPasswordContent = findViewById(R.id.et_new_password_content);//新密码内容
        TextView mTvTitleName = findViewById(R.id.tv_title_name);//title
        TextView mTvDepartment= findViewById(R.id.tv_department_content);//部门
        TextView mTvName= findViewById(R.id.tv_name_content);//姓名
        TextView  mTvIDCardCode= findViewById(R.id.tv_ID_card_code_content);//身份证号码

        User mUser= DBUserUtils.getUser();
        // Each field falls back to "--" when empty; a non-empty user name X shows as X followed by
        // the welcome suffix.
        mTvTitleName.setText( TextUtils.isEmpty(mUser.getUserName())?"--": mUser.getUserName()+"，欢迎您");
        mTvName.setText(TextUtils.isEmpty(mUser.getRealName())?"--": mUser.getRealName());
        mTvDepartment.setText(TextUtils.isEmpty(mUser.getDepartmentName())?"--": mUser.getDepartmentName());
        // The test is written the other way round but gives the same rule: the ID number if
        // present, otherwise "--".
        mTvIDCardCode.setText(!TextUtils.isEmpty(mUser.getIdentityNo())? mUser.getIdentityNo():"--");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        TextView mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("我的档案");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registers this activity itself as the save button's listener; onNoDoubleClick below
        // matches that button by its id.
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void onNoDoubleClick(View v) {
        //保存
        if (v.getId() == R.id.btn_save) {
                 // The old password is checked first, so when both fields are empty only the
                 // old-password toast shows. TextUtils.isEmpty only rejects zero length, so text
                 // of only spaces passes.
                 if(TextUtils.isEmpty(mEtOldPasswordContent.getText().toString())) {
                     ToaUtils.show(mContext,"请输入旧密码");
                     return;
                 }
                 if(TextUtils.isEmpty(mEtNewPasswordContent.getText().toString())) {
                     ToaUtils.show(mContext,"请输入新密码");
                     return;
                 }
                // There is no local check of length, or of old against new; any two non-empty
                // strings are sent.
                savePassWord();
        }
    }

    /**
     * 修改密码
     */
    private void savePassWord(){
        // When offline, no dialog is shown and no request is sent.
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        showLoadingDialog();
        // Sends the raw field text, spaces included; the dialog is closed in both callbacks.
        addDisponse(mMainViewModule.changePassword(mEtOldPasswordContent.getText().toString(),mEtNewPasswordContent.getText().toString())
                .subscribe(new Consumer<PublicResponseEntity<Void>>() {
                    @Override
                    public void accept(PublicResponseEntity<Void> noDataPublicResponseEntity) throws Exception {
                        closeLoadingDialog();
                        // On success the stored user is cleared and the login route is opened, so
                        // the user must sign in again with the new password.
                        if(noDataPublicResponseEntity.isSuccess()){
                            DBUserUtils.Logout();
                            ToaUtils.show(mContext,"密码修改成功,请重新登录");
                            ArouterPathManager.startActivity("/login/LoginActivity");
                            finish();
                        }else{
                            // On failure the screen and the field contents stay, and the server's
                            // message is shown.
                            ToaUtils.show(mContext,noDataPublicResponseEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        // Errors go to the shared CatchExceptionUtils parser rather than to a
                        // handler in this screen.
                        CatchExceptionUtils.getExceptionPars(mContext,throwable);
                    }
                }));
    }
}
