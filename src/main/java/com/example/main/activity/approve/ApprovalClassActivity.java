/*
 * Lists approval types, or the child nodes of one type, and lets the user drill down until a type
 * with no children is chosen. Extras built by getBundle carry isJump and pageCode. initData either
 * shows a passed-in node list with adapter2, or fetches the top-level types into adapter and
 * filters them by pageCode. Tapping a row with children reopens this same activity for result 400;
 * tapping a leaf either opens the template screen or returns result 400. onActivityResult passes
 * 400 and 500 back up, so each nested level closes in turn.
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
import com.example.main.entity.ApproveTypeEntity;
import com.example.main.viewModule.MainViewModule;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/main/ApprovalClassActivity")
public class ApprovalClassActivity extends BaseActivity {
    private RecyclerView recyclerView;

    @Inject
    MainViewModule mMainViewModule;
    /**
     * Intent that launched the screen; a leaf pick puts the bundle into it and returns it as the
     * result.
     */
    private Intent intent;
    //是否跳转新界面
    private boolean isJump;
    //点击的入口
    private int pageCode;
    /**
     * Extras of the launch intent, added to by row clicks and passed on, so nested levels and the
     * template screen also receive isJump and pageCode.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentManager.getAppComponent(mContext).inject(this);

        setContentView(R.layout.activity_approval_class);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        recyclerView = findViewById(R.id.recyclerView);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("审批类型");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        intent = getIntent();
        bundle = intent.getExtras();
        // A non-empty node list means a row click one level up opened this instance, so no network
        // request is made.
        ArrayList<ApproveTypeEntity.ApproveModeNodesBean> approveModeNodesBeans = bundle.getParcelableArrayList("approveModeNodes");
        isJump = bundle.getBoolean("isJump",false);
        pageCode = bundle.getInt("pageCode",0);
        if (approveModeNodesBeans!=null && approveModeNodesBeans.size()!=0 ){

            ArrayList<ApproveTypeEntity.ApproveModeNodesBean> approveModeNodesBeans1 = bundle.getParcelableArrayList("approveModeNodes");
            if (approveModeNodesBeans1!=null){
                recyclerView.setAdapter(adapter2);
                adapter2.setNewData(approveModeNodesBeans);
            }
        }else {
            recyclerView.setAdapter(adapter);
            // Offline, the empty type adapter stays in place and nothing is fetched.
            if (!NetUtils.isConnected(mContext,true)){
                return;
            }
            showLoadingDialog();
            addDisponse(mMainViewModule.getApproveType().subscribe(new Consumer<PublicResponseEntity<List<ApproveTypeEntity>>>() {
                @Override
                public void accept(PublicResponseEntity<List<ApproveTypeEntity>> listPublicResponseEntity) throws Exception {
                    closeLoadingDialog();
                    if (listPublicResponseEntity.isSuccess()){
                        List<ApproveTypeEntity> data = listPublicResponseEntity.getData();
                        if (data!=null){
                            // Each loop steps i back after a remove, so the element shifted into
                            // slot i is not skipped. For example, with names [X普通, Y, Z普通] and
                            // pageCode 1: i=0 keeps X普通, i=1 removes Y and steps back, then Z普通,
                            // now at index 1, is kept. Any pageCode other than 1 or 2 keeps the
                            // whole list.
                            if (pageCode == 1){
                                for (int i = 0; i < data.size(); i++) {
                                    if (!data.get(i).getApproveTypeName().contains("普通")){
                                        data.remove(i);
                                        i--;
                                    }

                                }
                            }else if (pageCode == 2){
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getApproveTypeName().contains("普通")){
                                        data.remove(i);
                                        i--;
                                    }
                                }
                            }

                            adapter.setNewData(data);
                        }else {
                            ToaUtils.show(mContext,"数据为空");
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

    /**
     * Row adapter for top-level types. Each row's click either descends into the type's child
     * nodes or finishes the selection with this type.
     */
    private BaseQuickAdapter<ApproveTypeEntity, BaseViewHolder> adapter = new BaseQuickAdapter<ApproveTypeEntity, BaseViewHolder>(R.layout.item_apply_class_list, null) {
        @Override
        protected void convert(BaseViewHolder helper, ApproveTypeEntity item) {
            helper.setText(R.id.tv_organization_name,item.getApproveTypeName());
            //进入模板列表
            helper.getView(R.id.ll_organization_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Children present: open another level, passing them under the key that
                    // initData checks first. Request code 400 lets this level receive the final
                    // result.
                    if (item.getApproveModeNodes()!=null && item.getApproveModeNodes().size()>0){
                        //bundle 放置数据
                        bundle.putParcelableArrayList("approveModeNodes", item.getApproveModeNodes());
                        ArouterPathManager.startActivityForResult("/main/ApprovalClassActivity", bundle,mActivity,400);
                    }else {
                        // Leaf: typeId and approveTypeName go into the shared bundle, which is
                        // also set on the launch intent under "bundle", so the returned result
                        // carries them.
                        bundle.putString("typeId",String.valueOf(item.getId()));
                        bundle.putString("approveTypeName",item.getApproveTypeName());
                        intent.putExtra("bundle",bundle);
                        // With isJump true, as set from the approval hub, the pick continues to
                        // the template screen for result 400. With false, the pick ends here and
                        // the intent goes back to the caller.
                        if (isJump){
                            ArouterPathManager.startActivityForResult("/main/ApprovalTemplateActivity", bundle,mActivity,400);
                        }else {
                            setResult(400,intent);
                            finish();
                        }

                    }
                }
            });
        }
    };

    /**
     * Same click logic as adapter, but bound to child node beans; used when this instance shows a
     * level below the top.
     */
    private final BaseQuickAdapter<ApproveTypeEntity.ApproveModeNodesBean, BaseViewHolder> adapter2 = new BaseQuickAdapter<ApproveTypeEntity.ApproveModeNodesBean, BaseViewHolder>(R.layout.item_apply_class_list, null) {
        @Override
        protected void convert(BaseViewHolder helper, ApproveTypeEntity.ApproveModeNodesBean item) {
            helper.setText(R.id.tv_organization_name,item.getApproveTypeName());
            //进入模板列表
            helper.getView(R.id.ll_organization_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getApproveModeNodes()!=null && item.getApproveModeNodes().size()>0){
                        //bundle 放置数据
                        bundle.putParcelableArrayList("approveModeNodes", item.getApproveModeNodes());
                        ArouterPathManager.startActivityForResult("/main/ApprovalClassActivity", bundle,mActivity,400);
                    }else {
                        bundle.putString("typeId",String.valueOf(item.getId()));
                        bundle.putString("approveTypeName",item.getApproveTypeName());
                        intent.putExtra("bundle",bundle);
                        if (isJump){
                            ArouterPathManager.startActivityForResult("/main/ApprovalTemplateActivity", bundle,mActivity,400);
                        }else {
                            setResult(400,intent);
                            finish();
                        }

                    }
                }
            });
        }
    };

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 400 with data comes from a deeper level or the template screen. Forwarding the
        // same data and finishing unwinds the chain back to the screen that started it.
        if (requestCode == 400 && resultCode == 400 && data != null) {
            setResult(400,data);
            finish();
        }

        // Result 500 is forwarded without data and closes this level too.
        if (requestCode == 400 && resultCode == 500) {
            setResult(500);
            finish();
        }
    }

    /**
     * Builds the launch extras. If a key is missing, initData reads isJump as false and pageCode
     * as 0.
     */
    public static Bundle getBundle(boolean isJump,int pageCode){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isJump",isJump);
        bundle.putInt("pageCode",pageCode);
        return bundle;
    }

    @Override
    protected void onNoDoubleClick(View v) {

    }


}
