/*
 * Shows a paged list of hazard records with pull-to-refresh and load-more, and picks the request
 * from the statusCode argument. "0" goes to getDangerAwaitList, which sends only a page number;
 * any other value goes to getData, which builds a DangerListBean filter. lazyLoad wires the views,
 * sends the first request and installs the adapter. Each gesture sets mRefresh before its request,
 * so the shared success logic knows whether to replace the rows or append them and advance mPage.
 * The requests use mMainViewModule, so the injection in onAttach has to happen before lazyLoad.
 */
package com.example.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import com.example.main.activity.DangerousInfoActivity;
import com.example.main.component.ComponentManager;
import com.example.main.entity.DangerListBean;
import com.example.main.entity.DangerListEntity;
import com.example.main.viewModule.MainViewModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class AllDangerousFragment extends AbstractLazyBaseFragment {
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Tells the response handlers which action started the pending request: DEFAULT and REFRESH
     * replace the adapter's rows, and LOAD_MORE appends them.
     */
    private LoadingTypeEnum mRefresh = LoadingTypeEnum.DEFAULT;

    private RecyclerView recyclerView;

    /**
     * Pages are 1-based: the last page shown. Refresh resets this to 1, and load-more asks for the
     * next page and moves this on only once that page's rows are in, so the first load-more asks
     * for page 2 until it succeeds.
     */
    private int mPage = 1;

    /**
     * Set from the arguments that getInstance writes. It stays null without arguments; then no
     * comparison matches, so requests go to getData with only paging set.
     */
    private String statusCode;

    private BaseQuickAdapter<DangerListEntity.RecordsBean, BaseViewHolder> adapter;

    @Inject
    MainViewModule mMainViewModule;

    @Override
    protected int setContentView() {
        return R.layout.fragment_all_dangerous;
    }

    @Override
    protected void lazyLoad() {
        // Runs on every show with a new, empty adapter: start again from page 1.
        mPage = 1;
        mRefresh = LoadingTypeEnum.DEFAULT;
        initView();

        initData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refresh_layout);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read on every lazyLoad, so the code always matches the fragment's current arguments.
            statusCode = bundle.getString("statusCode");
        }

        mRefreshLayout.setRefreshHeader(new CustomRefreshHeadView(getActivity()));
        mRefreshLayout.setHeaderHeight(80f);

        // Pull-to-refresh is only allowed when the list is scrolled to the top
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is false only at the top of the list, and this is
                // rechecked on every scroll-state change.
                if (!recyclerView.canScrollVertically(-1)) {
                    mRefreshLayout.setEnableRefresh(true);
                } else {
                    mRefreshLayout.setEnableRefresh(false);
                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Closes the footer spinner at once. The handler later calls finishLoadMore(true)
                // when rows arrive, or marks no more data when the page is empty.
                mRefreshLayout.finishLoadMore();
                // Must be set before the request, or the response would replace the list instead
                // of appending to it.
                mRefresh = LoadingTypeEnum.LOAD_MORE;
                if ("0".equals(statusCode)) {
                    // With mPage at 3 this asks for page 4. mPage becomes 4 only after that page
                    // returns rows, so a failed or empty attempt asks for page 4 again.
                    getDangerAwaitList(mPage + 1);
                } else {
                    getData(mPage + 1);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh();
                mRefresh = LoadingTypeEnum.REFRESH;
                // Reset before the request so the refresh fetches the first page and later
                // load-mores count from it.
                mPage = 1;

                if ("0".equals(statusCode)) {
                    getDangerAwaitList(mPage);
                } else {
                    getData(mPage);
                }
            }
        });
    }

    private void initData() {
        // Same routing as the pull handlers, so the first load uses the same endpoint as later
        // pages.
        if ("0".equals(statusCode)) {
            getDangerAwaitList(mPage);
        } else {
            getData(mPage);
        }

        // Starts with no data; rows arrive through setNewData or addData in the response handlers.
        adapter = new BaseQuickAdapter<DangerListEntity.RecordsBean, BaseViewHolder>(R.layout.item_dangerous_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, DangerListEntity.RecordsBean item) {
                // Each empty or null field shows "--" instead of a blank.
                helper.setText(R.id.tv_dangerous_class_content, TextUtils.isEmpty(item.getDangerTypeName())  ? "--" : item.getDangerTypeName());
                helper.setText(R.id.tv_region_content, TextUtils.isEmpty(item.getArea()) ? "--" : item.getArea());
                helper.setText(R.id.tv_department_content, TextUtils.isEmpty(item.getDepartmentName()) ? "--" : item.getDepartmentName());
                // A timestamp with a "T" between its date and time parts is shown with a space
                // there instead.
                helper.setText(R.id.tv_report_time_content, TextUtils.isEmpty(item.getCreateTime()) ? "--" : item.getCreateTime().replace("T", " "));
                helper.setText(R.id.tv_state, !TextUtils.isEmpty(item.getStatusDesc()) ? item.getStatusDesc() : "--");
                helper.getView(R.id.rl_card_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for this record's id, with request code 500 for
                        // the result.
                        ArouterPathManager.startActivityForResult("/main/DangerousInfoActivity", DangerousInfoActivity.setBundle(item.getId()), getActivity(), 500);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void getDangerAwaitList(int pageNo) {
        // When offline it returns before the loading dialog is shown, and the list and mPage are
        // left as they were.
        if (!NetUtils.isConnected(mActivity, true)) {
            return;
        }
        showLoadingDialog();
        addDispose(mMainViewModule.getDangerAwaitList(pageNo).subscribe(new Consumer<PublicResponseEntity<DangerListEntity>>() {
            @Override
            public void accept(PublicResponseEntity<DangerListEntity> listPublicResponseEntity) {
                // The dialog is closed on both the success path and the error path, so it never
                // stays open after a response.
                closeLoadingDialog();
                // A failed response or one with no data changes nothing, and the current rows stay
                // on screen.
                if (listPublicResponseEntity.isSuccess() && listPublicResponseEntity.getData() != null) {
                    List<DangerListEntity.RecordsBean> dataBeanList = listPublicResponseEntity.getData().getRecords();
                    if (mRefresh == LoadingTypeEnum.DEFAULT || mRefresh == LoadingTypeEnum.REFRESH) {
                        // Every first-page response turns auto load-more back on, whether or not
                        // it holds rows.
                        mRefreshLayout.setEnableAutoLoadMore(true);
                        if (dataBeanList.size() > 0) {
                            adapter.setNewData(dataBeanList);
                        } else {
                            // An empty first page shows a toast and marks no more data, but it
                            // does not clear the adapter, so on refresh the old rows stay visible.
                            ToaUtils.show(Objects.requireNonNull(getContext()), "数据为空");
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    } else if (mRefresh == LoadingTypeEnum.LOAD_MORE) {
                        if (dataBeanList.size() > 0) {
                            adapter.addData(dataBeanList);
                            // mPage only advances here, after rows for that page are in the list.
                            mPage = pageNo;
                            mRefreshLayout.finishLoadMore(true);

                        } else {
                            // An empty later page ends paging and leaves mPage on the last page
                            // that had rows.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            ToaUtils.show(Objects.requireNonNull(getContext()), "已加载全部内容");
                        }
                    }
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                closeLoadingDialog();
                // Errors are passed to CatchExceptionUtils together with the host activity.
                CatchExceptionUtils.getExceptionPars(mActivity, throwable);
            }
        }));
    }

    /**
     * Maps statusCode to the filter: "0" sets process "1", "1" sets type "1", "2" sets type "2",
     * and any other value sets no filter. The page size is always 20.
     */
    public void getData(int pageNo) {
        DangerListBean dangerListBean = new DangerListBean();
        if ("0".equals(statusCode)) {
            dangerListBean.setProcess("1");
        }

        if ("1".equals(statusCode)) {
            dangerListBean.setType("1");
        }

        if ("2".equals(statusCode)) {
            dangerListBean.setType("2");
        }

        dangerListBean.setPageNo(pageNo);
        dangerListBean.setPageSize(20);
        // Offline means the built filter is dropped with no request and no loading dialog.
        if (!NetUtils.isConnected(mActivity, true)) {
            return;
        }
        showLoadingDialog();

        // The response handling matches getDangerAwaitList, including the rule that mPage advances
        // only after a page returns rows.
        addDispose(mMainViewModule.getDangerList(dangerListBean).subscribe(new Consumer<PublicResponseEntity<DangerListEntity>>() {
            @Override
            public void accept(PublicResponseEntity<DangerListEntity> listPublicResponseEntity) {
                closeLoadingDialog();
                if (listPublicResponseEntity.isSuccess() && listPublicResponseEntity.getData() != null) {
                    List<DangerListEntity.RecordsBean> dataBeanList = listPublicResponseEntity.getData().getRecords();
                    if (mRefresh == LoadingTypeEnum.DEFAULT || mRefresh == LoadingTypeEnum.REFRESH) {
                        mRefreshLayout.setEnableAutoLoadMore(true);
                        if (dataBeanList.size() > 0) {
                            adapter.setNewData(dataBeanList);
                        } else {
                            ToaUtils.show(Objects.requireNonNull(getContext()), "数据为空");
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    } else if (mRefresh == LoadingTypeEnum.LOAD_MORE) {
                        if (dataBeanList.size() > 0) {
                            adapter.addData(dataBeanList);
                            mPage = pageNo;
                            mRefreshLayout.finishLoadMore(true);

                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            ToaUtils.show(Objects.requireNonNull(getContext()), "已加载全部内容");
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                closeLoadingDialog();
                CatchExceptionUtils.getExceptionPars(mActivity, throwable);
            }
        }));
    }

    @Override
    protected void onNoDoubleClick(View v) {

    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // Fills mMainViewModule through the app component before any request can use it.
        ComponentManager.getAppComponent(getActivity()).inject(this);
    }

    /**
     * Stores statusCode in the arguments, so initView reads it again each time the fragment loads.
     */
    public static AllDangerousFragment getInstance(String statusCode) {
        AllDangerousFragment fragment = new AllDangerousFragment();
        Bundle bundle = new Bundle();
        bundle.putString("statusCode", statusCode);
        fragment.setArguments(bundle);

        return fragment;
    }
}
