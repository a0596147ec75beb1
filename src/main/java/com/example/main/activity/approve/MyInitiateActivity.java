/*
 * Shows a paged list of approval requests that the current user started, loaded through
 * MainViewModule and narrowed by a filter popup for status, department, approval type and date
 * range. Pull-to-refresh and load-more set mRefresh and mPage, then call getRiskySearch. That
 * method builds the query from every filter field and uses mRefresh to decide whether results
 * replace or extend the adapter data. Filter picks come from local pickers and from
 * onActivityResult (department 300, type 400). They only change the list when the popup's confirm
 * button reruns the query from page 1.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseActivity;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.param.LoadingTypeEnum;
import com.example.common.utils.NetUtils;
import com.example.common.utils.PopWindowUtils;
import com.example.common.utils.ScreenUtil;
import com.example.common.utils.TimeUtils;
import com.example.common.utils.ToaUtils;
import com.example.common.view.CustomRefreshHeadView;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.ExamineStatusBean;
import com.example.main.entity.OrganizationEntity;
import com.example.main.entity.RiskySearchBean;
import com.example.main.entity.RiskySearchEntity;
import com.example.main.viewModule.MainViewModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 我发起的(审批)
 */
@Route(path = "/main/MyInitiateActivity")
public class MyInitiateActivity extends BaseActivity {

    /**
     * Set only by the inject call in onCreate, through MyInitiateActivity_MembersInjector, so
     * getRiskySearch must not run before that call.
     */
    @Inject
    MainViewModule mMainViewModule;

    private ImageView mIvNext;//点击 选择条件界面、

    private PopWindowUtils popWindowUtils;
    private PopupWindow popupWindow;


    /**
     * 普通的adapter
     */
    private BaseQuickAdapter<RiskySearchEntity.RecordsBean, BaseViewHolder> adapter;
    private RecyclerView recyclerView;

    /**
     * 刷新控件
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Read by the response handler: DEFAULT and REFRESH replace the adapter data, LOAD_MORE
     * appends to it. LOAD_MORE is also the only mode in which a failed request rolls mPage back.
     */
    private LoadingTypeEnum mRefresh = LoadingTypeEnum.DEFAULT;//是否下拉刷新  默认是不刷新
    /**
     * One-based page sent as pageNo. It is raised before a load-more and lowered again when that
     * request cannot run or fails, so it tracks the last page asked for successfully.
     */
    private int mPage = 1;//页数

    /**
     * departmentId and departmentName come back from the department screen (result 300). typeId
     * and approveTypeName start from the launch extras and are replaced by the type screen (result
     * 400).
     */
    private String departmentId;//部门id
    private String departmentName;//部门名称
    private String typeId;//类型id
    private String approveTypeName;//审批名称

    private TextView mTvPushTime;//开始时间
    private TextView mTvPushTime2;//结束时间


    /**
     * Set by selectYear from TimeUtils.ToYearMonthDay2 and sent to the server only when non-empty.
     */
    private String mStartDate;//开始时间
    private String mEndDate;//结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_initiate);
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我发起的");

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvNext = findViewById(R.id.iv_next);
        mIvNext.setVisibility(View.VISIBLE);
        //查看 顶部的圆点
        mIvNext.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_rigth_top));

        // getExtras returns null when the activity is started without extras, so a typeId or
        // approveTypeName extra must be supplied or this line throws.
        Bundle extras = getIntent().getExtras();
        typeId = extras.getString("typeId");
        approveTypeName = extras.getString("approveTypeName");
    }

    @Override
    public void initListener() {
        initStatusBar(R.color.color_508cf7);
        mIvNext.setOnClickListener(MyInitiateActivity.this);

        recyclerView = findViewById(R.id.recyclerView);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeadView(mContext));
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//滑动至listview底部，满屏才可以触发上拉事件
        mRefreshLayout.setHeaderHeight(80);//下拉头的高度
        //RecyclerView的滚动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Refresh is toggled only while the list can still scroll down. At the bottom, or
                // when a short list fits the screen, the previous enable state is kept.
                if (recyclerView.canScrollVertically(1)) {//还可以上滑
                    if (!recyclerView.canScrollVertically(-1)) {//不可以下滑,在列表最顶端
                        mRefreshLayout.setEnableRefresh(true);//允许下拉刷新
                    } else {
                        mRefreshLayout.setEnableRefresh(false);//不允许下拉刷新
                    }
                }

            }
        });
        //刷新事件
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The load-more indicator is closed at once. Progress is shown by the loading
                // dialog in getRiskySearch instead.
                mRefreshLayout.finishLoadMore();
                mRefresh = LoadingTypeEnum.LOAD_MORE;
                // Advancing the page before the request is undone in getRiskySearch on no
                // connection, an unsuccessful response or an error. For example, going from page 2
                // to 3 and then failing leaves mPage at 2.
                mPage++;
                getRiskySearch();//拉取列表缓存数据
            }

            //刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mRefreshLayout.finishRefresh();
                // Page 1 with REFRESH makes the response replace the whole adapter list.
                mPage = 1;
                mRefresh = LoadingTypeEnum.REFRESH;
                getRiskySearch();//拉取列表缓存数据
            }
        });
    }

    /**
     * Status choices for the picker. Code -1 stands for all statuses and keeps the status field
     * out of the query.
     */
    private ArrayList<ExamineStatusBean> list;

    @Override
    public void initData() {
        // Reads the same extras as initView, so typeId and approveTypeName are reset to the launch
        // values here too.
        Bundle extras = getIntent().getExtras();
        typeId = extras.getString("typeId");
        approveTypeName = extras.getString("approveTypeName");

        list = new ArrayList<>();
        list.add(new ExamineStatusBean("全部", -1));
        list.add(new ExamineStatusBean("驳回", 0));
        list.add(new ExamineStatusBean("审批中", 1));
        list.add(new ExamineStatusBean("已完成", 2));

        // Starts with no data. Each row shows the proposer name joined to the approval name with
        // 的.
        adapter = new BaseQuickAdapter<RiskySearchEntity.RecordsBean, BaseViewHolder>(R.layout.item_apply_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, RiskySearchEntity.RecordsBean item) {
                helper.setText(R.id.tv_name, item.getProposerName() + "的" + item.getApproveName());
                // A null or empty createTime shows "--". Otherwise the ISO "T" separator is turned
                // into a space.
                helper.setText(R.id.tv_apply_time_content, TextUtils.isEmpty(item.getCreateTime()) ? "--" : item.getCreateTime().replace("T", " "));
                // The first character of the proposer name is used as the avatar text, so this
                // expects a non-empty name.
                helper.setText(R.id.tv_head, item.getProposerName().substring(0, 1));
                helper.getView(R.id.rl_apply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArouterPathManager.startActivity("/main/ApprovalInfoActivity",
                                ApprovalInfoActivity.setBundle(item));
                    }
                });
            }
        };
        // recyclerView is looked up in initListener, so that method must have run before this one.
        recyclerView.setAdapter(adapter);

        getRiskySearch();//拉取列表缓存数据
    }


    /**
     * 拉取列表缓存数据
     */
    private void getRiskySearch() {
        // Without a connection no dialog is shown, and a load-more gives its page back so the
        // next one asks for it again.
        if (!NetUtils.isConnected(mContext, true)) {
            if (mRefresh == LoadingTypeEnum.LOAD_MORE) mPage--;
            return;
        }
        // Every request shows the dialog, and both the success and the error consumers close it.
        showLoadingDialog();
        // Optional filters are set only when present. Empty strings and a status code of -1 leave
        // the field unset, so the server applies no condition for them.
        RiskySearchBean bean = new RiskySearchBean();

        if (!TextUtils.isEmpty(mStartDate))
            bean.setApprovalBeginDate(mStartDate);//开始时间

        if (!TextUtils.isEmpty(mEndDate))
            bean.setApprovalEndDate(mEndDate);//结束时间

        if (!TextUtils.isEmpty(departmentId))
            bean.setDepartmentId(departmentId);//部门id

        if (examineStatusCode != -1)
            bean.setExamineStatus(examineStatusCode + "");//说穿了就是status

        if (!TextUtils.isEmpty(typeId))
            bean.setModeTypeId(typeId);//类型id

        bean.setProposerFlag("1");//我发起的
        bean.setPageNo(mPage);//页码索引
        // Fixed page size of 20. For example, mPage 3 asks for the third block of 20 records.
        bean.setPageSize(20);//页码长度

        addDisponse(mMainViewModule.getRiskySearch(bean)
                .subscribe(new Consumer<PublicResponseEntity<RiskySearchEntity>>() {
                    @Override
                    public void accept(PublicResponseEntity<RiskySearchEntity> entity) {
                        closeLoadingDialog();
                        // An unsuccessful response shows nothing to the user. Only a load-more
                        // gives its page back.
                        if (entity.isSuccess()) {
                            RiskySearchEntity data = entity.getData();
                            // When data is null nothing changes, and a load-more keeps its
                            // advanced page.
                            if (data != null) {
                                List<RiskySearchEntity.RecordsBean> mList = data.getRecords();
                                //第一次加载以及下拉加载
                                if (mRefresh == LoadingTypeEnum.DEFAULT ||
                                        mRefresh == LoadingTypeEnum.REFRESH) {
                                    // A first load or refresh clears the no-more-data state that
                                    // an earlier empty load-more may have set.
                                    mRefreshLayout.setEnableAutoLoadMore(true);//开启加载更多
                                    mRefreshLayout.setNoMoreData(false);
                                    // getRecords must not be null here. An empty first page shows
                                    // a toast and marks no more data, and still replaces the
                                    // adapter so old rows disappear.
                                    if (mList.size() == 0) {
                                        ToaUtils.show(mContext, "数据为空");
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                                    }
                                    adapter.setNewData(mList);
                                } else if (mRefresh == LoadingTypeEnum.LOAD_MORE) {
                                    // An empty load-more marks the end of the list without
                                    // lowering mPage.
                                    if (mList.size() > 0) {
                                        adapter.addData(mList);
                                    } else {
                                        mRefreshLayout.setNoMoreData(true);
                                        ToaUtils.show(mContext, "已加载全部内容");
                                    }
                                }
                            }
                        } else if (mRefresh == LoadingTypeEnum.LOAD_MORE) {
                            mPage--;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        // Gives back the page taken by onLoadMore, so the next load-more asks for
                        // the same page again.
                        if (mRefresh == LoadingTypeEnum.LOAD_MORE) mPage--;
                        CatchExceptionUtils.getExceptionPars(mContext, throwable);
                    }
                }));
    }

    @Override
    protected void onNoDoubleClick(View view) {
        // mIvNext registers this activity as its click listener in initListener, and the base
        // class passes the click on here.
        if (view.getId() == R.id.iv_next) {//点击 选择条件界面
            showPopWindow();//条件筛选弹框
        }
    }


    /**
     * 条件筛选弹框
     */
    private void showPopWindow() {
        // A new popup is built only when none is showing. Each build looks up its views again, so
        // the content fields always point at the latest popup.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popWindowUtils = new PopWindowUtils(MyInitiateActivity.this, R.layout.item_filter);
            popupWindow = popWindowUtils.showPWButtonBottom(mIvNext, ScreenUtil.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);

            //选择状态，年
            View view = popWindowUtils.getRootView();
            mTvPushTime = view.findViewById(R.id.tv_push_time_content);//开始时间
            mTvPushTime2 = view.findViewById(R.id.tv_push_time_content2);//结束时间
            Button btnConfirm = view.findViewById(R.id.btn_confirm);//确定

            mTvProcessingStatusContent = view.findViewById(R.id.tv_processing_status_content);//审批状态
            mTvDepartmentContent = view.findViewById(R.id.tv_department_content);//所在部门
            mTvApprovalClassContent = view.findViewById(R.id.tv_approval_class_content);//审批类型

            // Copies the filters chosen earlier into the fresh popup so they stay visible between
            // openings.
            if (!TextUtils.isEmpty(examineStatus))
            mTvProcessingStatusContent.setText(examineStatus);//审批拉取状态

            if (!TextUtils.isEmpty(departmentName))
            mTvDepartmentContent.setText(departmentName);

            if (!TextUtils.isEmpty(approveTypeName))
            mTvApprovalClassContent.setText(approveTypeName);//审批类型

            if (!TextUtils.isEmpty(mStartDate))
                mTvPushTime.setText(mStartDate);//时间

            if (!TextUtils.isEmpty(mEndDate))
                mTvPushTime2.setText(mEndDate);//时间

            mTvApprovalClassContent.setOnClickListener(new View.OnClickListener() {//选择审批类型
                @Override
                public void onClick(View v) {
                    // Request code 400 is matched in onActivityResult to read typeId and
                    // approveTypeName.
                    ArouterPathManager.startActivityForResult("/main/ApprovalClassActivity",
                            mActivity, 400);
                }
            });

            mTvDepartmentContent.setOnClickListener(new View.OnClickListener() {//选择部门
                @Override
                public void onClick(View view) {
                    // Request code 300 is matched in onActivityResult to read the department id
                    // and name.
                    ArouterPathManager.startActivityForResult("/main/HOmeOrganizationChildrenActivity",
                            mActivity, 300);
                }
            });
            mTvProcessingStatusContent.setOnClickListener(new View.OnClickListener() {//选择状态
                @Override
                public void onClick(View view) {
                    if (list != null){
                        selectDangerousClass(list);
                    }

                }
            });

            mTvPushTime.setOnClickListener(new View.OnClickListener() {//选择 年
                @Override
                public void onClick(View view) {
                    // Both date fields share selectYear, which tells start from end by the view
                    // id.
                    selectYear(mTvPushTime);
                }
            });
            mTvPushTime2.setOnClickListener(new View.OnClickListener() {//选择 年
                @Override
                public void onClick(View view) {
                    selectYear(mTvPushTime2);
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {//确定
                @Override
                public void onClick(View view) {
                    // Runs the query with all current filter fields from the first page, then
                    // closes the popup.
                    mPage = 1;
                    mRefresh = LoadingTypeEnum.REFRESH;
                    getRiskySearch();
                    popWindowUtils.dismiss();
                }
            });

        }
    }


    private OptionsPickerView<String> weightOptions;
    /**
     * -1 means no status filter. selectDangerousClass sets it from the chosen label.
     */
    private int examineStatusCode = -1;

    /**
     * 选择状态
     */
    private String examineStatus;
    /**
     * Shows the status labels in a wheel picker. It maps the chosen label back to its code by
     * comparing text, so if two entries share a label, the later one's code wins.
     */
    public void selectDangerousClass(final List<ExamineStatusBean> data) {
        final ArrayList<String> departments = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            departments.add(data.get(i).getExamineStatus());
        }

        weightOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                examineStatus = departments.get(options1);
                // An empty label falls back to 全部 with code -1, which removes the status filter.
                if (!TextUtils.isEmpty(examineStatus)) {
                    mTvProcessingStatusContent.setText(Html.fromHtml(examineStatus));
                    //将选中的中文状态转为对应的状态码
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getExamineStatus().equals(examineStatus)) {
                            examineStatusCode = data.get(i).getExamineStatusCode();
                        }
                    }
                } else {
                    mTvProcessingStatusContent.setText("");
                    examineStatus = "全部";
                    examineStatusCode = -1;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView title = v.findViewById(R.id.tv_title);
                TextView tvFinish = v.findViewById(R.id.tv_finish);

                title.setText("选择状态");
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        weightOptions.dismiss();
                    }
                });

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData delivers the wheel's current position to onOptionsSelect.
                        // Cancel only dismisses, so the earlier status stays in effect.
                        weightOptions.returnData();
                        weightOptions.dismiss();
                    }
                });
            }
        }).setDividerColor(ContextCompat.getColor(mContext, R.color.color_F0F0F0))
                .setLineSpacingMultiplier(2.3f)
                .setContentTextSize(18)
                .setSelectOptions(0)
                .isCenterLabel(true)
                .setOutSideCancelable(false)
                .isRestoreItem(true)
                .build();

        // The picker opens on index 0 (全部) each time, because of setSelectOptions(0).
        weightOptions.setPicker(departments);
        weightOptions.show();
    }

    private TimePickerView pvTime;

    /**
     * 时间控件
     *
     * @param textView
     */
    public void selectYear(final TextView textView) {
        // Stops a second date picker from opening while one is on screen.
        if (pvTime != null && pvTime.isShowing()) {
            return;
        }

        // Month 0 is January, so the selectable range runs from the first day of 2000 up to now,
        // and the picker opens on today.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(2000, 0, 1);
        pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted as eight digits (year, month, day) before
                // TimeUtils.ToYearMonthDay2 converts it for storage.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String time = sdf.format(date);
                if (!TextUtils.isEmpty(time)) {
                    if (textView.getId() == R.id.tv_push_time_content) {
                        mStartDate = TimeUtils.ToYearMonthDay2(time);
                    } else {
                        mEndDate = TimeUtils.ToYearMonthDay2(time);
                    }
                    // Once both ends are set, an end earlier than the start makes the field just
                    // tapped copy the other one. Picking a start later than the current end sets
                    // the start equal to that end.
                    if (!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate)) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // before is true when the end date falls earlier than the start.
                            Date endDate = format.parse(mEndDate);
                            Date beginDate = format.parse(mStartDate);
                            boolean before = endDate.before(beginDate);
                            if (before) {
                                ToaUtils.show(mContext, "开始时间不能大于结束时间");
                                if (textView.getId() == R.id.tv_push_time_content) {
                                    mStartDate = mEndDate;
                                    time = mEndDate;
                                } else {
                                    mEndDate = mStartDate;
                                    time = mStartDate;
                                }
                            }

                        } catch (ParseException e) {
                            // If either date fails to parse, both keep their picked values and no
                            // range check is applied.
                            e.printStackTrace();
                        }

                    }

                    // Shows the picked date, or the copied one after the range check, on the field
                    // that was tapped.
                    textView.setText(TimeUtils.ToYearMonthDay2(time));

                }
            }
        }).setRangDate(selectedDate, Calendar.getInstance()).setLayoutRes(R.layout.pickerview_custom_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView ivCancel = v.findViewById(R.id.tv_cancel);
                TextView title = v.findViewById(R.id.tv_title);
                TextView ivFinish = v.findViewById(R.id.tv_finish);
                title.setText("选择日期");
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvTime.dismiss();

                    }
                });
                ivFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData hands the selection to onTimeSelect before dismissing. Cancel
                        // dismisses without changing mStartDate or mEndDate.
                        pvTime.returnData();
                        pvTime.dismiss();

                    }
                });

            }
        }).setContentTextSize(18).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").setDate(Calendar.getInstance()).setLineSpacingMultiplier(2.3f).isCenterLabel(false).setDividerColor(ContextCompat.getColor(mActivity, R.color.color_F0F0F0)).build();
        pvTime.show();
    }

    /**
     * These point at the views of the most recent popup. They are null until showPopWindow has run
     * once.
     */
    private TextView mTvApprovalClassContent;//审批类型
    private TextView mTvDepartmentContent;//所在部门
    private TextView mTvProcessingStatusContent;//审批状态

    /**
     * 选择部门
     */
    public void selectDepartment() {
        // Without a connection it returns without showing a dialog.
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        showLoadingDialog();
        addDisponse(mMainViewModule.getOrganizationCompanydept()//组织机构2
                .subscribe(new Consumer<PublicResponseEntity<OrganizationEntity>>() {
                    @Override
                    public void accept(PublicResponseEntity<OrganizationEntity> entity) {
                        closeLoadingDialog();
                        if (entity.isSuccess()) {
                            OrganizationEntity data = entity.getData();
                            if (data != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("organizationId", data.getId());
                                ArouterPathManager.startActivityForResult("/main/OrganizationChildrenActivity",
                                        bundle, MyInitiateActivity.this, 300);
                            }
                        } else {
                            // An unsuccessful response shows the server message, and no screen is
                            // opened.
                            ToaUtils.show(mContext, entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        CatchExceptionUtils.getExceptionPars(mContext, throwable);
                    }
                }));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes must both be 300. Only the label and the fields change; the
        // list is reloaded only when the popup's confirm button is pressed.
        if (requestCode == 300 && resultCode == 300 && data != null) {//选择部门
            departmentId = data.getStringExtra("departmentId");
            departmentName = data.getStringExtra("departmentName");
            mTvDepartmentContent.setText(departmentName);//赋值

        }
        if (requestCode == 400 && resultCode == 400 && data != null) {//选择审批类型
            // The type screen returns its values inside a nested bundle extra, which must be
            // present.
            Bundle bundle = data.getBundleExtra("bundle");
            typeId =  bundle.getString("typeId");//类型id
            approveTypeName = bundle.getString("approveTypeName");//审批名称
            mTvApprovalClassContent.setText(approveTypeName);
        }
    }

}
