/*
 * Collects a rejection opinion for a danger entity taken from the fragment arguments and posts it
 * as a DangerProcessBean through MainViewModule.getDanger. getInstance packs the page code and the
 * entity into a Bundle. lazyLoad injects the view module, builds the views and reads those
 * arguments back. A text watcher keeps dismissOpinion in step with the edit field, and
 * onNoDoubleClick checks it before submit builds the request. When the entity's status code is 3,
 * the first item row is hidden, the opinion becomes optional and it is not sent. A successful
 * response finishes the host activity with result code 500.
 */
package com.example.main.fragment.dangerous;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.common.view.AbstractLazyBaseFragment;
import com.example.common.view.MyTextWatcher;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.DangerEntity;
import com.example.main.entity.DangerProcessBean;
import com.example.main.viewModule.MainViewModule;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Objects;

import javax.inject.Inject;

/**
 * 驳回
 */
public class TitleCode6Fragment extends AbstractLazyBaseFragment {

    /**
     * Copied from the arguments; the value "6" makes submit take its status code from the entity's
     * process history instead of from the entity itself.
     */
    private String pageCode;
    /**
     * Trimmed opinion kept by the text watcher; it is null when the field is empty and "" when the
     * field holds only spaces, and the submit check treats both as empty.
     */
    private String dismissOpinion;
    private EditText mEtDismissOpinion;
    private DangerEntity dangerEntity;
    private LinearLayout mItem0;
    @Inject
    MainViewModule mMainViewModule;

    @Override
    protected int setContentView() {
        return R.layout.fragment_title_code6;
    }

    @Override
    protected void lazyLoad() {
        // Injection runs first so mMainViewModule is set before the views get listeners that can
        // lead to submit.
        ComponentManager.getAppComponent(getActivity()).inject(this);
        initView();
        initData();
    }

    private void initView() {
        Button mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        TextView mTvDismissOpinion = findViewById(R.id.tv_dismiss_opinion);
        mItem0 = findViewById(R.id.ll_item0);
        // The HTML prefix draws a red asterisk in front of the label to mark the field as
        // required.
        String red5 = "<font color='#FF0000'> &#42; </font>";
        String dismiss = "驳回意见:";
        String redDismiss = red5 + dismiss;
        mTvDismissOpinion.setText(Html.fromHtml(redDismiss));
        mEtDismissOpinion = findViewById(R.id.et_dismiss_opinion);
        mEtDismissOpinion.addTextChangedListener(new MyTextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The emptiness check uses the raw text but the stored value is trimmed, so three
                // spaces pass this check yet leave dismissOpinion as "" with a counter of 0/80.
                if (mEtDismissOpinion.getText().toString().length() > 0) {
                    dismissOpinion = mEtDismissOpinion.getText().toString().trim();
                    TextView mTvEnterSumAbolishOpinion = findViewById(R.id.tv_enter_sum_dismiss_opinion);
                    mTvEnterSumAbolishOpinion.setText(dismissOpinion.length() + "/80");
                    // Reaching 80 characters only shows a toast; the text itself is not shortened
                    // here.
                    if (dismissOpinion.length() >= 80) {
                        ToaUtils.show(getContext(), "长度限制");
                    }
                } else {
                    dismissOpinion = null;
                    TextView mTvEnterSumAbolishOpinion = findViewById(R.id.tv_enter_sum_dismiss_opinion);
                    mTvEnterSumAbolishOpinion.setText("0/80");
                }
            }
        });
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            pageCode = arguments.getString("pageCode");
            dangerEntity = arguments.getParcelable("dangerEntity");
            // Status code 3 hides the ll_item0 row; onNoDoubleClick and submit also skip the
            // opinion for the same code.
            if (dangerEntity != null && dangerEntity.getStatusCode() == 3) {
                mItem0.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onNoDoubleClick(View v) {
        // With no entity the click does nothing, which also keeps submit from reading a null
        // entity.
        if (R.id.btn_submit == v.getId() && dangerEntity != null) {
            if (TextUtils.isEmpty(dismissOpinion) && dangerEntity.getStatusCode() != 3) {
                ToaUtils.show(getContext(), "驳回意见不能为空");
                return;
            }
            submit();
        }
    }

    /**
     * initData reads both values back under these same argument keys, so the fragment should be
     * created through this method.
     */
    public static TitleCode6Fragment getInstance(String pageCode, DangerEntity dangerEntity) {
        TitleCode6Fragment sf = new TitleCode6Fragment();
        Bundle b = new Bundle();
        b.putString("pageCode", pageCode);
        b.putParcelable("dangerEntity", dangerEntity);
        sf.setArguments(b);
        return sf;
    }

    /**
     * 提交
     */
    private void submit() {
        DangerProcessBean dangerProcessBean = new DangerProcessBean();
        dangerProcessBean.setDangerId(dangerEntity.getId());
        dangerProcessBean.setStatusCode(String.valueOf(dangerEntity.getStatusCode()));
        dangerProcessBean.setCreateTime(dangerEntity.getCreateTime());
        if (dangerEntity.getStatusCode() != 3) {
            dangerProcessBean.setRejectAdvice(dismissOpinion);
        }
        // For page code 6 the status code becomes that of the second-to-last process, so the list
        // needs at least two entries: with processes [a, b, c], index 1 (b) supplies it.
        if ("6".equals(pageCode)) {
            dangerProcessBean.setStatusCode(String.valueOf(dangerEntity.getProcesses().get(dangerEntity.getProcesses().size() - 2).getStatusCode()));
        }
        // When there is no connection the method returns before the loading dialog opens, so
        // nothing needs closing.
        boolean connected = NetUtils.isConnected(Objects.requireNonNull(getActivity()), true);
        if (!connected) {
            return;
        }
        showLoadingDialog();
        // Both consumers close the loading dialog first, so it does not stay open after a response
        // or an error.
        Disposable danger = mMainViewModule.getDanger(dangerProcessBean).subscribe(new Consumer<PublicResponseEntity<Void>>() {
            @Override
            public void accept(PublicResponseEntity<Void> responseEntity) {
                closeLoadingDialog();
                if (responseEntity.isSuccess()) {
                    ToaUtils.show(getActivity(), "提交完成");
                    // Result code 500 is set before finish so the calling activity receives it.
                    Objects.requireNonNull(getActivity()).setResult(500);
                    getActivity().finish();
                } else {
                    // A failed response with an empty message gives no feedback beyond the dialog
                    // closing.
                    if (!TextUtils.isEmpty(responseEntity.getMessage())) {
                        ToaUtils.show(getContext(), responseEntity.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                closeLoadingDialog();
                CatchExceptionUtils.getExceptionPars(getActivity(), throwable);
            }
        });
        // Hands the subscription to the base class so it is tracked with the fragment's other
        // disposables.
        addDispose(danger);
    }
}
