/*
 * Lists the child organizations of the id passed under "organizationId" and lets the user choose
 * one. A child that has children of its own can open another instance of this screen one level
 * deeper. Any choice finishes with result code 300 carrying departmentName and departmentId.
 * onActivityResult relays a 300 result from a deeper instance upward, so a single choice unwinds
 * every open level back to the original caller. The adapter starts empty and is attached in
 * initData, before the fetch fills it.
 */
package com.example.main.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.example.main.entity.OrganizationEntity;
import com.example.main.viewModule.MainViewModule;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

@Route(path = "/main/OrganizationChildrenActivity")

public class OrganizationChildrenActivity extends BaseActivity {

    private RecyclerView recyclerView;


    /**
     * Callers put their id under the same literal, so the key and the callers must be changed
     * together.
     */
    public static final String ORGANIZATION_ID = "organizationId";

    @Inject
    MainViewModule mMainViewModule;

    /**
     * The adapter is built with a null list and shows nothing until setNewData runs. It uses the
     * same row layout as HomeOrganizationChildrenActivity.
     */
    private BaseQuickAdapter<OrganizationEntity, BaseViewHolder> adapter = new BaseQuickAdapter<OrganizationEntity, BaseViewHolder>(R.layout.item_apply_class_list, null) {
        @Override
        protected void convert(BaseViewHolder helper, OrganizationEntity item) {
            helper.setText(R.id.tv_organization_name, item.getOrgName());
            // The arrow is shown only for items that report children, which matches the case where
            // tapping the name drills down instead of selecting.
            if(!item.isHasChildren()){
                helper.getView(R.id.iv_next).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.iv_next).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.tv_organization_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, an item with children opens a new instance with its own id at
                    // request code 300. A leaf item returns its name and id at once, the same as
                    // the select icon.
                    if(item.isHasChildren()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("organizationId", item.getId());
                        ArouterPathManager.startActivityForResult("/main/OrganizationChildrenActivity", bundle, mActivity, 300);
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("departmentName", item.getOrgName());
                        intent.putExtra("departmentId", item.getId());
                        setResult(300, intent);
                        finish();
                    }
                }
            });
            // The icon always selects this item, even when it has children, so a parent department
            // can be chosen without opening it.
            helper.getView(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent  = new Intent();
                    intent.putExtra("departmentName", item.getOrgName());
                    intent.putExtra("departmentId",item.getId());
                    setResult(300, intent);
                    finish();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_organization);
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {

        initStatusBar(R.color.color_508cf7);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ((TextView)findViewById(R.id.tv_title)).setText("选择所属部门");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This relays a choice made deeper down: the data passes upward unchanged and this level
        // closes.
        if (requestCode == 300 && resultCode == 300) {
            setResult(300, data);
            finish();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        recyclerView.setAdapter(adapter);
        // requireNonNull throws if the screen is started with no extras at all. A missing or empty
        // id only leaves the list empty and sends no request.
        String id = Objects.requireNonNull(getIntent().getExtras()).getString(ORGANIZATION_ID);
        if(!TextUtils.isEmpty(id)){
            getDeta(id);
        }
    }

    private void getDeta(String id) {

        // When offline, the method returns before the loading dialog appears.
        if (!NetUtils.isConnected(mContext, true))
            return;

        showLoadingDialog();

        addDisponse(mMainViewModule.getId2OrganizationChildren(id)
                .subscribe(new Consumer<PublicResponseEntity<List<OrganizationEntity>>>() {
                    @Override
                    public void accept(PublicResponseEntity<List<OrganizationEntity>> entity) {
                        closeLoadingDialog();

                        if (entity.isSuccess()) {

                            List<OrganizationEntity> data = entity.getData();
                            // A null or empty list leaves the adapter untouched and shows no
                            // message, so the first load simply stays blank.
                            if (data != null && data.size() > 0) {
                                adapter.setNewData(data);
                            }

                        } else {
                            ToaUtils.show(mContext, entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The dialog is closed on failure too, before the error is handed to
                        // CatchExceptionUtils.
                        closeLoadingDialog();
                        CatchExceptionUtils.getExceptionPars(mContext, throwable);
                    }
                }));
    }


    /**
     * Row clicks are wired with plain listeners inside convert, so nothing is handled here.
     */
    @Override
    protected void onNoDoubleClick(View v) {

    }


}
