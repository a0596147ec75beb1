/*
 * Shows one approval record passed in the launch extras: its form fields, then a timeline of who
 * started it and each approval step, plus approve and reject buttons when the record allows it.
 * initData first ensures storage permissions. getData then maps each field's type string to an
 * adapter item type, fills ApprovalInfoAdapter and calls getApprovePath to append the timeline.
 * The buttons open the confirm screen for result 500, and a 500 result closes this screen with 500
 * as well. getUserInfo fetches a user's signature and either shows it in a given view or opens it
 * full screen.
 */
package com.example.main.activity.approve;

import android.Manifest;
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
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseActivity;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.entity.RoleUserInfoEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.activity.PhotoViewActivity;
import com.example.main.adapter.ApprovalInfoAdapter;
import com.example.main.component.ComponentManager;
import com.example.main.entity.ApprovalAdapterEntity;
import com.example.main.entity.RiskySearchEntity;
import com.example.main.utils.ImageDisplayUtils;
import com.example.main.viewModule.MainViewModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/main/ApprovalInfoActivity")
public class ApprovalInfoActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ApprovalInfoAdapter mAdapter;
    /**
     * Form fields of the record. This is also the list handed to the adapter, so setting item
     * types on these beans changes what the adapter shows.
     */
    private List<RiskySearchEntity.UserDefinedContentBean> userDefinedContent;
    /**
     * Both storage permissions must be granted before the record is shown; initData checks them
     * and requests them if needed.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Inject
    MainViewModule mMainViewModule;
    private Button mBtnSubmit;
    private Button mBtnRejected;
    private LinearLayout mLlBottomItem;
    /**
     * Record from the launch extras. onNoDoubleClick and getApprovePath both read it, so both rely
     * on getData having set it.
     */
    private RiskySearchEntity.RecordsBean recordsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_info);
        ComponentManager.getAppComponent(mContext).inject(this);

    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        recyclerView = findViewById(R.id.recyclerView);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("审批详情");
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnRejected = findViewById(R.id.btn_rejected);
        mLlBottomItem = findViewById(R.id.ll_bottom_item);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        mBtnSubmit.setOnClickListener(this);
        mBtnRejected.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // If both are already granted, the data is shown at once. Otherwise the request result
        // decides: granted loads the data, refused shows a toast and closes the screen. A request
        // error only shows its message and leaves the screen empty.
        if (!PermissionUtils.isGranted(PERMISSIONS_STORAGE)) {
            addDisponse(new RxPermissions(mActivity).request(PERMISSIONS_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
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

    private void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            recordsBean = extras.getParcelable("recordsBean");
            if (recordsBean != null) {
                userDefinedContent = recordsBean.getUserDefinedContent();
                // IsApprove "1" shows the approve/reject bar; getApprovePath can hide it again
                // based on the record's status.
                if ("1".equals(recordsBean.getIsApprove())) {
                    mLlBottomItem.setVisibility(View.VISIBLE);
                } else {
                    mLlBottomItem.setVisibility(View.GONE);
                }
            }
            // Also reached when recordsBean itself is missing, since userDefinedContent then stays
            // null.
            if (userDefinedContent == null) {
                ToaUtils.show(mContext, "数据为空");
                return;
            }
            mAdapter = new ApprovalInfoAdapter(userDefinedContent);
            recyclerView.setAdapter(mAdapter);
            // Mapping takes two steps: the type string picks an index, then the index picks the
            // adapter item type. An "input" field becomes EDIT for props type "text" and EDIT_MORE
            // for "textarea"; for any other props type, or null props, its item type is left as it
            // was. A type string outside the five cases leaves the index at -1, so no case matches
            // and no item type is set.
            for (int i = 0; i < userDefinedContent.size(); i++) {
                RiskySearchEntity.UserDefinedContentBean userDefinedContentBean = userDefinedContent.get(i);
                String type = userDefinedContentBean.getType();
                int typeIndex = -1;
                switch (type) {
                    case "input"://input
                        typeIndex = 0;
                        break;
                    case "radio"://radio
                        typeIndex = 1;
                        break;
                    case "checkbox"://checkbox
                        typeIndex = 2;
                        break;
                    case "DatePicker":
                        typeIndex = 3;
                        break;
                    case "upload":
                        typeIndex = 4;
                        break;
                    default:
                        break;
                }

                switch (typeIndex) {
                    case 0:
                        if (userDefinedContentBean.getProps() != null && "text".equals(userDefinedContentBean.getProps().getType())){
                            userDefinedContentBean.setItmeType(ApprovalAdapterEntity.EDIT);
                        }else if (userDefinedContentBean.getProps() != null && "textarea".equals(userDefinedContentBean.getProps().getType())) {
                            userDefinedContentBean.setItmeType(ApprovalAdapterEntity.EDIT_MORE);
                        }

                        break;
                    case 1:
                        userDefinedContentBean.setItmeType(ApprovalAdapterEntity.SELECT);
                        break;
                    case 2:
                        userDefinedContentBean.setItmeType(ApprovalAdapterEntity.SELECT_MORE);
                        break;
                    case 3:
                        userDefinedContentBean.setItmeType(ApprovalAdapterEntity.DATEPICKER);
                        break;
                    case 4:
                        userDefinedContentBean.setItmeType(ApprovalAdapterEntity.UPLOAD);
                        break;
                }


            }
            // The adapter already holds this list. Passing it again after the loop shows the item
            // types just set, before the timeline rows are appended.
            mAdapter.setNewData(userDefinedContent);
            getApprovePath();
        }
    }

    @Override
    protected void onNoDoubleClick(View v) {
        if (TextUtils.isEmpty(String.valueOf(recordsBean.getModeId()))){
            ToaUtils.show(mContext,"此数据id为空");
            return;
        }
        // The record id goes to the confirm screen with type "0" for reject and "1" for approve.
        Bundle bundle = ConfirmActivity.setBundle(recordsBean.getId());
        if (v.getId() == R.id.btn_rejected) {
            bundle.putString("type", "0");
        } else if (v.getId() == R.id.btn_submit) {
            bundle.putString("type", "1");
        }
        ArouterPathManager.startActivityForResult("/main/ConfirmActivity", bundle,mActivity,500);

    }


    /**
     * Builds the extras that getData expects, under the key "recordsBean".
     */
    public static Bundle setBundle(RiskySearchEntity.RecordsBean recordsBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("recordsBean", recordsBean);
        return bundle;
    }

    /**
     * 获取审批的过程
     */
    public void getApprovePath() {
        // The first timeline row is the proposer starting the approval, with the creation time as
        // its value.
        String createTime = recordsBean.getCreateTime();
        RiskySearchEntity.UserDefinedContentBean userDefinedContentBean = new RiskySearchEntity.UserDefinedContentBean();
        userDefinedContentBean.setItmeType(ApprovalAdapterEntity.PROCESS_LIST);
        userDefinedContentBean.setValue(createTime);
        userDefinedContentBean.setTitle(recordsBean.getProposerName() + "发起审批");
        mAdapter.addData(userDefinedContentBean);

        if (recordsBean.getApproveTrack()!=null && recordsBean.getApproveTrack().size()>0){
            for (int i = 0; i < recordsBean.getApproveTrack().size(); i++) {
                // && binds before ||, so the bar is hidden when the status is "2" on any pass, or
                // when it is "0" and the loop is at the last track entry. With three entries and
                // status "0", that happens at i = 2.
                if ("2".equals(recordsBean.getExamineStatus()) || "0".equals(recordsBean.getExamineStatus()) && i == recordsBean.getApproveTrack().size() - 1) {
                    mLlBottomItem.setVisibility(View.GONE);
                }
                String updateTime1 = recordsBean.getApproveTrack().get(i).getUpdateTime();
                RiskySearchEntity.UserDefinedContentBean userDefinedContentBean1 = new RiskySearchEntity.UserDefinedContentBean();
                userDefinedContentBean1.setItmeType(ApprovalAdapterEntity.PROCESS_LIST);
                userDefinedContentBean1.setValue(updateTime1);
                // When advice is present, the title becomes the description, a newline, then the
                // advice in double quotes: description D and advice A give D with "A" on the next
                // line.
                if (TextUtils.isEmpty(recordsBean.getApproveTrack().get(i).getApproveAdvice())) {
                    userDefinedContentBean1.setTitle(recordsBean.getApproveTrack().get(i).getApproveDescription());
                } else {
                    userDefinedContentBean1.setTitle(recordsBean.getApproveTrack().get(i).getApproveDescription() + "\n" + "\"" + recordsBean.getApproveTrack().get(i).getApproveAdvice() + "\"");
                }
                // Each step row also carries the resolving user's id.
                userDefinedContentBean1.setUserId(recordsBean.getApproveTrack().get(i).getResolveUserId());
                mAdapter.addData(userDefinedContentBean1);
            }
        }

    }


    /**
     * 获取用户信息
     */
    public void getUserInfo(View imageView, String id, boolean isClick) {
        // Offline, nothing is requested and no dialog is shown.
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }

        showLoadingDialog();
        addDisponse(mMainViewModule.getUserInfo(id).subscribe(new Consumer<PublicResponseEntity<RoleUserInfoEntity>>() {
            @Override
            public void accept(PublicResponseEntity<RoleUserInfoEntity> publicResponseEntity) throws Exception {
                closeLoadingDialog();
                if (publicResponseEntity.isSuccess()) {
                    // A successful response with an empty signature does nothing further.
                    if (TextUtils.isEmpty(publicResponseEntity.getData().getSignature())) {
                        return;
                    }
                    // With isClick set, the signature opens full screen, passed as both arguments.
                    // Otherwise it is loaded into imageView, which must therefore be an ImageView.
                    if(isClick){
                        ArouterPathManager.startActivity("/main/PhotoViewActivity", PhotoViewActivity.getBundle(publicResponseEntity.getData().getSignature(), publicResponseEntity.getData().getSignature()));
                    }else {
                        ImageDisplayUtils.displayImage(mActivity, publicResponseEntity.getData().getSignature(), (ImageView) imageView);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 500 from the confirm screen closes this screen and reports 500 to this screen's own
        // caller.
        if (requestCode == 500 && resultCode == 500) {
            setResult(500);
            finish();
        }
    }
}
