/*
 * Shows the user's approvals in two swipeable tabs, each a MyApproveFragment, with a
 * MagicIndicator and a ViewPager both driven by TITLES, so captions and pages line up by position.
 * The top-right icon opens a filter popup for processing status, department, approval category and
 * a start and end date. The choices are kept in public fields that outlive the popup. Department
 * and category are picked in other screens and come back through onActivityResult under request
 * codes 300 and 400. Confirm only calls the ConditionScreen registered through setConditionScreen,
 * so one must be set before that button is tapped.
 */
package com.example.main.activity.approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.common.adapter.MyFragmentPagerAdapter;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseActivity;
import com.example.common.scrollindicator.CommonNavigatorBuilder;
import com.example.common.scrollindicator.HalfCornerGradientNavigatorAdapter;
import com.example.common.scrollindicator.MagicIndicator;
import com.example.common.utils.PopWindowUtils;
import com.example.common.utils.ScreenUtil;
import com.example.common.utils.TimeUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.ExamineStatusBean;
import com.example.main.fragment.approve.MyApproveFragment;
import com.example.main.viewModule.MainViewModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 我的审批
 */
@Route(path = "/main/MyApprovalActivity")
public class MyApproveActivity extends BaseActivity {

    private ImageView mIvNext;
    public PopupWindow popupWindow;
    /**
     * Tab captions. Index 0 pairs with the first fragment from getFragments and index 1 with the
     * second.
     */
    private static final String[] TITLES = {"待我审批的", "我已审批的"};
    private MagicIndicator indicator;
    private ViewPager viewpager;
    /**
     * Status choices for the picker, built in initData. Each entry pairs a label with the code
     * later stored in examineStatusCode.
     */
    private ArrayList<ExamineStatusBean> list;
    private TextView mTvPushTime;
    private TextView mTvPushTime2;
    public Button mBtnConfirm;
    public String approveTypeName;
    public String typeId;
    public String examineStatus;//审批状态
    /**
     * -1 is the code of the first entry in list, so the default matches that entry.
     */
    public int examineStatusCode=-1;
    /**
     * Both dates hold text produced by TimeUtils.ToYearMonthDay2 and are compared by parsing them
     * as yyyy-MM-dd. They survive closing the popup and are written back into its fields when it
     * is reopened.
     */
    public String mStartDate;
    public String mEndDate;
    private TextView mTvProcessingStatusContent;//处理状态
    private TextView mTvDepartmentContent;//部门
    private TextView mTvApprovalClassContent;//审批大类
    /**
     * Set only from a 300/300 result, together with departmentName.
     */
    public String departmentId;//部门id
    public String departmentName;//部门名称
    private OptionsPickerView<String> weightOptions;
    private TimePickerView pvTime;
    public View rootView;
    /**
     * Receives the Confirm tap and stays null until setConditionScreen is called.
     */
    public ConditionScreen conditionScreen;
    public PopWindowUtils popWindowUtils;

    /**
     * Callback with no arguments, so implementations read the chosen filters from this activity's
     * public fields.
     */
    public interface ConditionScreen{
        void callInterface();
    }

    /**
     * Package-private rather than private, so the MyApproveActivity_MembersInjector in the same
     * package can assign it. It is filled by the inject call in onCreate.
     */
    @Inject
    MainViewModule mMainViewModule;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_approval);
        // Injection runs after the layout is set, so mMainViewModule is still null before this
        // line.
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        indicator.setMinimumWidth(ScreenUtil.dip2px(44));
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        mIvNext = (ImageView) findViewById(R.id.iv_next);
        //显示
        mIvNext.setVisibility(View.VISIBLE);
        mIvNext.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_rigth_top));
    }

    @Override
    public void initListener() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的审批");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Relies on initView having assigned mIvNext. This activity is the listener, and the only
        // id it handles in onNoDoubleClick is iv_next.
        mIvNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Positions 0 to 3 map to codes -1, 0, 1 and 2, and the status picker shows them in this
        // order.
        list.add(new ExamineStatusBean("全部", -1));
        list.add(new ExamineStatusBean("驳回", 0));
        list.add(new ExamineStatusBean("审批中", 1));
        list.add(new ExamineStatusBean("已完成", 2));
        //界面初始化
        viewpager.setOffscreenPageLimit(3);
        HalfCornerGradientNavigatorAdapter commonNavigatorAdapter = new HalfCornerGradientNavigatorAdapter();
        commonNavigatorAdapter.setDatas(Arrays.asList(TITLES));
        commonNavigatorAdapter.switchWithViewPager(viewpager);
        new CommonNavigatorBuilder().setAdapter(commonNavigatorAdapter).bindMagicIndicator(indicator).moveWithViewPager(viewpager).build();
        //Fragment+ViewPager+FragmentPagerAdapter
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), getFragments(), Arrays.asList(TITLES));
        viewpager.setAdapter(myFragmentPagerAdapter);
    }

    @Override
    protected void onNoDoubleClick(View v) {
        if (v.getId() == R.id.iv_next) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        // Rebuilds the popup only when none exists or the last one is closed, so a tap while it is
        // open does nothing. Each rebuild inflates fresh views, so the view fields below always
        // point at the latest popup.
        if (popupWindow == null||!popupWindow.isShowing()){
            //显示条件筛选弹出框
            popWindowUtils = new PopWindowUtils(this, R.layout.item_filter);
            popupWindow = popWindowUtils.showPWButtonBottom(mIvNext,  ScreenUtil.dip2px(300),  ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView=popWindowUtils.getRootView();
            //时间
            mTvPushTime=rootView.findViewById(R.id.tv_push_time_content);
            mTvPushTime2=rootView.findViewById(R.id.tv_push_time_content2);
            mBtnConfirm = (Button)rootView. findViewById(R.id.btn_confirm);
            mTvProcessingStatusContent=rootView.findViewById(R.id.tv_processing_status_content);
            mTvDepartmentContent=rootView.findViewById(R.id.tv_department_content);
            mTvApprovalClassContent=rootView.findViewById(R.id.tv_approval_class_content);
            // Fresh views start with the layout's own text. Each filter chosen earlier is copied
            // back only when it is non-empty.
            if (!TextUtils.isEmpty(examineStatus)){
                mTvProcessingStatusContent.setText(examineStatus);
            }
            if (!TextUtils.isEmpty(departmentName)){
                mTvDepartmentContent.setText(departmentName);
            }
            if (!TextUtils.isEmpty(approveTypeName)){
                mTvApprovalClassContent.setText(approveTypeName);
            }
            if (!TextUtils.isEmpty(mStartDate)){
                mTvPushTime.setText(mStartDate);
            }
            if (!TextUtils.isEmpty(mEndDate)){
                mTvPushTime2.setText(mEndDate);
            }
            //审批大类
            mTvApprovalClassContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reply is handled in onActivityResult, which accepts it only when the
                    // result code is also 400.
                    ArouterPathManager.startActivityForResult("/main/ApprovalClassActivity", mActivity, 400);
                }
            });
            //部门(选择组织机构)
            mTvDepartmentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accepted in onActivityResult only with result code 300 and non-null data.
                    ArouterPathManager.startActivityForResult("/main/HOmeOrganizationChildrenActivity", mActivity, 300);
                }
            });
            //处理状态
            mTvProcessingStatusContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // list is set in initData, so this only guards against a tap before that runs.
                    if (list!=null){
                        selectDangerousClass(list);
                    }
                }
            });
            //选择开始时间
            mTvPushTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectYear(mTvPushTime);
                }
            });
            //选择结束时间
            mTvPushTime2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectYear(mTvPushTime2);
                }
            });
            //确认
            mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //这是条件筛选
                    conditionScreen.callInterface();
                }
            });
        }
    }

    public void setConditionScreen(ConditionScreen conditionScreen){
        this.conditionScreen=conditionScreen;
    }

    public void selectYear(TextView textView) {
        // Prevents stacking a second date picker while one is open. Otherwise a new picker is
        // built on each call.
        if (pvTime != null && pvTime.isShowing()) {
            return;
        }
        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and this is the first day of that year.
        // It is the lower bound of the picker, and the current time is the upper bound.
        startDate.set(2000,0,1);
        pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //选中日期格式化为yyyyMMdd字符串
                String startTime = new SimpleDateFormat("yyyyMMdd").format(date);
                if (!TextUtils.isEmpty(startTime)) {
                    // Any view other than the start field is treated as the end field.
                    if (textView.getId() == R.id.tv_push_time_content) {
                        mStartDate = TimeUtils.ToYearMonthDay2(startTime);
                    }else {
                        mEndDate = TimeUtils.ToYearMonthDay2(startTime);
                    }
                    // The check runs only once both bounds exist. It parses them as yyyy-MM-dd, so
                    // it relies on ToYearMonthDay2 returning that form. If parsing fails, the
                    // stack trace is printed and the new value is kept without the order check.
                    if (!TextUtils.isEmpty(mStartDate)&&!TextUtils.isEmpty(mEndDate)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try{
                            // 结束日期早于开始日期时提示错误
                            if(sdf.parse(mEndDate).before(sdf.parse(mStartDate))){
                                ToaUtils.show(mContext,"开始时间不能大于结束时间");
                                if (textView.getId() == R.id.tv_push_time_content) {
                                    mStartDate = mEndDate;
                                    startTime = mEndDate;
                                }else {
                                    mEndDate = mStartDate;
                                    startTime = mStartDate;
                                }
                            }
                        }catch(ParseException e){
                            e.printStackTrace();
                        }
                    }
                    // Shows either the picked day or, after clamping, the other bound.
                    textView.setText(TimeUtils.ToYearMonthDay2(startTime));
                }
            }
        })
                .setRangDate(startDate,Calendar.getInstance())
                .setLayoutRes(R.layout.pickerview_custom_date, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvTitle.setText("选择日期");
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.dismiss();
                            }
                        });

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData delivers the wheel's current date to onTimeSelect.
                                // Cancel only dismisses, leaving the fields and text unchanged.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true,true,true,false,false,false})
                .setLabel("年", "月", "日", "", "", "")
                .setDate(Calendar.getInstance())// 默认选中当前时间
                .setLineSpacingMultiplier(2.3f)//设置两横线之间的间隔倍数
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(mActivity, R.color.color_F0F0F0))
                .build();
        pvTime.show();
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Order must match TITLES, since the indicator and the adapter pair captions with pages by
        // index.
        fragmentList.add(MyApproveFragment.getInstance(1));//待我审批
        fragmentList.add(MyApproveFragment.getInstance(2));//我已审批
        return fragmentList;
    }

    /**
     * 选择处理状态
     */
    public void selectDangerousClass(List<ExamineStatusBean> data) {
        // Status labels in data order, so the picker index options1 indexes both this list and
        // data.
        ArrayList<String> departments = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            departments.add(data.get(i).getExamineStatus());
        }
        //条件选择器
        weightOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                examineStatus = departments.get(options1);
                if (!TextUtils.isEmpty(examineStatus)) {
                    mTvProcessingStatusContent.setText(Html.fromHtml(examineStatus));
                    // The code is found by label, so duplicate labels leave the code of the last
                    // match. For example, picking position 2 of the list from initData yields
                    // examineStatusCode 1.
                    for (int i = 0; i <data.size() ; i++) {
                        if (data.get(i).getExamineStatus().equals(examineStatus)){
                            examineStatusCode=data.get(i).getExamineStatusCode();
                        }
                    }
                }else {
                    // An empty label resets to the first entry's values: the label meaning all,
                    // and code -1.
                    mTvProcessingStatusContent.setText("");
                    examineStatus="全部";
                    examineStatusCode=-1;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                tvTitle.setText("选择状态");
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        weightOptions.dismiss();
                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        weightOptions.returnData();
                        weightOptions.dismiss();
                    }
                });
            }
        })
                .setDividerColor(ContextCompat.getColor(mContext, R.color.color_F0F0F0))
                .setLineSpacingMultiplier(2.3f)
                .setContentTextSize(18)
                .setSelectOptions(0)
                .isCenterLabel(true)
                .setOutSideCancelable(false)
                .isRestoreItem(true)
                .build();
        weightOptions.setPicker(departments);
        weightOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes must both be 300. The department text view updated here is the
        // one from the most recently built popup.
        if (requestCode == 300 &&resultCode== 300&&data!=null) {
            departmentId =data.getStringExtra("departmentId");
            departmentName =data.getStringExtra("departmentName");
            mTvDepartmentContent.setText(departmentName);
        }
        if (requestCode == 400 &&resultCode== 400&&data!=null) {
            // The category arrives inside a nested Bundle extra named bundle, not as top-level
            // extras.
            Bundle bundle = data.getBundleExtra("bundle");
            typeId=bundle.getString("typeId");
            approveTypeName=bundle.getString("approveTypeName");
            mTvApprovalClassContent.setText(approveTypeName);
             }
        // A 500/500 result, with or without data, is passed on to this activity's caller as 500,
        // and the screen closes.
        if (requestCode == 500 && resultCode == 500){
            setResult(500);
            finish();
        }
    }
}
