/*
 * Shows the user's points screen: a header with base, danger, manual-adjustment and total scores
 * above a paged list of score records. initView finds the views and sets up the refresh layout,
 * and it has to run before initData, because initData attaches the adapter to recyclerView and
 * then requests both the first page and the header. mPage and mRefresh are shared between the
 * refresh listeners and getData. The listeners set the page and the load mode, and getData's reply
 * handler reads the mode to decide whether to replace or append rows and whether to give back a
 * load-more page.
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
import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.param.LoadingTypeEnum;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.common.view.CustomRefreshHeadView;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.IntegralEntity;
import com.example.main.entity.IntegralManagerOneEntity;
import com.example.main.viewModule.MainViewModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/main/MyIntegralActivity")
public class MyIntegralActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Page number sent to getIntegral, starting at 1; set back to 1 on refresh and raised by one
     * on each load-more.
     */
    private int mPage = 1;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Mode the next reply is handled under; DEFAULT makes the first load in initData replace the
     * list just as a refresh does.
     */
    private LoadingTypeEnum mRefresh = LoadingTypeEnum.DEFAULT;

    /**
     * Created empty in initData; rows arrive only through getData, by setNewData or addData.
     */
    private BaseQuickAdapter<IntegralEntity.RecordsBean, BaseViewHolder> adapter;
    @Inject
    MainViewModule mMainViewModule;

    /**
     * Header score fields, written only by getMyTitle from IntegralManagerOneEntity.
     */
    private TextView mTvBaseFractionContent;
    private TextView mTvDangerousFractionContent;
    private TextView mTvAdjustmentFractionContent;
    private TextView mTvTotalFraction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        // Fills mMainViewModule, which getData and getMyTitle call, so it must run before either
        // of them.
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        findViewById(R.id.view_line).setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        TextView mTvBaseFractionLabel = findViewById(R.id.tv_base_fraction);
        mTvBaseFractionContent = findViewById(R.id.tv_base_fraction_content);
        TextView mTvDangerousFractionLabel = findViewById(R.id.tv_dangerous_fraction);
        mTvDangerousFractionContent = findViewById(R.id.tv_dangerous_fraction_content);
        TextView mTvAdjustmentFractionLabel = findViewById(R.id.tv_adjustment_fraction);
        mTvAdjustmentFractionContent = findViewById(R.id.tv_adjustment_fraction_content);
        mTvTotalFraction = findViewById(R.id.tv_total_fraction);

        // Runs after the lookups above because it uses mRefreshLayout and recyclerView.
        updateData();
    }

    @Override
    public void initListener() {
        TextView mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("我的积分");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNoDoubleClick(View v) {
    }

    /**
     * 一些初始化写在这里
     */
    @Override
    public void initData() {
        // Rows are bound from IntegralEntity.RecordsBean items; the list starts with no rows until
        // getData supplies records.
        adapter = new BaseQuickAdapter<IntegralEntity.RecordsBean, BaseViewHolder>(R.layout.itrm_my_integral_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, IntegralEntity.RecordsBean item) {
                // An empty or null updateScore is shown as "--".
                holder.setText(R.id.tv_adjustment_fraction_content, TextUtils.isEmpty(item.getUpdateScore()) ? "--" : item.getUpdateScore());

                // Manual adjustments have no danger detail to open, which matches the click check
                // below; recycled rows get their arrow back.
                holder.getView(R.id.iv_next).setVisibility("3".equals(item.getScoreSource()) ? View.GONE : View.VISIBLE);
                // An empty source and codes outside 1 to 6 show an empty reason.
                holder.setText(R.id.tv_reason_content, "");
                if (!TextUtils.isEmpty(item.getScoreSource())) {
                    String scoreSource = "";

                    switch (item.getScoreSource()) {
                        case "1":
                            scoreSource = "内部发现";
                            break;
                        case "2":
                            scoreSource = "安监部发现";
                            break;
                        case "3":
                            scoreSource = "手动调整";
                            break;
                        case "4":
                            scoreSource = "八条红线";
                            break;
                        case "5":
                            scoreSource = "他人上报";
                            break;
                        case "6":
                            scoreSource = "积分兑换";
                            break;
                    }

                    holder.setText(R.id.tv_reason_content, scoreSource);
                }
                // Swaps the T between date and time for a space; an empty or null time shows "--".
                holder.setText(R.id.tv_time_content, !TextUtils.isEmpty(item.getCreateTime())?item.getCreateTime().replace("T", " "):"--");
                // The listener is set again on every bind, so a recycled row opens the record it
                // currently shows.
                holder.getView(R.id.rl_card_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!"3".equals(item.getScoreSource())) {
                            // Opens the danger detail screen with the record's dangerId, packed by
                            // DangerousInfoActivity.setBundle.
                            ArouterPathManager.startActivity("/main/DangerousInfoActivity", DangerousInfoActivity.setBundle(item.getDangerId()));
                        }
                    }
                });
            }
        };
        // The list request and the header request run independently, and each one shows and closes
        // the loading dialog.
        recyclerView.setAdapter(adapter);
        getData();
        getMyTitle();
    }


    /**
     * 获取头部信息
     */
    private void getMyTitle() {
        // With no connection nothing is requested and the header keeps its current text.
        if (!NetUtils.isConnected(mContext, true)) return;
        showLoadingDialog();
        addDisponse(mMainViewModule.getIntegralManagerOne().subscribe(new Consumer<PublicResponseEntity<IntegralManagerOneEntity>>() {
            @Override
            public void accept(PublicResponseEntity<IntegralManagerOneEntity> integralManagerOneEntityPublicResponseEntity) throws Exception {
                closeLoadingDialog();
                // A reply that is not a success is dropped with no message; only a success with
                // null data shows a toast.
                if (integralManagerOneEntityPublicResponseEntity.isSuccess()) {
                    IntegralManagerOneEntity data = integralManagerOneEntityPublicResponseEntity.getData();
                    if (data != null) {
                        mTvBaseFractionContent.setText(String.valueOf(data.getBaseScore()));
                        mTvTotalFraction.setText(String.valueOf(data.getSumScore()));
                        mTvDangerousFractionContent.setText(String.valueOf(data.getDangerScore()));
                        mTvAdjustmentFractionContent.setText(String.valueOf(data.getManualScore()));
                    } else {
                        ToaUtils.show(mContext, "未获取到头部信息");
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                closeLoadingDialog();
                // Errors are passed to CatchExceptionUtils with the context, and the header is
                // left as it was.
                CatchExceptionUtils.getExceptionPars(mContext, throwable);
            }
        }));
    }

    private void getData() {
        // A load-more that fails or is not sent gives its page back, so the next one asks for it
        // again.
        if (!NetUtils.isConnected(mContext, true)) {
            if (mRefresh == LoadingTypeEnum.LOAD_MORE) mPage--;
            return;
        }
        showLoadingDialog();
        // The reply is handled against mRefresh as it stands when the reply arrives, not as it was
        // when the request was sent.
        addDisponse(mMainViewModule.getIntegral(mPage).subscribe(new Consumer<PublicResponseEntity<IntegralEntity>>() {
            @Override
            public void accept(PublicResponseEntity<IntegralEntity> IntegralEntityPublicResponseEntity) {
                closeLoadingDialog();
                if (IntegralEntityPublicResponseEntity.isSuccess()) {
                    // A successful reply with null data changes nothing, and in that case a
                    // load-more page is not given back.
                    if (IntegralEntityPublicResponseEntity.getData() != null) {
                        List<IntegralEntity.RecordsBean> records = IntegralEntityPublicResponseEntity.getData().getRecords();

                        // A first load and a pull-to-refresh both replace the list and switch auto
                        // load-more on again.
                        if (mRefresh == LoadingTypeEnum.DEFAULT || mRefresh == LoadingTypeEnum.REFRESH) {
                            mRefreshLayout.setEnableAutoLoadMore(true);
                            if (records.size() > 0) {
                                adapter.setNewData(records);
                            } else {
                                // An empty first page empties the list and marks paging as
                                // finished.
                                adapter.setNewData(records);
                                ToaUtils.show(mContext, "数据为空");
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (mRefresh == LoadingTypeEnum.LOAD_MORE) {
                            // A non-empty page is appended. An empty page means the previous one
                            // was the last: for example, after pages 1 to 3, a load-more asks for
                            // page 4, gets no records, paging is marked finished and mPage stays
                            // at 4.
                            if (records.size() > 0) {
                                adapter.addData(records);
                                mRefreshLayout.finishLoadMore(true);
                            } else {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                                ToaUtils.show(mContext, "已加载全部内容");

                            }
                        }
                    }
                } else if (mRefresh == LoadingTypeEnum.LOAD_MORE) {
                    // After a failed first load or refresh, the list stays as it was and no
                    // message is shown here.
                    mPage--;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                closeLoadingDialog();
                if (mRefresh == LoadingTypeEnum.LOAD_MORE) mPage--;
                // Errors are passed to CatchExceptionUtils with the context.
                CatchExceptionUtils.getExceptionPars(mContext, throwable);
            }
        }));
    }

    /**
     * Sets up the refresh header and both listeners; it is called once, from initView.
     */
    private void updateData() {
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeadView(mContext));
        mRefreshLayout.setHeaderHeight(80);
        //开启越界滑动的情况下才能设置
        mRefreshLayout.setEnableOverScrollBounce(true);
        //不满一页时关闭上拉加载
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Pull-to-refresh is allowed only while the list is at its top, where
        // canScrollVertically(-1) is false; this is checked when the scroll state changes, not on
        // every scroll step.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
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
                // The footer is finished straight away, before the request; getData shows its own
                // loading dialog.
                mRefreshLayout.finishLoadMore();
                mRefresh = LoadingTypeEnum.LOAD_MORE;
                // Raised before the request; getData takes it back if the request fails or is
                // not sent.
                mPage++;
                // Example: with pages 1 and 2 shown, mPage becomes 3 and page 3 is requested; if
                // that fails, mPage returns to 2 and the next load-more asks for 3 again.
                getData();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting again from page 1 in REFRESH mode makes getData replace the list
                // instead of appending to it.
                mRefreshLayout.finishRefresh();
                mPage = 1;
                mRefresh = LoadingTypeEnum.REFRESH;
                getData();
            }
        });
    }


}
