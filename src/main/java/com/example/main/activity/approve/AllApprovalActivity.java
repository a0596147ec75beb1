/*
 * Shows a paged list of approval records and lets the user narrow it with a filter popup for date
 * range, department, approval type and status. Each load goes through getRiskySearch. It builds a
 * query from the current filter fields and the page counter, then either replaces the adapter's
 * rows or appends to them, depending on mRefresh. The pull-to-refresh and load-more callbacks and
 * the popup's confirm button set mPage and mRefresh before they call it. Department and type come
 * back from other screens through onActivityResult and are kept in fields until the next query.
 * When a record's detail screen returns result 500, this screen closes with the same result.
 */
package com.example.main.activity.approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 全部审批
 */
@Route(path = "/main/AllApprovalActivity")
public class AllApprovalActivity extends BaseActivity {

  private RecyclerView recyclerView;
  private TextView mTvPushTime, mTvPushTime2, mTvProcessingStatusContent, mTvDepartmentContent,
      mTvApprovalClassContent;
  private TimePickerView pvTime;
  /**
   * Start and end of the date filter as set by selectYear; an empty bound is left out of the
   * query, and the popup shows both again when it is rebuilt.
   */
  private String mEndDate, mStartDate;
  /**
   * Filled from the department screen's result; the id goes into the query, while the name is only
   * shown in the popup.
   */
  private String departmentName, departmentId;
  /**
   * Filled from the approval type screen's result; typeId is sent as the mode type id, and the
   * name is only shown.
   */
  private String approveTypeName, typeId;
  private OptionsPickerView<String> weightOptions;
  private PopWindowUtils popWindowUtils;
  private PopupWindow popupWindow;
  private ArrayList<ExamineStatusBean> list;
  /**
   * examineStatus is the label shown in the popup and examineStatusCode is the value sent; -1 is
   * the 全部 entry and makes getRiskySearch leave the status out.
   */
  private String examineStatus;
  private int examineStatusCode = -1;
  private BaseQuickAdapter<RiskySearchEntity.RecordsBean, BaseViewHolder> adapter;
  private ImageView mIvNext;
  /**
   * 1-based page number for the next request; load-more raises it before asking, and a load-more
   * that is not sent or fails lowers it again.
   */
  private int mPage = 1;
  /**
   * Tells the response handler whether to replace the list (DEFAULT on the first load, or REFRESH)
   * or append to it (LOAD_MORE).
   */
  private LoadingTypeEnum mRefresh = LoadingTypeEnum.DEFAULT;
  private SmartRefreshLayout mRefreshLayout;
  @Inject
  MainViewModule mMainViewModule;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_all_approval);
    // Fills mMainViewModule; every query goes through it, so this must run before any request is
    // made.
    ComponentManager.getAppComponent(mContext).inject(this);
  }

  @Override
  public void initView() {
    initStatusBar(R.color.color_508cf7);
    ((TextView) findViewById(R.id.tv_title)).setText("全部审批");
    findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // The top-right icon opens the filter popup, through the iv_next case in onNoDoubleClick.
    mIvNext = findViewById(R.id.iv_next);
    mIvNext.setVisibility(View.VISIBLE);
    mIvNext.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_rigth_top));
  }

  @Override
  public void initListener() {
    mIvNext.setOnClickListener(this);
    recyclerView = findViewById(R.id.recyclerView);
    mRefreshLayout = findViewById(R.id.refresh_layout);
    mRefreshLayout.setRefreshHeader(new CustomRefreshHeadView(mContext));
    mRefreshLayout.setHeaderHeight(80);
    mRefreshLayout.setEnableOverScrollBounce(true);
    // Load-more stays off while the rows do not fill the screen.
    mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Pull-to-refresh is enabled only while the list sits at its top; when the list can no
        // longer scroll down, this check is skipped and the previous setting stays.
        if (recyclerView.canScrollVertically(1)) {
          //不能向上滑动
          if (!recyclerView.canScrollVertically(-1)) {
            mRefreshLayout.setEnableRefresh(true);
          } else {
            mRefreshLayout.setEnableRefresh(false);
          }
        }
      }
    });
    mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer is closed at once rather than when data arrives; the response later calls
        // finishLoadMore or finishLoadMoreWithNoMoreData to record whether more pages exist.
        mRefreshLayout.finishLoadMore();
        mRefresh = LoadingTypeEnum.LOAD_MORE;
        // The page goes up before the request; getRiskySearch and its callbacks undo this if the
        // request is not sent or fails.
        mPage++;
        getRiskySearch();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mRefreshLayout.finishRefresh();
        // A refresh starts again from page 1 and, through REFRESH mode, replaces the current rows.
        mPage = 1;
        mRefresh = LoadingTypeEnum.REFRESH;
        getRiskySearch();

      }
    });
  }

  @Override
  public void initData() {
    // Status options for the picker; each label is paired with the code sent to the server, and -1
    // (全部) means no status filter.
    list = new ArrayList<>();
    list.add(new ExamineStatusBean("全部", -1));
    list.add(new ExamineStatusBean("驳回", 0));
    list.add(new ExamineStatusBean("审批中", 1));
    list.add(new ExamineStatusBean("已完成", 2));
    // The adapter starts with no rows; getRiskySearch fills it.
    adapter = new BaseQuickAdapter<RiskySearchEntity.RecordsBean, BaseViewHolder>(
        R.layout.item_apply_list, null) {
      @Override
      protected void convert(BaseViewHolder helper,
          RiskySearchEntity.RecordsBean item) {
        // The title joins the proposer name to the approval name.
        helper.setText(R.id.tv_name, item.getProposerName() + "的" + item.getApproveName());
        // Shows the create time with its T separator turned into a space, or -- when it is empty.
        helper.setText(R.id.tv_apply_time_content,
            TextUtils.isEmpty(item.getCreateTime()) ? "--"
                : item.getCreateTime().replace("T", " "));
        // The avatar text is the first character of the proposer name.
        helper.setText(R.id.tv_head, item.getProposerName().substring(0, 1));
        View rlApply = helper.getView(R.id.rl_apply);
        rlApply.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Request code 500: when the detail screen answers with result 500, onActivityResult
            // passes it on and closes this list as well.
            ArouterPathManager
                .startActivityForResult("/main/ApprovalInfoActivity",
                    ApprovalInfoActivity.setBundle(item), mActivity, 500);
          }
        });
      }
    };
    // Needs recyclerView, which initListener looks up.
    recyclerView.setAdapter(adapter);
    // The first load runs with mRefresh still DEFAULT and mPage at 1, so it replaces the list the
    // way a refresh does.
    getRiskySearch();
  }

  @Override
  protected void onNoDoubleClick(View v) {
    if (v.getId() == R.id.iv_next) {
      showPopWindow();
    }
  }

  /**
   * 高级筛选风险点查询 获取数据
   */
  private void getRiskySearch() {
    // With no connection nothing is sent and no loading dialog is shown.
    if (!NetUtils.isConnected(mContext, true)) {
      // A load-more that is not sent gives its page back, so the next one asks for it again.
      if (mRefresh == LoadingTypeEnum.LOAD_MORE) {
        mPage--;
      }
      return;
    }
    showLoadingDialog();
    RiskySearchBean mRiskySearchBean = new RiskySearchBean();
    // Only filled filters are set, so an empty field leaves that condition out of the query.
    if (!TextUtils.isEmpty(mStartDate)) {
      mRiskySearchBean.setApprovalBeginDate(mStartDate);
    }
    if (!TextUtils.isEmpty(mEndDate)) {
      mRiskySearchBean.setApprovalEndDate(mEndDate);
    }
    if (!TextUtils.isEmpty(departmentId)) {
      mRiskySearchBean.setDepartmentId(departmentId);
    }
    if (examineStatusCode != -1) {
      mRiskySearchBean.setExamineStatus(String.valueOf(examineStatusCode));
    }
    if (!TextUtils.isEmpty(typeId)) {
      mRiskySearchBean.setModeTypeId(typeId);
    }
    mRiskySearchBean.setPageNo(mPage);
    // Every request asks for a fixed page size of 20.
    mRiskySearchBean.setPageSize(20);

    addDisponse(mMainViewModule.getRiskySearch(mRiskySearchBean)
        .subscribe(new Consumer<PublicResponseEntity<RiskySearchEntity>>() {
          @Override
          public void accept(PublicResponseEntity<RiskySearchEntity> entity)
              throws Exception {
            closeLoadingDialog();
            // On failure or null data the list stays as it was, and a load-more gives its page
            // back.
            if (entity.isSuccess() && entity.getData() != null) {

              List<RiskySearchEntity.RecordsBean> records = entity.getData().getRecords();
              // DEFAULT and REFRESH both replace the rows; only LOAD_MORE appends.
              if (mRefresh == LoadingTypeEnum.DEFAULT
                  || mRefresh == LoadingTypeEnum.REFRESH) {
                // Re-enables load-more, which an earlier empty page may have ended.
                mRefreshLayout.setEnableAutoLoadMore(true);
                mRefreshLayout.setNoMoreData(false);
                // An empty first page also marks the list as having no more data, so load-more
                // stays off until the next refresh clears that flag above.
                if (records.size() == 0) {
                  ToaUtils.show(mContext, "数据为空");
                  mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                adapter.setNewData(records);
              } else if (mRefresh == LoadingTypeEnum.LOAD_MORE) {
                // Any non-empty page is appended, even a short one; only an empty page ends
                // load-more.
                if (records.size() > 0) {
                  adapter.addData(records);
                  mRefreshLayout.finishLoadMore(true);
                } else {
                  mRefreshLayout.finishLoadMoreWithNoMoreData();
                  ToaUtils.show(mContext, "已加载全部内容");
                }
              }
            } else if (mRefresh == LoadingTypeEnum.LOAD_MORE) {
              // Example: pages 1 and 2 are shown and the load-more raised mPage to 3; a failed
              // answer sets it back to 2, so the next load-more asks for page 3 again.
              mPage--;
            }

          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) throws Exception {
            closeLoadingDialog();
            // The same page rollback applies when the call signals an error; the error itself is
            // passed to CatchExceptionUtils.
            if (mRefresh == LoadingTypeEnum.LOAD_MORE) {
              mPage--;
            }
            CatchExceptionUtils.getExceptionPars(mContext, e);
          }
        }));
  }

  private void showPopWindow() {
    // A new popup is built only when none is showing, so a tap while it is open does nothing; each
    // build creates fresh views and points the mTv fields at them.
    if (popupWindow == null || !popupWindow.isShowing()) {
      popWindowUtils = new PopWindowUtils(this, R.layout.item_filter);
      popupWindow = popWindowUtils
          .showPWButtonBottom(mIvNext, ScreenUtil.dip2px(300), LinearLayout.LayoutParams.WRAP_CONTENT);
      View contentView = popWindowUtils.getRootView();
      mTvPushTime = contentView.findViewById(R.id.tv_push_time_content);
      mTvPushTime2 = contentView.findViewById(R.id.tv_push_time_content2);
      Button mBtnConfirm = contentView.findViewById(R.id.btn_confirm);
      mTvProcessingStatusContent = contentView
          .findViewById(R.id.tv_processing_status_content);
      mTvDepartmentContent = contentView.findViewById(R.id.tv_department_content);
      mTvApprovalClassContent = contentView.findViewById(R.id.tv_approval_class_content);

      // Restores earlier choices into the new views, because each build starts from the layout
      // again.
      if (!TextUtils.isEmpty(examineStatus)) {
        mTvProcessingStatusContent.setText(examineStatus);
      }
      if (!TextUtils.isEmpty(departmentName)) {
        mTvDepartmentContent.setText(departmentName);
      }
      if (!TextUtils.isEmpty(approveTypeName)) {
        mTvApprovalClassContent.setText(approveTypeName);
      }
      if (!TextUtils.isEmpty(mStartDate)) {
        mTvPushTime.setText(mStartDate);
      }
      if (!TextUtils.isEmpty(mEndDate)) {
        mTvPushTime2.setText(mEndDate);
      }
      // Request code 400; the chosen type comes back in onActivityResult.
      mTvApprovalClassContent.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //审批主题
          ArouterPathManager
              .startActivityForResult("/main/ApprovalClassActivity", mActivity, 400);
        }
      });
      //选择部门
      mTvDepartmentContent.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Request code 300; the chosen department comes back in onActivityResult.
          ArouterPathManager
              .startActivityForResult("/main/HOmeOrganizationChildrenActivity",
                  mActivity, 300);
        }
      });
      //选择审批状态
      mTvProcessingStatusContent.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (list != null) {
            selectDangerousClass(list);
          }
        }
      });
      //选择开始时间

      mTvPushTime.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Both date fields share selectYear, which tells start from end by the view id.
          selectYear(mTvPushTime);
        }
      });
      //选择结束时间
      mTvPushTime2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          selectYear(mTvPushTime2);
        }
      });
      mBtnConfirm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //点击确定按钮，按新条件从第一页重新查询
          mPage = 1;
          mRefresh = LoadingTypeEnum.REFRESH;
          getRiskySearch();
          // Dismissed after the query starts; the filter values stay in fields for the next popup.
          popWindowUtils.dismiss();
        }
      });
    }
  }

  /**
   * 选择审批状态
   */
  public void selectDangerousClass(List<ExamineStatusBean> data) {
    // The picker shows the labels in the order of data, so the position it returns indexes both
    // lists.
    final List<String> departments = new ArrayList<>();
    for (int i = 0; i < data.size(); i++) {
      departments.add(data.get(i).getExamineStatus());
    }
    //返回的分别是三个级别的选中位置
    weightOptions = new OptionsPickerBuilder(mContext,
        new OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // options1 is the chosen position; the loop below maps the label back to its code by
            // matching the text.
            examineStatus = departments.get(options1);
            if (!TextUtils.isEmpty(examineStatus)) {
              mTvProcessingStatusContent.setText(examineStatus);
              for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getExamineStatus().equals(examineStatus)) {
                  examineStatusCode = data.get(i).getExamineStatusCode();
                }
              }
            } else {
              // An empty label falls back to 全部 and no status filter.
              mTvProcessingStatusContent.setText("");
              examineStatus = "全部";
              examineStatusCode = -1;
            }

          }
        })
        .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
          @Override
          public void customLayout(final View v) {
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            TextView tvFinish = v.findViewById(R.id.tv_finish);
            tvTitle.setText("选择状态");
            tvCancel.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                weightOptions.dismiss();
              }
            });
            tvFinish.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // returnData fires the select listener above with the current position; cancel
                // only dismisses, so the previous status stays.
                weightOptions.returnData();
                weightOptions.dismiss();
              }
            });
          }
        }).setDividerColor(ContextCompat.getColor(mContext, R.color.color_F0F0F0))
        .setLineSpacingMultiplier(2.3f).setContentTextSize(18).setSelectOptions(0)
        .isCenterLabel(true).setOutSideCancelable(false).isRestoreItem(true)
        .build();
    // The wheel opens on position 0 (全部) each time, whatever was chosen before.
    weightOptions.setPicker(departments);
    weightOptions.show();

  }

  public void selectYear(final TextView mtvTimer) {
    // Ignores a second open while a date picker is already visible.
    if (pvTime != null && pvTime.isShowing()) {
      return;
    }
    // The selectable range runs from the fixed start built here (Calendar months count from 0) up
    // to the current moment.
    Calendar startDate = Calendar.getInstance();
    startDate.set(2000, 0, 1);
    pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        // The picked day is formatted as yyyyMMdd, then passed through TimeUtils.ToYearMonthDay2
        // before it is stored.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String time = dateFormat.format(date);
        if (!TextUtils.isEmpty(time)) {
          if (mtvTimer.getId() == R.id.tv_push_time_content) {
            mStartDate = TimeUtils.ToYearMonthDay2(time);
          } else {
            mEndDate = TimeUtils.ToYearMonthDay2(time);
          }
          // Once both bounds exist they are parsed with yyyy-MM-dd and compared; a ParseException
          // skips the check and keeps both values.
          if (!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate)) {
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = null;
            try {
              date1 = dateformat.parse(mEndDate);
              Date date2 = dateformat.parse(mStartDate);
              // If the end falls before the start, the bound just picked is reset to the other
              // one, so the range becomes a single day.
              if (date1.before(date2)) {
                ToaUtils.show(mContext, "开始时间不能大于结束时间");
                if (mtvTimer.getId() == R.id.tv_push_time_content) {
                  mStartDate = mEndDate;
                  time = mEndDate;
                } else {
                  mEndDate = mStartDate;
                  time = mStartDate;
                }
              }
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }
          // The text shown comes from time, which after a reset holds the other bound rather than
          // the picked day.
          mtvTimer.setText(TimeUtils.ToYearMonthDay2(time));
        }
      }
    }).setRangDate(startDate, Calendar.getInstance()).setLayoutRes(R.layout.pickerview_custom_date,
        new CustomListener() {
          @Override
          public void customLayout(final View v) {
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            TextView tvFinish = v.findViewById(R.id.tv_finish);
            tvTitle.setText("选择日期");
            tvCancel.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                pvTime.dismiss();
              }
            });
            tvFinish.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                pvTime.returnData();
                pvTime.dismiss();
              }
            });
          }
        }).setContentTextSize(18).setType(new boolean[]{true, true, true, false, false, false})
        .setLabel("年", "月", "日", "", "", "")
        .setDate(Calendar.getInstance())
        .setLineSpacingMultiplier(2.3f).isCenterLabel(false).setDividerColor(
            ContextCompat.getColor(mActivity, R.color.color_F0F0F0)).build();
    pvTime.show();
  }

  /**
   * 跳转部门层级
   */
  public void selectDepartment() {
    // Fetches the organization, then opens its child screen with that id under request code 300,
    // the same code as the popup's department field, so onActivityResult handles the answer the
    // same way.
    if (!NetUtils.isConnected(mContext, true)) {
      return;
    }
    showLoadingDialog();
    addDisponse(mMainViewModule.getOrganizationCompanydept()
        .subscribe(new Consumer<PublicResponseEntity<OrganizationEntity>>() {
          @Override
          public void accept(PublicResponseEntity<OrganizationEntity> entity) throws Exception {
            closeLoadingDialog();
            // On failure the server message is shown; a success with null data opens nothing.
            if (entity.isSuccess()) {
              OrganizationEntity data = entity.getData();
              if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putString("organizationId", data.getId());
                ArouterPathManager
                    .startActivityForResult("/main/OrganizationChildrenActivity",
                        bundle, AllApprovalActivity.this, 300);
              }
            } else {
              ToaUtils.show(mContext, entity.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) throws Exception {
            closeLoadingDialog();
            CatchExceptionUtils.getExceptionPars(mContext, e);
          }
        }));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both the request code and the result code must match; any other result leaves the filters
    // unchanged.
    if (requestCode == 300 && resultCode == 300) {
      if (data != null) {
        // The new department joins the query only on the next confirm or refresh; its name is
        // written into the current popup's text view.
        departmentId = data.getStringExtra("departmentId");
        departmentName = data.getStringExtra("departmentName");
        mTvDepartmentContent.setText(departmentName);
      }
    }
    if (requestCode == 400 && resultCode == 400) {
      if (data != null) {
        Bundle bundle = data.getBundleExtra("bundle");
        // Type values arrive inside a nested Bundle under the key bundle, not as direct extras.
        typeId = bundle.getString("typeId");
        approveTypeName = bundle.getString("approveTypeName");
        mTvApprovalClassContent.setText(approveTypeName);
      }
    }
    if (requestCode == 500 && resultCode == 500) {
      // Passes result 500 up to the screen that opened this list, then closes it.
      setResult(500);
      finish();
    }
  }
}
