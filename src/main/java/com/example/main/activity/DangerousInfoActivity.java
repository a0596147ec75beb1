/*
 * Loads one record by the id in its launch extras and shows its fields, its images and its list of
 * process steps, and lets the listed receiver move it on. initData checks the id, the network and
 * the storage permissions, then getData subscribes to the view model's getDanger call and fills
 * the views. The fetched entity is kept in the data field and the button label set in getData
 * picks the click path in onNoDoubleClick: either open the process screen at once, or first post a
 * receive request with a new status code. When the process screen returns result 500, this screen
 * passes it to its own caller and closes.
 */
package com.example.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseActivity;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.SaveFileUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.DangerEntity;
import com.example.main.entity.DangerProcessBean;
import com.example.main.utils.ImageDisplayUtils;
import com.example.main.viewModule.MainViewModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * ARouter resolves this screen by this path; setBundle builds the extras it expects.
 */
@Route(path = "/main/DangerousInfoActivity")
public class DangerousInfoActivity extends BaseActivity {

    /**
     * Both storage permissions are requested together in initData, and loading waits until both
     * are granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private TextView mTvDepartment;
    private TextView mTvRegion;
    private TextView mTvDangerousClass;
    private TextView mTvDangerousDescription;
    private LinearLayout mLlImgList;
    private RecyclerView recyclerView;
    private TextView mTvReporterName;
    private TextView mTvReportTime;
    private TextView mTvReportDepartment;
    private TextView mTvRegionSupervisor;
    private TextView mTvReceiveTime;
    private Button mBtnProcessFlow;
    private RecyclerView processRecyclerView;
    private Button mBtnProcess;

    /**
     * Read from the "dangerId" extra; it is used both for the fetch and for the receive request.
     */
    private String dangerId;


    /**
     * Filled by the component injection in onCreate, so it stays null until that call has run.
     */
    @Inject
    MainViewModule mMainViewModule;

    /**
     * Set on each successful fetch, and set to null when a successful response carries no entity.
     * onNoDoubleClick reads its status code and selectSecure flag to pick the next status.
     */
    private DangerEntity data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dangerous_info);
        //注入
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        mTvDepartment = findViewById(R.id.tv_department);
        mTvRegion = findViewById(R.id.tv_region);
        mTvDangerousClass = findViewById(R.id.tv_dangerous_class);
        mTvDangerousDescription = findViewById(R.id.tv_dangerous_description);
        mLlImgList = findViewById(R.id.ll_img_list);
        recyclerView = findViewById(R.id.recyclerView);
        mTvReporterName = findViewById(R.id.tv_reporter_name);
        mTvReportTime = findViewById(R.id.tv_report_time);
        mTvReportDepartment = findViewById(R.id.tv_report_department);
        mTvRegionSupervisor = findViewById(R.id.tv_region_supervisor);
        //接收时间在下面判断
        mTvReceiveTime = findViewById(R.id.tv_receive_time);
        mBtnProcessFlow = findViewById(R.id.btn_process_flow);
        processRecyclerView = findViewById(R.id.rv_process);

        // With no stored user, neither branch runs and the flow button keeps the visibility set in
        // the layout.
        User user = DBUserUtils.getUser();
        if (user != null) {
            // The flow button is shown only when the user's permission list holds this exact
            // string.
            if (user.getPermissions().contains("HiddenTrouble-processing-09")) {
                mBtnProcessFlow.setVisibility(View.VISIBLE);
            } else {
                mBtnProcessFlow.setVisibility(View.GONE);
            }
        }


        mBtnProcess = findViewById(R.id.btn_process);


        // Both adapters are fields created when the activity object is built, with null data, so
        // they can be attached here and filled later by getData.
        recyclerView.setAdapter(baseQuickAdapter);
        processRecyclerView.setNestedScrollingEnabled(false);
        processRecyclerView.setAdapter(processeAdapter);
    }

    @Override
    public void initListener() {
        ((TextView) findViewById(R.id.tv_title)).setText("隐患详情");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both buttons go to onNoDoubleClick, which tells them apart by view id.
        mBtnProcessFlow.setOnClickListener(this);
        mBtnProcess.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // With no extras at all, nothing loads and no message is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dangerId = bundle.getString("dangerId");
            // A missing or empty id shows a toast and stops here, which leaves the screen open
            // with its layout defaults.
            if (TextUtils.isEmpty(dangerId)) {
                ToaUtils.show(mContext, "隐患id为空");
                return;
            }
            // Loading stops when isConnected reports no network.
            if (!NetUtils.isConnected(mContext, true)) {
                return;
            }
            //先检测权限是否开启
            if (!PermissionUtils.isGranted(PERMISSIONS_STORAGE)) {
                // The subscription is handed to addDisponse, like every other subscription in this
                // class.
                addDisponse(new RxPermissions(mActivity).request(PERMISSIONS_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //加载数据
                            getData();
                        } else {
                            ToaUtils.show(mContext, "请同意权限后请求");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToaUtils.show(mContext, throwable.getMessage());
                    }
                }));
            } else {
                getData();
            }
        }
    }

    public void getData() {

        // The loading dialog is closed in both the success and the error consumer. A response that
        // is not successful closes it and changes nothing else.
        showLoadingDialog();
        addDisponse(mMainViewModule.getDanger(dangerId).subscribe(new Consumer<PublicResponseEntity<DangerEntity>>() {
            @Override
            public void accept(PublicResponseEntity<DangerEntity> dangerEntityPublicResponseEntity) throws Exception {
                closeLoadingDialog();
                if (dangerEntityPublicResponseEntity.isSuccess()) {
                    data = dangerEntityPublicResponseEntity.getData();
                    if (data != null) {
                        // Each text falls back to "--" when its value is null or empty. Timestamps
                        // have "T" replaced by a space, so a date part and a time part joined by T
                        // are shown with a space between them.
                        mTvDepartment.setText(TextUtils.isEmpty(data.getDepartmentName()) ? "--" : data.getDepartmentName());
                        mTvRegion.setText(TextUtils.isEmpty(data.getArea()) ? "--" : data.getArea());
                        mTvDangerousClass.setText(TextUtils.isEmpty(data.getDangerTypeName()) ? "--" : data.getDangerTypeName());
                        mTvDangerousDescription.setText(TextUtils.isEmpty(data.getDangerDesc()) ? "--" : data.getDangerDesc());
                        mTvReporterName.setText(TextUtils.isEmpty(data.getReporterRealName()) ? "--" : data.getReporterRealName());
                        mTvReportTime.setText(TextUtils.isEmpty(data.getCreateTime()) ? "--" : data.getCreateTime().replace("T", " "));
                        mTvReportDepartment.setText(TextUtils.isEmpty(data.getReporterDeptName()) ? "--" : data.getReporterDeptName());
                        mTvRegionSupervisor.setText(TextUtils.isEmpty(data.getAreaManagerRealName()) ? "--" : data.getAreaManagerRealName());
                        // size() is called on the step list directly, so the list is expected to
                        // be non-null.
                        ArrayList<DangerEntity.ProcessesBean> processesBeans = data.getProcesses();
                        // With an empty list the step adapter is not reset and keeps whatever it
                        // held before.
                        if (processesBeans.size() > 0) {
                            processeAdapter.setNewData(processesBeans);
                        }
                        // The receive time comes from the step at index 1. With three steps it is
                        // the second step's createTime, and with zero or one step it is "--".
                        if (processesBeans.size() > 1) {
                            mTvReceiveTime.setText(TextUtils.isEmpty(processesBeans.get(1).getCreateTime()) ? "--" : processesBeans.get(1).getCreateTime().replace("T", " "));
                        } else {
                            mTvReceiveTime.setText("--");
                        }
                        // If no stored user exists, the user is logged out and the login screen is
                        // opened with request code 200, then this screen closes. The texts above
                        // are already set, but the button and the images are skipped.
                        User user = DBUserUtils.getUser();
                        if (user == null) {
                            ToaUtils.show(mContext, "登录过期");
                            DBUserUtils.Logout();
                            ArouterPathManager.startActivityForResult("/login/LoginActivity", mActivity, 200);
                            finish();
                            return;
                        }
                        String userId = user.getUserId();

                        // This is a substring test on the whole receiver-id string, not an
                        // equality check. Only a matching user sees the action button.
                        if (!TextUtils.isEmpty(data.getLatestReceiptUserId()) && data.getLatestReceiptUserId().contains(userId)) {
                            mBtnProcess.setVisibility(View.VISIBLE);
                            // Next the label is chosen. "接收" is used for status 1 or 7 when the
                            // user has permission 01, or for status 5 when the user has permission
                            // 01 or 07. For example, status 5 with only 07 gets the receive label,
                            // while status 7 with only 07 does not.
                            List<String> list = DBUserUtils.getUser().getPermissions();
                            //判断是接收还是处理
                            if ((data.getStatusCode() == 1 || data.getStatusCode() == 7) && list.contains("HiddenTrouble-processing-01") ||
                                    (data.getStatusCode() == 5) && (list.contains("HiddenTrouble-processing-01") || list.contains("HiddenTrouble-processing-07"))) {
                                mBtnProcess.setText("接收");
                            } else {
                                //状态为100或101时隐藏按钮
                                if (data.getStatusCode() == 100 || data.getStatusCode() == 101) {
                                    mBtnProcess.setVisibility(View.GONE);
                                } else {
                                    // Any other status, including 1, 5 or 7 without the needed
                                    // permission, gets the process label. onNoDoubleClick then
                                    // opens the process screen directly with no receive request.
                                    mBtnProcess.setText("处理");
                                }
                            }
                        } else {
                            // A user who is not a listed receiver never sees the button, whatever
                            // the status.
                            mBtnProcess.setVisibility(View.GONE);
                        }
                        // A null or empty image list hides the whole image block.
                        if (data.getImages() == null || data.getImages().size() == 0) {
                            mLlImgList.setVisibility(View.GONE);
                        } else {
                            mLlImgList.setVisibility(View.VISIBLE);
                            baseQuickAdapter.setNewData(data.getImages());
                        }
                    }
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

    /**
     * Each item is either "path|name" or a bare string. The whole item, bar included, is passed to
     * displayImage, and mContext is cast to Activity for it.
     */
    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_apply_file_preview, null) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageDisplayUtils.displayImage((Activity) mContext, item, (ImageView) helper.getView(R.id.iv_item_img));
            helper.getView(R.id.tv_item_add_file).setVisibility(View.GONE);
            helper.getView(R.id.iv_item_img).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_item_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle;
                    if (item.contains("|")) {
                        // Splits at the first bar. For "a/b.jpg|b.jpg" the name is "b.jpg" and the
                        // path is "a/b.jpg", and any later bars stay in the name.
                        String name = item.substring(item.indexOf("|") + 1, item.length());
                        String path = item.substring(0, item.indexOf("|"));
                        bundle = PhotoViewActivity.getBundle(name, path);
                    } else {
                        // Without a bar, the same string is used as both name and path.
                        bundle = PhotoViewActivity.getBundle(item, item);
                    }
                    ArouterPathManager.startActivity("/main/PhotoViewActivity", bundle);
                }
            });
        }
    };

    private BaseQuickAdapter<DangerEntity.ProcessesBean, BaseViewHolder> processeAdapter = new BaseQuickAdapter<DangerEntity.ProcessesBean, BaseViewHolder>(R.layout.item_process_list, null) {

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, DangerEntity.ProcessesBean item) {
            // Rows are recycled, so every optional section below sets its visibility in both
            // branches. Otherwise a row could keep a section from the item it showed before.
            TextView tvHeardName = helper.getView(R.id.tv_heard_name);
            TextView tvStatusContent = helper.getView(R.id.tv_status_content);
            TextView tvDepartmentContent = helper.getView(R.id.tv_department_content);
            TextView tvTimeContent = helper.getView(R.id.tv_time_content);
            LinearLayout managerNameLayout = helper.getView(R.id.ll_manager_name);
            TextView tvManagerNmame = helper.getView(R.id.tv_manager_nmame);
            LinearLayout rectificationLayout = helper.getView(R.id.ll_rectification_requirements);
            TextView tvRectificationRequirements = helper.getView(R.id.tv_rectification_requirements);
            LinearLayout requirementsTimeLayout = helper.getView(R.id.ll_requirements_time);
            TextView tvRequirementsTime = helper.getView(R.id.tv_requirements_time);
            LinearLayout processResultLayout = helper.getView(R.id.ll_process_result);
            TextView tvProcessResult = helper.getView(R.id.tv_process_result);
            LinearLayout auditResultsLayout = helper.getView(R.id.ll_audit_results);
            TextView tvAuditResults = helper.getView(R.id.tv_audit_results);
            LinearLayout examinationLayout = helper.getView(R.id.ll_examination_content);
            TextView tvExaminationContent = helper.getView(R.id.tv_examination_content);
            LinearLayout redLineLayout = helper.getView(R.id.ll_red_line);
            TextView tvRedLine = helper.getView(R.id.tv_red_line);
            LinearLayout dismissOpinionLayout = helper.getView(R.id.ll_dismiss_opinion);
            TextView tvDismissOpinion = helper.getView(R.id.tv_dismiss_opinion);
            LinearLayout referralDepartmentLayout = helper.getView(R.id.ll_referral_department);
            TextView tvReferralDepartment = helper.getView(R.id.tv_referral_department);

            // These four fields are always shown and fall back to "--".
            tvHeardName.setText(TextUtils.isEmpty(item.getReceiptRealName()) ? "--" : item.getReceiptRealName());
            tvStatusContent.setText(TextUtils.isEmpty(item.getHandleContent()) ? "--" : item.getHandleContent());
            tvDepartmentContent.setText(TextUtils.isEmpty(item.getReceiptDeptName()) ? "--" : item.getReceiptDeptName());
            tvTimeContent.setText(TextUtils.isEmpty(item.getCreateTime()) ? "--" : item.getCreateTime().replace("T", " "));
            if (!TextUtils.isEmpty(item.getOperatorName())) {
                managerNameLayout.setVisibility(View.VISIBLE);
                tvManagerNmame.setText(item.getOperatorName());
            } else {
                managerNameLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getRequireContent())) {
                rectificationLayout.setVisibility(View.VISIBLE);
                tvRectificationRequirements.setText(item.getRequireContent());
            } else {
                rectificationLayout.setVisibility(View.GONE);
            }
            // The time range is shown only when both ends are present, as "from至to" with each "T"
            // replaced by a space.
            if (!TextUtils.isEmpty(item.getRequireFrom()) && !TextUtils.isEmpty(item.getRequireTo())) {
                requirementsTimeLayout.setVisibility(View.VISIBLE);
                tvRequirementsTime.setText(item.getRequireFrom().replace("T", " ") + "至" +  item.getRequireTo().replace("T", " "));
            } else {
                requirementsTimeLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getResult())) {
                processResultLayout.setVisibility(View.VISIBLE);
                tvProcessResult.setText(item.getResult());
            } else {
                processResultLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getReviewAdvice())) {
                auditResultsLayout.setVisibility(View.VISIBLE);
                tvAuditResults.setText(item.getReviewAdvice());
            } else {
                auditResultsLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getRejectAdvice())) {
                dismissOpinionLayout.setVisibility(View.VISIBLE);
                tvDismissOpinion.setText(item.getRejectAdvice());
            } else {
                dismissOpinionLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getTransmitDeptName())) {
                referralDepartmentLayout.setVisibility(View.VISIBLE);
                tvReferralDepartment.setText(item.getTransmitDeptName());
            } else {
                referralDepartmentLayout.setVisibility(View.GONE);
            }

            //满足以下状态时显示红线
            if ((item.getStatusCode() == 2) && !TextUtils.isEmpty(item.getRejectAdvice())
                    || ( item.getStatusCode() == 9) && helper.getLayoutPosition() > 0 && processeAdapter.getData().get(helper.getLayoutPosition() - 1).getStatusCode() == 2
                    || item.getStatusCode() == 100) {
                // Reached for status 2 with reject advice, for status 9 directly after a status-2
                // step in the adapter's list, or for status 100. Position 0 has no step before it,
                // so status 9 there never qualifies.
                redLineLayout.setVisibility(View.VISIBLE);
                // An eightDuty of 0 shows "是", and any other value shows "否".
                if (item.getEightDuty() == 0) {
                    tvRedLine.setText("是");
                } else {
                    tvRedLine.setText("否");
                }

                // The review advice can appear twice: once in the audit-results row above and
                // again here in the examination row.
                if (!TextUtils.isEmpty(item.getReviewAdvice())) {
                    examinationLayout.setVisibility(View.VISIBLE);
                    tvExaminationContent.setText(item.getReviewAdvice());
                } else {
                    examinationLayout.setVisibility(View.GONE);
                }
            } else {
                // Outside those states, both the red-line row and the examination row are hidden.
                redLineLayout.setVisibility(View.GONE);
                examinationLayout.setVisibility(View.GONE);
            }

            // Images come first and files after them in one list. size() is called on both lists
            // directly, so both are expected to be non-null.
            ArrayList<String> fileList = new ArrayList<>();
            if (item.getImages().size() > 0) {
                fileList.addAll(item.getImages());
            }
            if (item.getFiles().size() > 0) {
                fileList.addAll(item.getFiles());
            }
            RecyclerView processImgListView = helper.getView(R.id.rv_img_list);
            if (fileList.size() > 0) {
                processImgListView.setVisibility(View.VISIBLE);
                BaseQuickAdapter<String, BaseViewHolder> imgAdapter = newImgAdapter();
                // The adapter is attached before its data is set, and each bind replaces the row's
                // previous adapter.
                processImgListView.setAdapter(imgAdapter);
                imgAdapter.setNewData(fileList);
            } else {
                processImgListView.setVisibility(View.GONE);
            }
        }
    };

    /** Each process row gets its own adapter, so that each row shows its own files. */
    private BaseQuickAdapter<String, BaseViewHolder> newImgAdapter() { return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_apply_file_preview) {
        @Override
        protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder helper, String item) {
            // An item is shown as an image only when getFileNameWithSuffix returns exactly "jpg",
            // "png" or "jpeg", and the equals check is case-sensitive. Anything else shows the raw
            // item text in the file label.
            if ("jpg".equals(SaveFileUtils.getFileNameWithSuffix(item)) || "png".equals(SaveFileUtils.getFileNameWithSuffix(item)) || "jpeg".equals(SaveFileUtils.getFileNameWithSuffix(item))) {
                helper.getView(R.id.tv_item_add_file).setVisibility(View.GONE);
                helper.getView(R.id.iv_item_img).setVisibility(View.VISIBLE);
                ImageDisplayUtils.displayImage(mActivity, item, (ImageView) helper.getView(R.id.iv_item_img));
            } else {
                helper.getView(R.id.tv_item_add_file).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_item_img).setVisibility(View.GONE);
                helper.setText(R.id.tv_item_add_file, item);
            }
            // Both click listeners are set on every bind, but only the view that is visible can be
            // tapped.
            TextView textView = helper.getView(R.id.tv_item_add_file);
            ImageView imageView = helper.getView(R.id.iv_item_img);

            // For "7|report.pdf" the first argument is "report.pdf" and the second is "7". Without
            // a bar, indexOf returns -1, so both arguments are the whole item. The third argument
            // is always getFileNameWithSuffix of the full item.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "fileId|fileName", as the file adapters split it
                    Bundle bundle = OpenFileWebViewActivity.getBundle(item.substring(item.indexOf("|") + 1),
                            item.contains("|") ? item.substring(0, item.indexOf("|")) : item, SaveFileUtils.getFileNameWithSuffix(item));
                    ArouterPathManager.startActivity("/main/OpenFileWebViewActivity", bundle);
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole item is passed as both name and path, unlike the top image list,
                    // which splits at the bar.
                    Bundle bundle = PhotoViewActivity.getBundle(item, item);
                    ArouterPathManager.startActivity("/main/PhotoViewActivity", bundle);
                }
            });
        }
    }; }

    @Override
    protected void onNoDoubleClick(View v) {
        if (v.getId() == R.id.btn_process) {
            // The label set in getData, or after a successful receive, picks the path. The process
            // screen is opened with request code 500, which onActivityResult checks.
            if ("处理".equals(mBtnProcess.getText().toString())) {
                Bundle bundle = ProcessDangerousActivity.getBundle(data);

                ArouterPathManager.startActivityForResult("/main/ProcessDangerousActivity", bundle, mActivity, 500);
            } else {
                if (!NetUtils.isConnected(mContext, true)) {
                    return;
                }
                showLoadingDialog();
                DangerProcessBean danger = new DangerProcessBean();
                danger.setDangerId(dangerId);
                // Status 1 maps to "6" when selectSecure is 0 and to "2" otherwise, status 5 maps
                // to "6", and status 7 maps to "2". Any other status leaves the request's status
                // code unset.
                if (data.getStatusCode() == 1) {
                    if (data.getSelectSecure() == 0) {
                        danger.setStatusCode("6");
                    } else {
                        danger.setStatusCode("2");
                    }

                } else if (data.getStatusCode() == 5) {
                    danger.setStatusCode("6");
                } else if (data.getStatusCode() == 7) {
                    danger.setStatusCode("2");
                }
                // The record's original creation time is sent back with the request.
                danger.setCreateTime(data.getCreateTime());
                addDisponse(mMainViewModule.getDanger(danger).subscribe(new Consumer<PublicResponseEntity<Void>>() {
                    @Override
                    public void accept(PublicResponseEntity<Void> voidPublicResponseEntity) throws Exception {
                        closeLoadingDialog();
                        if (voidPublicResponseEntity.isSuccess()) {
                            //接收完 直接跳转到界面
                            mBtnProcess.setText("处理");
                            if (data != null) {
                                // The local entity gets the same status mapping as the request, so
                                // the process screen gets the new state. For example, 7 becomes 2.
                                // A response that is not successful only closes the dialog.
                                if (data.getStatusCode() == 5) {
                                    data.setStatusCode(6);
                                } else if (data.getStatusCode() == 7) {
                                    data.setStatusCode(2);
                                } else if (data.getStatusCode() == 1) {
                                    if (data.getSelectSecure() == 0) {
                                        data.setStatusCode(6);
                                    } else {
                                        data.setStatusCode(2);
                                    }
                                }
                                Bundle bundle = ProcessDangerousActivity.getBundle(data);
                                ArouterPathManager.startActivityForResult("/main/ProcessDangerousActivity", bundle, mActivity, 500);
                            }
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
        }

        if (v.getId() == R.id.btn_process_flow) {
            // The flow button does nothing until a fetch has stored the entity.
            if (data != null) {
                Bundle bundle = ProcessFlowActivity.getBundle(data.getProcesses());
                ArouterPathManager.startActivity("/main/ProcessFlowActivity", bundle);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 500 for request 500 is passed on, after which this screen closes. Any other
        // result, including one for the login request 200, is ignored.
        if (requestCode == 500 && resultCode == 500) {
            setResult(500);
            finish();
        }
    }

    /**
     * Builds the extras that initData reads under the "dangerId" key.
     */
    public static Bundle setBundle(String dangerId) {
        Bundle bundle = new Bundle();
        bundle.putString("dangerId", dangerId);
        return bundle;
    }
}
