/*
 * Collects a handler, a rectification requirement and a start and end time for one danger record,
 * and submits them as a DangerProcessBean through MainViewModule.getDanger. lazyLoad injects
 * dependencies, binds views and listeners, starts a repeating Timer, and then reads the pageCode
 * and dangerEntity that getInstance put in the arguments. The Timer posts message 17 to mHandler,
 * which checks the two time views and fills in the total duration. Either operator request stores
 * its list in data, and submit later searches that list to turn the chosen real name into an
 * operator id.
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

import com.example.common.error.CatchExceptionUtils;
import com.example.common.greendao.database.DBUserUtils;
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
import com.example.main.entity.UserSelfOperatorListEntity;
import com.example.main.viewModule.MainViewModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class TitleCode210Fragment extends AbstractLazyBaseFragment {


    private EditText mEtClaim;
    private TextView mTvTotalTime;
    private TextView mTvStatrDate;
    private TextView mTvEndDate;
    private TextView mTvResponsiblePerson;
    /**
     * Package-private so TitleCode210Fragment_MembersInjector can assign it; set by the inject
     * call in lazyLoad before any request uses it.
     */
    @Inject
    MainViewModule mMainViewModule;
    /**
     * Holds the list from whichever operator request succeeded last, and is null until one
     * succeeds; submit looks up the operator id here by real name.
     */
    private List<UserSelfOperatorListEntity> data;//经办人集合

    /**
     * Chooses which operator request a tap runs and which status code submit sends ("2" sends "3",
     * "10" sends "10"); null when no arguments were given.
     */
    private String pageCode;
    /**
     * Supplies the danger id, status code and create time that submit copies into the bean.
     */
    private DangerEntity dangerEntity;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {
                String startTime = mTvStatrDate.getText().toString();
                String endTime = mTvEndDate.getText().toString();
                // Does nothing while either time view is empty, so ticks before both times are
                // picked are no-ops.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    //前一个时间不能大于后一个时间
                    Date startDate = TimeUtils.parseServerTime(startTime, null);
                    Date endDate = TimeUtils.parseServerTime(endTime, null);
                    // Clearing the end view makes the next ticks skip again, so the warning
                    // appears once for each bad pick, not every 1500 ms.
                    if (startDate.after(endDate)) {
                        ToaUtils.show(getContext(), "开始时间不能大于结束时间");
                        mTvEndDate.setText("");
                    } else {
                        // Rewritten on every tick, so the total follows a changed start or end
                        // time within about 1.5 s.
                        String time = TimeUtils.getTwoTimeDifference(startTime, endTime);
                        mTvTotalTime.setText(time);
                    }
                }
            }
        }
    };
    /**
     * Trimmed requirement text kept in step by the text watcher; submit checks this field, not the
     * EditText, and it starts as "" so submit rejects it until something is typed.
     */
    private String claim = "";
    /**
     * Cache for pageCode "2": once it is non-empty, getUserOperatorList reuses it and makes no
     * request.
     */
    private ArrayList<String> briefNames = new ArrayList<>();//经办人姓名
    /**
     * Replaced by startTimer and cancelled in onDestroy.
     */
    private Timer mTimer;

    @Override
    protected int setContentView() {
        return R.layout.fragment_title_code210;
    }

    @Override
    protected void lazyLoad() {
        // Injection must run first, because initView's listeners and every request use
        // mMainViewModule; the arguments are read last because only the click handlers use them.
        ComponentManager.getAppComponent(getActivity()).inject(this);
        initView();
        initData();
    }

    private void initView() {

        TextView tvRectificationRequirements = findViewById(R.id.tv_rectification_requirements);
        // The red asterisk marks the requirement as mandatory, matching submit's check that claim
        // is not empty.
        tvRectificationRequirements.setText(Html.fromHtml("<font color='#FF0000'> &#42; </font>" + "整改要求:"));

        mTvResponsiblePerson = findViewById(R.id.tv_responsible_person);
        mEtClaim = findViewById(R.id.et_claim);
        mTvStatrDate = findViewById(R.id.tv_statr_date);
        mTvEndDate = findViewById(R.id.tv_end_date);
        mTvTotalTime = findViewById(R.id.tv_total_time);
        Button mBtnSubmit = findViewById(R.id.btn_submit);

        mBtnSubmit.setOnClickListener(this);
        mTvStatrDate.setOnClickListener(this);
        mTvEndDate.setOnClickListener(this);
        mTvResponsiblePerson.setOnClickListener(this);

        mEtClaim.addTextChangedListener(new MyTextWatcher() {
            @Override
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // The counter shows the trimmed length, so "  abc " shows 3/80; text made only of
                // spaces is not empty, but it trims to "", leaving claim empty and the counter at
                // 0/80.
                if (!TextUtils.isEmpty(mEtClaim.getText().toString())) {
                    claim = mEtClaim.getText().toString().trim();
                    ((TextView) findViewById(R.id.tv_enter_sum_claim)).setText(claim.length() + "/80");
                    // A length of 80 or more only shows a warning; nothing here cuts the text.
                    if (claim.length() >= 80) {
                        ToaUtils.show(getContext(), "长度限制");
                    }
                } else {
                    claim = "";
                    ((TextView) findViewById(R.id.tv_enter_sum_claim)).setText("0" + "/80");
                }
            }

        });
        // Started on each lazyLoad in place of the one before; the first check fires after 200 ms,
        // then one every 1500 ms.
        startTimer();
    }


    /**
     * Reads the keys written by getInstance; if there are no arguments, both fields stay null.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            pageCode = arguments.getString("pageCode");
            dangerEntity = arguments.getParcelable("dangerEntity");
        }

    }

    @Override
    protected void onNoDoubleClick(View view) {
        if (R.id.tv_statr_date == view.getId()) {//开始时间
            // The two time views are read back as text by the timer and by submit, so they are the
            // only place a picked time is kept.
            SelectUtils.selectYear2(mTvStatrDate, getContext(), "开始时间");
        } else if (R.id.tv_end_date == view.getId()) {//结束时间
            SelectUtils.selectYear2(mTvEndDate, getContext(), "结束时间");
        } else if (R.id.tv_responsible_person == view.getId()) {
            // Both pick by real name: pageCode "2" with a cache, and "10" without one. Any other
            // code opens no picker.
            if ("2".equals(pageCode)) {
                getUserOperatorList();
            } else if ("10".equals(pageCode)) {
                getUserSelfOperatorList();
            }
        } else if (R.id.btn_submit == view.getId()) {//提交
            submit();
        }
    }


    /**
     * 加载经办人（按姓名）并弹出选择，结果会缓存
     */
    private void getUserOperatorList() {
        // Fetches only while the cache is empty; when offline it returns before any dialog opens.
        // An empty or null result leaves briefNames empty, so the next tap fetches again.
        if (briefNames.size() == 0) {
            if (!NetUtils.isConnected(mActivity, true)) {
                return;
            }

            showLoadingDialog();
            // Requests by the stored user's department id; Objects.requireNonNull throws if
            // DBUserUtils.getUser() returns null.
            addDispose(mMainViewModule.getUserOperatorList(Objects.requireNonNull(DBUserUtils.getUser()).getDepartmentId())
                    .subscribe(entity -> {
                        closeLoadingDialog();
                        // A response that is not successful only closes the dialog; no message is
                        // shown.
                        if (entity.isSuccess()) {
                            data = entity.getData();
                            if (data != null) {
                                briefNames = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    String realName = data.get(i).getRealName();
                                    briefNames.add(realName);
                                }
                                if (briefNames.size() > 0) {
                                    SelectUtils.selectRadioButton(briefNames, getContext(), mTvResponsiblePerson, "选择经办人");
                                } else {
                                    ToaUtils.show(getContext(), "无可选经办人");
                                }
                            }
                        }
                    }, e -> {
                        closeLoadingDialog();
                        CatchExceptionUtils.getExceptionPars(getContext(), e);
                    }));
        } else {
            // Cached path: no request is made and no loading dialog is shown.
            SelectUtils.selectRadioButton(briefNames, getContext(), mTvResponsiblePerson, "选择经办人");
        }
    }


    /**
     * 加载经办人（按姓名）并弹出选择
     */
    private void getUserSelfOperatorList() {
        // Unlike the cached picker, it builds a new local name list each time, so every tap makes
        // a request; it still overwrites data for submit's id lookup.
        if (!NetUtils.isConnected(mActivity, true)) {
            return;
        }

        showLoadingDialog();
        addDispose(mMainViewModule.getUserSelfOperatorList(Objects.requireNonNull(DBUserUtils.getUser()).getDepartmentId())
                .subscribe(entity -> {
                    closeLoadingDialog();
                    if (entity.isSuccess()) {
                        data = entity.getData();
                        if (data != null) {
                            ArrayList<String> Names = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                Names.add(data.get(i).getRealName());
                            }
                            if (Names.size() > 0) {
                                SelectUtils.selectRadioButton(Names, getContext(), mTvResponsiblePerson, "选择经办人");
                            } else {
                                ToaUtils.show(getContext(), "无可选经办人");
                            }

                        }
                    }
                }, e -> {
                    closeLoadingDialog();
                    CatchExceptionUtils.getExceptionPars(getContext(), e);
                }));

    }


    /**
     * Puts both values in the arguments bundle under the keys that initData reads back.
     */
    public static TitleCode210Fragment getInstance(String pageCode, DangerEntity dangerEntity) {
        TitleCode210Fragment titleCode210Fragment = new TitleCode210Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageCode", pageCode);
        bundle.putParcelable("dangerEntity", dangerEntity);
        titleCode210Fragment.setArguments(bundle);
        return titleCode210Fragment;
    }


    @Override
    public void onDestroy() {
        // Cancelling the timer stops new ticks, and removing queued 17 messages keeps
        // handleMessage from touching views after the fragment is destroyed.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeMessages(17);
        }
    }

    private void startTimer() {
        // The task only posts a message, so all reading and writing of views happens in mHandler
        // and never on the Timer's own background thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(17);
            }
        };
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(task, 200, 1500);
    }

    /**
     * 提交
     */
    private void submit() {
        // Fills the bean from dangerEntity first, then checks operator, requirement, start time
        // and end time in that order; the first failed check shows a toast and returns without
        // sending a request.
        DangerProcessBean dangerProcessBean = new DangerProcessBean();
        dangerProcessBean.setDangerId(dangerEntity.getId());
        dangerProcessBean.setStatusCode(String.valueOf(dangerEntity.getStatusCode()));
        dangerProcessBean.setCreateTime(dangerEntity.getCreateTime());
        //经办人
        if (TextUtils.isEmpty(mTvResponsiblePerson.getText().toString())) {
            ToaUtils.show(getActivity(), "请选择经办人");
            return;
        }
        //整改要求
        if (TextUtils.isEmpty(claim)) {
            ToaUtils.show(getActivity(), "整改要求不能为空");
            return;
        } else {
            dangerProcessBean.setRequireContent(claim);
        }
        if (TextUtils.isEmpty(mTvStatrDate.getText().toString())) {
            ToaUtils.show(getActivity(), "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(mTvEndDate.getText().toString())) {
            ToaUtils.show(getActivity(), "请选择结束时间");
            return;
        }
        String operatorName = mTvResponsiblePerson.getText().toString().trim();
        //经办人Id
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getRealName().equals(operatorName)) {
                dangerProcessBean.setOperatorId(data.get(i).getId());
            }
        }
        //经办人名字
        dangerProcessBean.setOperatorName(operatorName);
        //开始时间
        dangerProcessBean.setRequireFrom(mTvStatrDate.getText().toString().replace(" ", "T"));
        //结束时间
        dangerProcessBean.setRequireTo(mTvEndDate.getText().toString().replace(" ", "T"));
        //状态码
        if ("2".equals(pageCode)) {
            dangerProcessBean.setStatusCode("3");
        } else if ("10".equals(pageCode)) {
            dangerProcessBean.setStatusCode("10");
        }

        // The network check comes after validation, so validation messages still show while
        // offline.
        if (!NetUtils.isConnected(mActivity, true)) {
            return;
        }
        showLoadingDialog();
        addDispose(mMainViewModule.getDanger(dangerProcessBean).subscribe(dangerResponseEntity -> {
                    closeLoadingDialog();
                    if (dangerResponseEntity.isSuccess()) {
                        ToaUtils.show(getActivity(), "提交完成");
                        // On success the activity finishes with result code 500; on failure the
                        // screen stays open and the server message is shown only if it is
                        // non-empty.
                        mActivity.setResult(500);
                        mActivity.finish();
                    } else {
                        if (!TextUtils.isEmpty(dangerResponseEntity.getMessage())) {
                            ToaUtils.show(getContext(), dangerResponseEntity.getMessage());
                        }
                    }
                }

                , throwable -> {
                    closeLoadingDialog();
                    CatchExceptionUtils.getExceptionPars(getActivity(), throwable);
                }));


    }


}
