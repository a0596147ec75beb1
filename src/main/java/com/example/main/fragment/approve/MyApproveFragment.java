/*
 * Shows a paged list of approval records under pull-to-refresh, filtered by fields held on the
 * hosting MyApproveActivity. lazyLoad injects the view module, reads statusCode from the
 * arguments, builds the views and the adapter, then fetches page 1. Pull-to-refresh, load-more and
 * the activity's filter callback each set mRefresh (and sometimes mPage) before calling
 * getRiskySearch. getRiskySearch reads those two fields to choose the page to request and, when
 * the response arrives, whether to replace or append rows. getInstance is how statusCode is passed
 * in.
 */
package com.example.main.fragment.approve;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.param.LoadingTypeEnum;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.common.view.AbstractLazyBaseFragment;
import com.example.common.view.CustomRefreshHeadView;
import com.example.main.R;
import com.example.main.activity.approve.ApprovalInfoActivity;
import com.example.main.activity.approve.MyApproveActivity;
import com.example.main.component.ComponentManager;
import com.example.main.entity.RiskySearchBean;
import com.example.main.entity.RiskySearchEntity;
import com.example.main.viewModule.MainViewModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/main/MyApproveFragment")
public class MyApproveFragment extends AbstractLazyBaseFragment {
    @Inject
    MainViewModule mMainViewModule;
    /**
     * Host activity, set in lazyLoad only when the context is a MyApproveActivity; getRiskySearch
     * and the filter callback read its filter fields and popup through it.
     */
    private MyApproveActivity mContext;

    private BaseQuickAdapter<RiskySearchEntity.RecordsBean, BaseViewHolder> adapter;

    /**
     * DEFAULT and REFRESH make the next successful response replace the list; LOAD_MORE makes it
     * append.
     */
    private LoadingTypeEnum mRefresh = LoadingTypeEnum.DEFAULT;//刷新状态
    /**
     * Last page already shown: a load-more request asks for mPage + 1, and mPage only grows once
     * that page brings rows.
     */
    private int mPage = 1;//页码

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Copied from the statusCode argument and sent with every request as the await-approve flag.
     */
    private int statusCode;

    @Override
    protected int setContentView() {
        return R.layout.fragment_my_approve;
    }

    @Override
    protected void onNoDoubleClick(View v) {

    }

    @Override
    protected void lazyLoad() {

        // Injection must come first so that mMainViewModule is set before initData makes the first
        // request.
        ComponentManager.getAppComponent(getActivity()).inject(this);

        if(getContext() instanceof MyApproveActivity){
            mContext = (MyApproveActivity)getContext();
        }

        Bundle bundle = getArguments();
        if (bundle != null){
            statusCode = bundle.getInt("statusCode");
        }

        // Runs on every show with a new, empty adapter: start again from page 1.
        mPage = 1;
        mRefresh = LoadingTypeEnum.DEFAULT;
        initView();
        initData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeadView(getActivity()));
        mRefreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setHeaderHeight(80f);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Pull-to-refresh is allowed only while the list cannot scroll further up, so a
                // downward drag in the middle of the list scrolls instead of refreshing; this is
                // re-checked only when the scroll state changes.
                if (!recyclerView.canScrollVertically(-1)) {
                    mRefreshLayout.setEnableRefresh(true);
                } else {
                    mRefreshLayout.setEnableRefresh(false);
                }
            }
        });

        // Runs only while the filter popup is open; the request picks up the activity's current
        // filter fields and replaces the list from page 1, then the popup is closed.
        mContext.setConditionScreen(new MyApproveActivity.ConditionScreen() {
            @Override
            public void callInterface() {
                if(mContext.popupWindow.isShowing()){
                    mPage = 1;
                    mRefresh = LoadingTypeEnum.REFRESH;
                    getRiskySearch();
                    mContext.popWindowUtils.dismiss();
                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // LOAD_MORE asks for the next page and makes the response append rather than
                // replace; the page advances once its rows are in.
                mRefreshLayout.finishLoadMore();
                // The footer is closed at once rather than when data arrives; getRiskySearch shows
                // its own loading dialog while the request runs.
                mRefresh = LoadingTypeEnum.LOAD_MORE;
                getRiskySearch();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 and replaces the list, so rows from earlier
                // load-more pages are dropped.
                mRefreshLayout.finishRefresh();
                mPage = 1;
                mRefresh = LoadingTypeEnum.REFRESH;
                getRiskySearch();
            }
        });
    }

    private void initData(){
        // The adapter starts with no rows; each row shows proposer name joined to approve name,
        // the creation time with its "T" separator replaced by a space, and the first character of
        // the proposer name in the head view.
        adapter = new BaseQuickAdapter<RiskySearchEntity.RecordsBean, BaseViewHolder>(R.layout.item_apply_list,null) {
            @Override
            protected void convert(BaseViewHolder helper, RiskySearchEntity.RecordsBean item) {
                helper.setText(R.id.tv_name, item.getProposerName()+"的"+item.getApproveName());
                helper.setText(R.id.tv_apply_time_content, item.getCreateTime().replace("T"," "));
                helper.setText(R.id.tv_head,item.getProposerName().substring(0,1));
                helper.getView(R.id.rl_apply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for a result with request code 500, passing the
                        // tapped record through ApprovalInfoActivity.setBundle.
                        ArouterPathManager.startActivityForResult("/main/ApprovalInfoActivity", ApprovalInfoActivity.setBundle(item),getActivity(),500);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        getRiskySearch();
    }

    private void getRiskySearch() {
        // Without a connection nothing is requested and no loading dialog is shown, so the list,
        // mPage and the already set mRefresh stay as they are.
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        showLoadingDialog();
        RiskySearchBean riskySearchBean = new RiskySearchBean();

        // Each filter is sent only when the activity holds a value: an empty or null string, or an
        // examineStatusCode of -1, means that filter is left out.
        if(!TextUtils.isEmpty(mContext.mStartDate)){
            riskySearchBean.setApprovalBeginDate(mContext.mStartDate);
        }
        if(!TextUtils.isEmpty(mContext.mEndDate)){
            riskySearchBean.setApprovalEndDate(mContext.mEndDate);
        }
        if(!TextUtils.isEmpty(mContext.departmentId)){
            riskySearchBean.setDepartmentId(mContext.departmentId);
        }
        if(mContext.examineStatusCode != -1){
            riskySearchBean.setExamineStatus(String.valueOf(mContext.examineStatusCode));
        }
        if(!TextUtils.isEmpty(mContext.typeId)){
            riskySearchBean.setModeTypeId(mContext.typeId);
        }

        riskySearchBean.setAwaitApproveFlag(String.valueOf(statusCode));

        // Example: after pages 1 and 2 are shown, mPage is 2, so load-more asks for page 3;
        // refresh and the filter callback reset mPage to 1 and ask for page 1.
        riskySearchBean.setPageNo(mRefresh == LoadingTypeEnum.LOAD_MORE ? mPage + 1 : mPage);
        riskySearchBean.setPageSize(20);
        addDispose(mMainViewModule.getRiskySearch(riskySearchBean)
                .subscribe(new Consumer<PublicResponseEntity<RiskySearchEntity>>() {
                    @Override
                    public void accept(PublicResponseEntity<RiskySearchEntity> entity) {
                        closeLoadingDialog();
                        // A failed response or null data only closes the loading dialog; the list
                        // and mPage are left unchanged.
                        if (entity.isSuccess() && entity.getData() != null) {
                            List<RiskySearchEntity.RecordsBean> mData = entity.getData().getRecords();
                            if (mRefresh == LoadingTypeEnum.DEFAULT || mRefresh == LoadingTypeEnum.REFRESH) {
                                // A first page turns auto load-more back on; if it is empty, a
                                // toast is shown and the footer is marked as having no more data,
                                // and the list is still replaced by the empty result.
                                mRefreshLayout.setEnableAutoLoadMore(true);
                                if (mData.size() == 0) {
                                    ToaUtils.show(mContext, "数据为空");
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();//已经加载全部
                                }
                                adapter.setNewData(mData);
                            } else if (mRefresh == LoadingTypeEnum.LOAD_MORE) {
                                // An empty follow-up page marks the end, and mPage stays on the
                                // last page shown.
                                if (mData.size() > 0) {
                                    adapter.addData(mData);
                                    mPage++;
                                } else {
                                    mRefreshLayout.setNoMoreData(true);
                                    ToaUtils.show(mContext, "已加载全部内容");
                                }
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors close the dialog and pass the throwable to CatchExceptionUtils;
                        // the list and paging state stay as they were.
                        closeLoadingDialog();
                        CatchExceptionUtils.getExceptionPars(getActivity(), throwable);
                    }
                }));
    }

    /**
     * Stores code under the "statusCode" argument key, which lazyLoad reads back when the fragment
     * is first shown.
     */
    public static MyApproveFragment getInstance(int code) {
        MyApproveFragment fragment = new MyApproveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("statusCode",code);
        fragment.setArguments(bundle);
        return fragment;
    }
}
