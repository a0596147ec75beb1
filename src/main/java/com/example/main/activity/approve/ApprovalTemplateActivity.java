/*
 * Lists the approval modes for the typeId found in the launching intent and lets the user pick
 * one, which opens OrdinaryOrDangerOpratActivity with that mode's id and name. initData fetches
 * the modes through MainViewModule.getApproveMode and loads them into the adapter. Every row
 * starts the next screen with request code 400. When that screen answers with result 500, this
 * activity returns 500 to its own caller and closes, so a finished approval closes each screen in
 * the chain in turn.
 */
package com.example.main.activity.approve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseActivity;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.ApproveModeEntity;
import com.example.main.viewModule.MainViewModule;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * Opened by this ARouter path, and expects a typeId string in its extras.
 */
@Route(path = "/main/ApprovalTemplateActivity")
public class ApprovalTemplateActivity extends BaseActivity {

    @Inject
    MainViewModule mMainViewModule;
    private RecyclerView recyclerView;
    /**
     * The adapter starts with no data, and rows appear only after setNewData in initData.
     */
    private BaseQuickAdapter<ApproveModeEntity,BaseViewHolder> adapter=new BaseQuickAdapter<ApproveModeEntity, BaseViewHolder>(R.layout.item_apply_class_list,null) {
        @Override
        protected void convert(BaseViewHolder helper, ApproveModeEntity item) {
             helper.setText(R.id.tv_organization_name,item.getApproveName());
             // The listener is set again on every bind and captures this row's item. A click sends
             // that mode's id and name under the keys typeId and approveTypeName, the same keys
             // initData reads from its own intent.
             helper.getView(R.id.ll_organization_all).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Bundle bundle = new Bundle();
                     bundle.putString("typeId",item.getId());
                     bundle.putString("approveTypeName",item.getApproveName());
                     // Request code 400 is the one onActivityResult checks for.
                     ArouterPathManager.startActivityForResult("/main/OrdinaryOrDangerOpratActivity",bundle,mActivity,400);
                 }
             });
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentManager.getAppComponent(mContext).inject(this);
        setContentView(R.layout.activity_approval_template);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        recyclerView=findViewById(R.id.recyclerView);
        TextView tv_title=findViewById(R.id.tv_title);
        tv_title.setText("选择模板");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        // Attaching the adapter is the only listener setup here, because row clicks are wired
        // inside convert.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        String typeId=bundle.getString("typeId");
        String approveTypeName=bundle.getString("approveTypeName");
        // Without a connection no request is made, and the list stays empty.
        if (!NetUtils.isConnected(mContext,true)){
            return;
        }
        showLoadingDialog();
        // Both the success and error consumers close the loading dialog first, so it is dismissed
        // whichever path runs.
        addDisponse(mMainViewModule.getApproveMode(typeId)
                .subscribe(new Consumer<PublicResponseEntity<List<ApproveModeEntity>>>() {
                    @Override
                    public void accept(PublicResponseEntity<List<ApproveModeEntity>> listPublicResponseEntity) throws Exception {
                        closeLoadingDialog();
                        // A response that is not successful changes nothing and shows no message.
                        if (listPublicResponseEntity.isSuccess()){
                            List<ApproveModeEntity> approveModeEntities=listPublicResponseEntity.getData();
                            // A null list and an empty list are handled alike: both show the 数据为空
                            // toast and leave the adapter untouched.
                            if (approveModeEntities!=null && approveModeEntities.size()>0){
                                adapter.setNewData(approveModeEntities);
                            }else {
                                ToaUtils.show(mContext,"数据为空");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        CatchExceptionUtils.getExceptionPars(mContext,throwable);
                    }
                }));
    }

    @Override
    protected void onNoDoubleClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 400 and 500 is passed upward. Any other result, such as a plain back
        // press, keeps this list open.
        if (requestCode==400 && resultCode==500){
            setResult(500);
            finish();
        }
    }
}
