/*
 * Shows the notice list, one page per request through MainViewModule.queryCommonNotice. initData
 * and pull-to-refresh ask for page 1, and load-more asks for mPage + 1. getData's response handler
 * then either replaces or appends the adapter's rows and sets the footer state. mPage, the adapter
 * and mRefreshLayout are shared between the refresh callbacks and the asynchronous response
 * handlers. A row tap hands the whole record to AnnouncementInfoActivity as a Parcelable, so the
 * detail screen makes no request of its own.
 */
package com.example.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseActivity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.common.view.CustomRefreshHeadView;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.CommonNoticeEntity;
import com.example.main.viewModule.MainViewModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 公告: the notices, 20 a page; pull to refresh, load more, a row opens the notice.
 */
@Route(path = "/main/AnnouncementActivity")
public class AnnouncementActivity extends BaseActivity {

    /**
     * Set by the inject call in onCreate; getData dereferences it, so it must not run before that
     * call.
     */
    @Inject
    MainViewModule mMainViewModule;

    /**
     * Assigned in initView and used by initListener and getData, so initView has to run before
     * either of them.
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The last page shown; load-more asks for the next one.
     */
    private int mPage = 1;
    /**
     * Starts with no data; page 1 goes in through setNewData and later pages through addData.
     */
    private BaseQuickAdapter<CommonNoticeEntity.RecordsBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        // Fills mMainViewModule.
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        ((TextView) findViewById(R.id.tv_title)).setText("公告");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeadView(mContext));
        // While the rows do not fill the screen, load-more stays off, so a short first page cannot
        // trigger a request for page 2.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        adapter = new BaseQuickAdapter<CommonNoticeEntity.RecordsBean, BaseViewHolder>(R.layout.item_announcement_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, CommonNoticeEntity.RecordsBean item) {
                // TextUtils.isEmpty is true for null as well as "", so a missing title shows "--".
                holder.setText(R.id.tv_notice_title, TextUtils.isEmpty(item.getNoticeTitle()) ? "--" : item.getNoticeTitle());
                // The 'T' between date and time becomes a space, e.g. "YYYY-MM-DDThh:mm" shows as
                // "YYYY-MM-DD hh:mm".
                holder.setText(R.id.tv_publish_time, TextUtils.isEmpty(item.getPublishTime()) ? "--" : item.getPublishTime().replace("T", " "));
                // The listener is set again on every bind because holders are recycled; it
                // captures the item bound this time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArouterPathManager.startActivity("/main/AnnouncementInfoActivity", AnnouncementInfoActivity.getBundle(item));
                    }
                });
            }
        };
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, and rows are replaced only when that request
                // succeeds.
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPage changes only on a valid response, so after a failed load-more the next
                // attempt asks for the same page again.
                getData(mPage + 1);
            }
        });
    }

    @Override
    protected void onNoDoubleClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void initData() {
        getData(1);
    }

    /**
     * Page 1 replaces the list, a later page is appended; the last page ends load-more.
     */
    private void getData(int page) {
        // Offline, both indicators are stopped so the header and footer do not keep spinning;
        // false marks the load-more as failed.
        if (!NetUtils.isConnected(mContext, true)) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore(false);
            return;
        }
        showLoadingDialog();
        addDisponse(mMainViewModule.queryCommonNotice(page).subscribe(entity -> {
            closeLoadingDialog();
            mRefreshLayout.finishRefresh();
            CommonNoticeEntity data = entity.getData();
            // A failed flag or a missing body ends the request with the server's message, or with
            // "获取公告失败" when that message is empty.
            if (!entity.isSuccess() || data == null) {
                mRefreshLayout.finishLoadMore(false);
                ToaUtils.show(mContext, TextUtils.isEmpty(entity.getMessage()) ? "获取公告失败" : entity.getMessage());
                return;
            }
            // A null records list is treated as empty, so setNewData, addData and isEmpty never
            // see null.
            List<CommonNoticeEntity.RecordsBean> records = data.getRecords() == null ? new ArrayList<>() : data.getRecords();
            mPage = page;
            if (page == 1) {
                adapter.setNewData(records);
                if (records.isEmpty()) {
                    ToaUtils.show(mContext, "暂无公告");
                }
            } else {
                adapter.addData(records);
            }
            // With pages = 3, loading page 3 gives 3 >= 3 and the footer shows no more data;
            // loading page 2 re-enables load-more. When pages is 0, page 1 already ends load-more.
            if (page >= data.getPages()) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
                // Clears a no-more-data state left by an earlier last page, e.g. when a refresh
                // returns page 1 of several.
                mRefreshLayout.setNoMoreData(false);
            }
        }, throwable -> {
            // On error the indicators are stopped as on the offline path, and the throwable goes
            // to CatchExceptionUtils with the context.
            closeLoadingDialog();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore(false);
            CatchExceptionUtils.getExceptionPars(mContext, throwable);
        }));
    }
}
