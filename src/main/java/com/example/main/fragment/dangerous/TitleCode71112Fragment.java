/*
 * Collects an audit opinion and a red-line checkbox for a danger entity from the arguments and
 * posts them as a DangerProcessBean through MainViewModule.getDanger. lazyLoad injects the view
 * module, wires the label, checkbox, button and text watcher, and then reads the entity from the
 * Bundle built by getInstance. The watcher keeps auditOpinion trimmed and counts it against 80,
 * onCheckedChanged mirrors the checkbox into isChecked, and submit reads both when the button is
 * pressed. The request carries status code 100, and success finishes the host activity with result
 * code 500.
 */
package com.example.main.fragment.dangerous;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import javax.inject.Inject;

/**
 * 审核意见
 */
public class TitleCode71112Fragment extends AbstractLazyBaseFragment implements CompoundButton.OnCheckedChangeListener {

    private DangerEntity dangerEntity;
    @Inject
    MainViewModule mMainViewModule;
    /**
     * Stays false until the checkbox fires, so a box that is never touched submits eightDuty as
     * "1".
     */
    private boolean isChecked;
    /**
     * Starts as "" rather than null and is reset to "" when the field is cleared, so the empty
     * check in submit covers both the untouched and the cleared field.
     */
    private String auditOpinion = "";
    private EditText mEtAuditOpinion;

    @Override
    protected int setContentView() {
        return R.layout.fragment_title_code71112;
    }

    @Override
    protected void lazyLoad() {
        ComponentManager.getAppComponent(getActivity()).inject(this);
        initView();
        initData();
    }

    private void initView() {
        TextView mTvAuditOpinion = findViewById(R.id.tv_audit_opinion);
        String red5 = "<font color='#FF0000'> &#42; </font>";
        String auditOpinion1 = "审核意见:";
        String redAuditOpinion = red5 + auditOpinion1;
        mTvAuditOpinion.setText(Html.fromHtml(redAuditOpinion));
        mEtAuditOpinion = findViewById(R.id.et_audit_opinion);
        Button mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        CheckBox mCbRedLine = findViewById(R.id.cb_red_line);
        mCbRedLine.setOnCheckedChangeListener(this);
        mEtAuditOpinion.addTextChangedListener(new MyTextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Text made only of spaces passes this check but trims to "", which submit then
                // rejects as an empty opinion.
                if (!TextUtils.isEmpty(mEtAuditOpinion.getText().toString())) {
                    auditOpinion = mEtAuditOpinion.getText().toString().trim();
                    TextView mTvEnterSum = findViewById(R.id.tv_enter_sum);
                    mTvEnterSum.setText(auditOpinion.length() + "/80");
                    // Reaching 80 characters only raises a toast; the text is not cut.
                    if (auditOpinion.length() >= 80) {
                        ToaUtils.show(getContext(), "长度限制");
                    }
                } else {
                    auditOpinion = "";
                    TextView mTvEnterSum = findViewById(R.id.tv_enter_sum);
                    mTvEnterSum.setText("0/80");
                }
            }
        });
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("pageCode");
            dangerEntity = arguments.getParcelable("dangerEntity");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The parameter shadows the field, so the this prefix is what stores the state.
        this.isChecked = isChecked;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onNoDoubleClick(View v) {
        // Clicks do nothing until initData has found an entity, which keeps submit from reading a
        // null entity.
        if (R.id.btn_submit == v.getId() && dangerEntity != null) {
            submit();
        }
    }

    public static TitleCode71112Fragment getInstance(String pageCode, DangerEntity dangerEntity) {
        TitleCode71112Fragment sf = new TitleCode71112Fragment();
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
        // Validation runs before any request field is built, so an empty opinion leaves nothing
        // half prepared.
        if (TextUtils.isEmpty(auditOpinion)) {
            ToaUtils.show(getContext(), "审核意见不能为空");
            return;
        }
        DangerProcessBean dangerProcessBean = new DangerProcessBean();
        dangerProcessBean.setDangerId(dangerEntity.getId());
        dangerProcessBean.setStatusCode(String.valueOf(dangerEntity.getStatusCode()));
        dangerProcessBean.setCreateTime(dangerEntity.getCreateTime());
        dangerProcessBean.setReviewAdvice(auditOpinion);
        // A checked box maps to "0" and an unchecked one to "1".
        if (isChecked) {
            dangerProcessBean.setEightDuty("0");
        } else {
            dangerProcessBean.setEightDuty("1");
        }
        // This later call overwrites the status code set from the entity, so the server always
        // receives "100" from this form.
        dangerProcessBean.setStatusCode(String.valueOf(100));
        // Offline, the method returns here before the loading dialog opens, leaving the form as it
        // was.
        boolean connected = NetUtils.isConnected(mActivity, true);
        if (!connected) {
            return;
        }
        showLoadingDialog();
        Disposable danger = mMainViewModule.getDanger(dangerProcessBean).subscribe(new Consumer<PublicResponseEntity<Void>>() {
            @Override
            public void accept(PublicResponseEntity<Void> responseEntity) {
                closeLoadingDialog();
                if (responseEntity.isSuccess()) {
                    ToaUtils.show(mActivity, "提交完成");
                    // Result code 500 is set before finish so the calling activity receives it.
                    mActivity.setResult(500);
                    mActivity.finish();
                } else {
                    // A failure with an empty message only closes the dialog, with no toast.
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
        // Registers the subscription with the base class alongside the fragment's other
        // disposables.
        addDispose(danger);
    }
}
