/*
 * Collects a rectification plan for a danger entity: a target department, a requirement text, and
 * a start and end time, and posts it through MainViewModule.getDanger. lazyLoad injects the view
 * module, wires the views and starts a timer that sends message 17 to mHandler every 1.5 seconds.
 * Each tick compares the two date fields, clearing the end date if it falls before the start, and
 * otherwise showing the span between them. The chosen department is stored through
 * setSelectdepartmentData. submit checks the department, the requirement and both dates in that
 * order, and onDestroy stops the timer and drops pending ticks.
 */
package com.example.main.fragment.dangerous;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.common.arouter.ArouterPathManager;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.SelectUtils;
import com.example.common.utils.TimeUtils;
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

import java.util.Date;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * 整改方案
 */
public class TitleCode8Fragment extends AbstractLazyBaseFragment {
    private String pageCode;
    /**
     * Starts as "" and returns to "" when the field is cleared, so the empty check in submit
     * catches both cases.
     */
    private String claim = "";
    private EditText mEtClaim;
    private DangerEntity dangerEntity;
    private TextView mTvSelectDepartment;
    private TextView mTvTotalTime;
    private TextView mTvEndDate;
    private TextView mTvStatrDate;
    private String mDepartmentId;
    private String mDepartmentName;
    /**
     * Created by startTimer and cancelled in onDestroy; the timer thread only posts messages and
     * never touches views itself.
     */
    private Timer mTimer;
    @Inject
    MainViewModule mMainViewModule;
    /**
     * Created with the looper of the thread that constructs the fragment, so handleMessage updates
     * views on that thread rather than on the timer thread.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 17, the timer tick, is handled, and both dates must be non-empty before
            // they are compared.
            if (msg.what == 17) {
                String statrTime = mTvStatrDate.getText().toString();
                String endTime = mTvEndDate.getText().toString();
                if (!TextUtils.isEmpty(statrTime)) {
                    if (!TextUtils.isEmpty(endTime)) {
                        Date startDate = TimeUtils.parseServerTime(statrTime, null);
                        Date endDate = TimeUtils.parseServerTime(endTime, null);
                        // Equal times pass because after is strict; a start later than the end
                        // clears the end field and skips the duration, and the next tick then
                        // finds the end empty.
                        if (startDate.after(endDate)) {
                            ToaUtils.show(getContext(), "开始时间不能大于结束时间");
                            mTvEndDate.setText("");
                            return;
                        }
                        // Recomputed on every tick, so the total follows a changed date within
                        // about 1.5 seconds.
                        String twoTimeDifference = TimeUtils.getTwoTimeDifference(statrTime, endTime);
                        mTvTotalTime.setText(twoTimeDifference);
                    }
                }
            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.fragment_title_code8;
    }

    @Override
    protected void lazyLoad() {
        ComponentManager.getAppComponent(getActivity()).inject(this);
        initView();
        initData();
    }

    private void initView() {
        TextView mTvRectificationRequirements = findViewById(R.id.tv_rectification_requirements);
        mTvSelectDepartment = findViewById(R.id.tv_select_department);
        mEtClaim = findViewById(R.id.et_claim);
        mTvStatrDate = findViewById(R.id.tv_statr_date);
        mTvEndDate = findViewById(R.id.tv_end_date);
        mTvTotalTime = findViewById(R.id.tv_total_time);
        Button mBtnSubmit = findViewById(R.id.btn_submit);
        String red5 = "<font color='#FF0000'> &#42; </font>";
        String rectificationRequirements1 = "整改要求:";
        String redRectificationRequirements = red5 + rectificationRequirements1;
        mTvRectificationRequirements.setText(Html.fromHtml(redRectificationRequirements));
        mBtnSubmit.setOnClickListener(this);
        mTvStatrDate.setOnClickListener(this);
        mTvEndDate.setOnClickListener(this);
        mTvSelectDepartment.setOnClickListener(this);
        mEtClaim.addTextChangedListener(new MyTextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Keeps claim trimmed and mirrored in the counter; text of only spaces trims to ""
                // and fails the requirement check in submit, and 80 or more characters only raises
                // a toast.
                if (!TextUtils.isEmpty(mEtClaim.getText().toString())) {
                    claim = mEtClaim.getText().toString().trim();
                    TextView mEttEnterSumClaim = findViewById(R.id.tv_enter_sum_claim);
                    mEttEnterSumClaim.setText(claim.length() + "/80");
                    if (claim.length() >= 80) {
                        ToaUtils.show(getContext(), "长度限制");
                    }
                } else {
                    claim = "";
                    TextView mEttEnterSumClaim = findViewById(R.id.tv_enter_sum_claim);
                    mEttEnterSumClaim.setText("0/80");
                }
            }
        });
        // Polling starts only after mTvStatrDate and mTvEndDate are bound, because the handler
        // reads both views.
        startTimer();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            pageCode = arguments.getString("pageCode");
            dangerEntity = arguments.getParcelable("dangerEntity");
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onNoDoubleClick(View v) {
        if (R.id.tv_statr_date == v.getId()) {
            // The picker is given the start view itself; the timer tick rereads its text rather
            // than relying on a callback here.
            SelectUtils.selectYear2(mTvStatrDate, getContext(), "开始时间");

        } else if (R.id.tv_end_date == v.getId()) {
            SelectUtils.selectYear2(mTvEndDate, getContext(), "结束时间");

        } else if (R.id.tv_select_department == v.getId()) {
            // The department chooser is started from the host activity with request code 300.
            ArouterPathManager.startActivityForResult("/main/HOmeOrganizationChildrenActivity", getActivity(), 300);

        } else if (R.id.btn_submit == v.getId()) {
            submit();
        }
    }

    public static TitleCode8Fragment getInstance(String pageCode, DangerEntity dangerEntity) {
        TitleCode8Fragment sf = new TitleCode8Fragment();
        Bundle b = new Bundle();
        b.putString("pageCode", pageCode);
        b.putParcelable("dangerEntity", dangerEntity);
        sf.setArguments(b);
        return sf;
    }

    /**
     * Stores the department id and name for the request; the check in submit looks only at the
     * text view, which this sets to the name.
     */
    public void setSelectdepartmentData(String departmentId, String departmentName) {
        this.mDepartmentId = departmentId;
        this.mDepartmentName = departmentName;
        mTvSelectDepartment.setText(mDepartmentName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops new ticks, and removing message 17 drops any that are already
        // queued, so no tick reaches the views after destruction.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeMessages(17);
        }
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(17);
            }
        };
        // Any earlier timer is cancelled first, so repeated calls never leave two timers posting
        // ticks.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The first tick comes after 200 ms, then one every 1500 ms.
        mTimer.schedule(timerTask, 200, 1500);
    }

    /**
     * 提交
     */
    private void submit() {
        // Part of the bean is filled before validation; an early return simply discards it.
        DangerProcessBean dangerProcessBean = new DangerProcessBean();
        dangerProcessBean.setDangerId(dangerEntity.getId());
        dangerProcessBean.setStatusCode(String.valueOf(dangerEntity.getStatusCode()));
        dangerProcessBean.setRequireContent(claim);
        dangerProcessBean.setCreateTime(dangerEntity.getCreateTime());
        // The checks run in this order and stop at the first failure, so each press shows a single
        // message.
        if (TextUtils.isEmpty(mTvSelectDepartment.getText().toString())) {
            ToaUtils.show(getActivity(), "请选择部门");
            return;
        }
        if (TextUtils.isEmpty(claim)) {
            ToaUtils.show(getContext(), "整改要求不能为空");
            return;
        }
        if (TextUtils.isEmpty(mTvStatrDate.getText().toString())) {
            ToaUtils.show(getActivity(), "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(mTvEndDate.getText().toString())) {
            ToaUtils.show(getActivity(), "请选择结束时间");
            return;
        }
        dangerProcessBean.setTransmitDeptName(mDepartmentName);
        dangerProcessBean.setTransmitDeptId(mDepartmentId);
        // Each space becomes T, so a date and time written with a space separator are sent joined
        // by T in ISO 8601 style.
        dangerProcessBean.setRequireFrom(mTvStatrDate.getText().toString().replace(" ", "T"));
        dangerProcessBean.setRequireTo(mTvEndDate.getText().toString().replace(" ", "T"));
        // Page code 8 sends status code 7; any other page code keeps the entity's own status.
        if ("8".equals(pageCode)) {
            dangerProcessBean.setStatusCode(String.valueOf(7));
        }
        // Offline, the method returns before the loading dialog opens.
        boolean connected = NetUtils.isConnected(Objects.requireNonNull(getActivity()), true);
        if (!connected) {
            return;
        }
        showLoadingDialog();
        Disposable danger = mMainViewModule.getDanger(dangerProcessBean).subscribe(new Consumer<PublicResponseEntity<Void>>() {
            @Override
            public void accept(PublicResponseEntity<Void> responseEntity) throws Exception {
                closeLoadingDialog();
                if (responseEntity.isSuccess()) {
                    ToaUtils.show(getActivity(), "提交完成");
                    // Result code 500 is set before finish so the calling activity receives it.
                    Objects.requireNonNull(getActivity()).setResult(500);
                    getActivity().finish();
                } else {
                    // A failure with an empty message only closes the dialog.
                    if (!TextUtils.isEmpty(responseEntity.getMessage())) {
                        ToaUtils.show(getContext(), responseEntity.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                closeLoadingDialog();
                CatchExceptionUtils.getExceptionPars(getActivity(), throwable);
            }
        });
        // The base class tracks this subscription with the fragment's other disposables.
        addDispose(danger);
    }
}
