/*
 * Hosts a web training and exam page in an AgentWeb view and handles face capture for it on the
 * native side. initView reads the stored user and the H5Token extra, loads the H5 service URL with
 * that token, tunes the WebView and exposes an AndroidInterface object to page scripts. A capture
 * screen that returns a base64 image with code 600 leads to face registration if the stored user
 * has no face token yet, and to face recognition otherwise. Either result is handed back to the
 * page through its gobackWeb function. The back key, the back button and the lifecycle callbacks
 * all go to the same AgentWeb instance.
 */
package com.example.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseActivity;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.entity.PublicResponseErrorEntity;
import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.param.GlobalConstant;
import com.example.common.param.GlobalURL;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.FaceEntity;
import com.example.main.entity.FaceRecognitionEntity;
import com.example.main.view.CoolIndicatorLayout;
import com.example.main.viewModule.MainViewModule;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebView;
import com.just.agentweb.DefaultWebClient;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.util.Objects;

import javax.inject.Inject;

@Route(path = "/main/EducationTrainWebActivity")
public class EducationTrainWebActivity extends BaseActivity {
    private LinearLayout ll_webwiew;
    /**
     * Read once in initView; both face requests take their H5 token from this copy, not from the
     * H5Token extra used for the page URL.
     */
    private User user;
    /**
     * Created in initView; onPause, onResume, onDestroy, onKeyDown and the back button all rely on
     * it.
     */
    private AgentWeb mAgentWeb;
    @Inject
    MainViewModule mMainViewModule;
    /**
     * Taken from the intent extras and put into the start URL; it stays null when there are no
     * extras or no H5Token key.
     */
    private String h5Token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_train);
        // Fills mMainViewModule, which both face requests need.
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        ImageView mIvNext = findViewById(R.id.iv_next);
        // This icon closes the screen at once, while the back button first steps back through the
        // page history.
        mIvNext.setVisibility(View.VISIBLE);
        mIvNext.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_finish));
        mIvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置指示器
        CoolIndicatorLayout mCoolIndicatorLayout = new CoolIndicatorLayout(this);
        ll_webwiew = findViewById(R.id.ll_webwiew);
        AgentWebView mAgentWebView = findViewById(R.id.web_parent_layout_id);
        user = DBUserUtils.getUser();
        if (user == null) {
            finish();
            ToaUtils.show(mContext, "请登录");
        } else {
            user.getToken();
        }
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            h5Token = bundle.getString("H5Token");
        }
        // The start URL is the H5 service base followed by "app?token=" and h5Token; for example,
        // a token abc gives the base plus "app?token=abc".
        mAgentWeb = AgentWeb.with(mActivity)
                .setAgentWebParent(ll_webwiew, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .setCustomIndicator(mCoolIndicatorLayout)//自定义指示器
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格校验
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数0表示点击区域控件ID，-1表示点击整个布局都刷新
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .go(GlobalURL.H5_SERVICE_URL_RETROFIT + "app?token=" + h5Token);

        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER); //滚动条模式的设置

        // The page's scripts need JavaScript, which is why the SetJavaScriptEnabled lint warning
        // is suppressed on this method; the later settings tune layout, zoom and storage.
        mAgentWeb.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置缓存模式
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mAgentWeb.getWebCreator().getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局,一个列的“自适应屏幕”
        mAgentWeb.getWebCreator().getWebView().getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        mAgentWeb.getWebCreator().getWebView().getSettings().setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
        mAgentWeb.getWebCreator().getWebView().getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        mAgentWeb.getWebCreator().getWebView().getSettings().setSupportZoom(true);// 支持缩放

        mAgentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccess(true); //允许访问文件
        mAgentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccessFromFileURLs(false); //不允许通过file url加载的Javascript读取其他本地文件
        // Also stops scripts loaded from file URLs from reaching any other origin.
        mAgentWeb.getWebCreator().getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false); //设置支持音频不需要想用户手势就能够自动完播放
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            mAgentWeb.getWebCreator().getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置各种js监听
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("中铁工业考试培训系统");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back() goes back in the page history when it can; the screen closes only when
                // there is nothing left to go back to.
                if (!mAgentWeb.back()) {  //返回键处理事件
                    finish();
                }
            }
        });
    }

    @Override
    protected void onNoDoubleClick(View v) {

    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause, and it is resumed before the
        // activity's own resume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The disk cache is wiped on every exit, so LOAD_CACHE_ELSE_NETWORK reuses cached pages
        // only within one visit.
        AgentWebConfig.clearDiskCache(mContext);
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees each key first; for example, Back steps through the page history. Keys it
        // does not handle fall through to the default behaviour.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with 600 for both codes carries the photo in the base64String extra; missing
        // extras or an empty string do nothing.
        if (resultCode == 600 && requestCode == 600) {
            if (data != null && data.getExtras() != null) {
                String picString = data.getStringExtra("base64String");
                if (!TextUtils.isEmpty(picString)) {
                    // The user is read again from the database because registeredFace may have
                    // stored a face token since initView; requireNonNull below throws if no user
                    // is stored.
                    User user = DBUserUtils.getUser();
                    // 尚无人脸令牌时注册，否则认证
                    if (TextUtils.isEmpty(Objects.requireNonNull(user).getFaceToken())) {
                        registeredFace(picString);
                    } else {
                        detectionFace(picString);
                    }

                }
            }
        }

    }

    /**
     * 人像采集 注册
     */
    public void registeredFace(String base64Code) {
        // When offline, no loading dialog is shown and no request is made.
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        String h5token=user.getH5token();
        showLoadingDialog();
        // The dialog is closed in both callbacks, so a failed request never leaves it on screen.
        addDisponse(mMainViewModule.faceCollect(h5token,base64Code)
                .subscribe(new Consumer<PublicResponseEntity<FaceEntity>>() {
                    @Override
                    public void accept(PublicResponseEntity<FaceEntity> faceEntityPublicResponseEntity) throws Exception {
                        closeLoadingDialog();
                        if (faceEntityPublicResponseEntity.isSuccess()) {
                            // The page gets the new face token first; the stored user then saves
                            // it, so the next captured photo goes to detectionFace instead.
                            mAgentWeb.getJsAccessEntrace().quickCallJs("gobackWeb",faceEntityPublicResponseEntity.getData().getFaceToken());
                            User user = DBUserUtils.getUser();
                            if(null!=user){
                                user.setFaceToken(faceEntityPublicResponseEntity.getData().getFaceToken());
                                DBUserUtils.update(user);
                            }
                        } else {
                            // A response that is not a success shows the server's message and
                            // saves nothing.
                            ToaUtils.show(mContext, faceEntityPublicResponseEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        // Errors from either face request go through getH5ExceptionPars, which may
                        // restart this screen when the login has expired.
                        getH5ExceptionPars(throwable);

                    }
                }));
    }

    /**
     * 人脸认证
     */
    public void detectionFace(String base64Code) {
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        showLoadingDialog();
        // Same H5 token source as registeredFace: the user copy read in initView.
        String h5token=user.getH5token();
        addDisponse(mMainViewModule.faceRecognition(h5token,base64Code)
                .subscribe(new Consumer<PublicResponseEntity<FaceRecognitionEntity>>() {
                    @Override
                    public void accept(PublicResponseEntity<FaceRecognitionEntity> faceEntityPublicResponseEntity)
                            throws Exception {
                        closeLoadingDialog();
                        if (faceEntityPublicResponseEntity.isSuccess()) {
                            // On success the page receives the candidate face token; unlike
                            // registration, nothing is saved locally.
                            mAgentWeb.getJsAccessEntrace().quickCallJs("gobackWeb",faceEntityPublicResponseEntity.getData().getCandidatesFaceToken());
                        } else {
                            ToaUtils.show(mContext, faceEntityPublicResponseEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        getH5ExceptionPars(throwable);
                    }
                }));
    }

    /**
     * 解析错误
     */
    public void getH5ExceptionPars(Throwable t) {
        // An HTTP error body is parsed as PublicResponseErrorEntity. Only the exact message
        // "Unauthorized" shows the re-login toast and restarts this screen. A failure while
        // reading or parsing the body is printed and shows the error's own message.
        if (t instanceof HttpException) {
            HttpException exception = (HttpException) t;
            try {
                okhttp3.ResponseBody errorBody = exception.response().errorBody();
                String errorStr = errorBody.string();
                Gson gson = new Gson();
                PublicResponseErrorEntity errorEntity = gson.fromJson(errorStr, PublicResponseErrorEntity.class);
                if ("Unauthorized".equals(errorEntity.getMessage())) {
                    ToaUtils.show(mActivity, "登录过期，请重新登录");
                    // Restarts through the router with this screen's own extras, so the new
                    // instance loads the page with the same H5Token.
                    ArouterPathManager.startActivity("/main/EducationTrainWebActivity", getIntent().getExtras());
                    mActivity.finish();
                } else {
                    ToaUtils.show(mContext, errorEntity.getMessage());
                }
            } catch (Exception ioException) {
                ioException.printStackTrace();
                ToaUtils.show(mContext, t.getMessage());
            }

        } else if (t instanceof SocketTimeoutException) {
            // Timeouts show the shared no-network message rather than the exception text.
            ToaUtils.show(mContext, GlobalConstant.TOAST_NO_NET);
        } else {
            ToaUtils.show(mContext, t.getMessage());
        }
    }
}
