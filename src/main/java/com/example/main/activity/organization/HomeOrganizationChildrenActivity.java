/*
 * Loads the user's top-level organization through the injected view model and shows its name in a
 * single row. Tapping the name opens OrganizationChildrenActivity for result with this
 * organization's id, so the user can pick a sub-department. Tapping the select icon returns this
 * organization itself as departmentName and departmentId with result code 300. A result with code
 * 300 from the child screen is forwarded unchanged to this screen's caller. The loaded entity is
 * kept in a field, and clicks are ignored until it is set.
 */
package com.example.main.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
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

import javax.inject.Inject;

@Route(path = "/main/HOmeOrganizationChildrenActivity")
public class HomeOrganizationChildrenActivity extends BaseActivity {
    private TextView mTvOrganizationName;

    @Inject
    MainViewModule mMainViewModule;

    /**
     * Null until a successful response carries a body; onNoDoubleClick returns early while it is
     * null.
     */
    private OrganizationEntity data;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen reuses a single list-row layout, which is where the name, select icon and
        // container views in initView come from.
        setContentView(R.layout.item_apply_class_list);
        // Injection fills mMainViewModule, which getOrganizationCompanydept dereferences when the
        // data is requested.
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tv_title)).setText("选择所属部门");
        LinearLayout ll_organization_all = (LinearLayout)findViewById(R.id.ll_organization_all);
        ImageView iv_select = (ImageView) findViewById(R.id.iv_select);
        mTvOrganizationName = (TextView) findViewById(R.id.tv_organization_name);
        // The activity is the listener for all three views, but onNoDoubleClick matches only the
        // name and icon ids, so a click on the container takes neither branch.
        ll_organization_all.setOnClickListener(this);
        mTvOrganizationName.setOnClickListener(this);
        iv_select.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getOrganizationCompanydept();
    }

    private void getOrganizationCompanydept(){

        // When isConnected reports no connection the method returns before the loading dialog is
        // shown, so there is nothing to close.
        if (!NetUtils.isConnected(mContext, true))
            return;

        showLoadingDialog();

        addDisponse(mMainViewModule.getOrganizationCompanydept()
                .subscribe(new Consumer<PublicResponseEntity<OrganizationEntity>>() {
                    @Override
                    public void accept(PublicResponseEntity<OrganizationEntity> entity) {
                        closeLoadingDialog();

                        // On success with a null body the name stays unset and data stays null, so
                        // taps keep being ignored. An empty organization name is shown as "--".
                        if (entity.isSuccess()) {

                            data  =entity.getData();
                            if(data!=null){
                                mTvOrganizationName.setText(TextUtils.isEmpty(data.getOrgName())?"--":data.getOrgName());
                            }

                        } else {
                            ToaUtils.show(mContext, entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The dialog is closed on the error path as well as the success path, so a
                        // failed request does not leave it on screen.
                        closeLoadingDialog();
                        CatchExceptionUtils.getExceptionPars(mContext, throwable);
                    }
                }));
    }




    @Override
    protected void onNoDoubleClick(View v) {
        // Nothing to select until the organization has been loaded
        if (data == null) {
            return;
        }
         // The id goes under "organizationId", the same key OrganizationChildrenActivity reads as
         // ORGANIZATION_ID. Request code 300 is the value onActivityResult checks for.
         if(v.getId()==R.id.tv_organization_name){
            Bundle bundle = new Bundle();
            bundle.putString("organizationId", data.getId());
             ArouterPathManager.startActivityForResult("/main/OrganizationChildrenActivity", bundle,mActivity, 300);
        }else if(v.getId()==R.id.iv_select){
             Intent intent = new Intent();
             intent.putExtra("departmentName", data.getOrgName());
             intent.putExtra("departmentId",data.getId());
             setResult(300, intent);
             finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a pick two levels deep, the deepest list sets 300, the middle list forwards it and
        // finishes, and then this screen forwards it the same way. Only requestCode 300 combined
        // with resultCode 300 triggers this; any other result leaves the screen open.
        if (requestCode == 300 && resultCode == 300) {
            setResult(300, data);
            finish();
        }
    }
}
