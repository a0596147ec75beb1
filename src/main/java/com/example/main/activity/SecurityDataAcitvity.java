/*
 * Shows a web page inside the activity once the server grants a token for the signed-in user.
 * initData checks for a stored user and a network connection, then asks mMainViewModule for the
 * token. Only on success does it build an AgentWeb in ll_web and load the service URL with the
 * token appended. Until then mAgentWeb stays null, and every lifecycle, back and key handler
 * checks for that before forwarding to the web view.
 */
package com.example.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common.base.BaseActivity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.param.GlobalURL;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.view.CoolIndicatorLayout;
import com.example.main.viewModule.MainViewModule;
import com.just.agentweb.AgentWeb;

import javax.inject.Inject;

/**
 * 安全大数据: the security H5 page, opened with the user's H5 token, as the education page is.
 */
@Route(path = "/main/SecurityDataAcitvity")
public class SecurityDataAcitvity extends BaseActivity {

    @Inject
    MainViewModule mMainViewModule;

    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_data);
        // mMainViewModule is null until this injection runs, and initData calls it to fetch the
        // token.
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        ((TextView) findViewById(R.id.tv_title)).setText("安全大数据");
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    protected void onNoDoubleClick(View v) {
        // Back goes back in the page's history first.
        if (v.getId() == R.id.rl_back && (mAgentWeb == null || !mAgentWeb.back())) {
            finish();
        }
    }

    @Override
    public void initData() {
        User user = DBUserUtils.getUser();
        // Without a stored user there is no id to ask a token for, so the screen closes after the
        // toast.
        if (user == null) {
            ToaUtils.show(mContext, "请登录");
            finish();
            return;
        }
        // When offline, the method stops before the loading dialog appears and leaves the page
        // empty.
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        showLoadingDialog();
        // The subscription goes to addDisponse. Both the success callback and the error callback
        // close the loading dialog shown above.
        addDisponse(mMainViewModule.getH5LoginToken(user.getUserId()).subscribe(entity -> {
            closeLoadingDialog();
            // An unsuccessful answer, or one without data, shows "跳转失败" and builds no web view.
            if (entity.isSuccess() && entity.getData() != null) {
                mAgentWeb = AgentWeb.with(mActivity)
                        .setAgentWebParent((LinearLayout) findViewById(R.id.ll_web), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .setCustomIndicator(new CoolIndicatorLayout(mContext))
                        .createAgentWeb()
                        .go(GlobalURL.SAFETY_SERVICE_URL_RETROFIT + "app?token=" + entity.getData().getToken());
                // JavaScript and DOM storage are switched on for the web view that go() has just
                // started loading.
                mAgentWeb.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);
                mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
            } else {
                ToaUtils.show(mContext, "跳转失败");
            }
        }, throwable -> {
            closeLoadingDialog();
            CatchExceptionUtils.getExceptionPars(mContext, throwable);
        }));
    }

    @Override
    protected void onPause() {
        // This forwards only when the web view exists; on the failure paths it never does.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view gets the key first. If it does not consume the key, the activity's default
        // handling runs.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
