/*
 * Shows the approval hub screen: a back row and five tappable rows, each of which opens another
 * screen by route path. onCreate sets the layout and injects the view model. initView looks up the
 * rows, initListener sets the title and registers the activity itself as the rows' listener, and
 * onNoDoubleClick picks the destination from the tapped row's id. The last two rows both open the
 * approval type list with jumping on and differ only in the page code that filters that list.
 */
package com.example.main.activity.approve;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseActivity;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.viewModule.MainViewModule;

import javax.inject.Inject;

@Route(path = "/main/ApprovalActivity")
public class ApprovalActivity extends BaseActivity{
    private RelativeLayout mRlApproval;
    private RelativeLayout mRlInitiate;
    private RelativeLayout mRlApplication;
    private RelativeLayout mRlDangerJob;

    @Inject
    MainViewModule mMainViewModule;
    private RelativeLayout mRlAllApproval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        ComponentManager.getAppComponent(mContext).inject(this);

    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        mRlApproval = findViewById(R.id.rl_approval);
        mRlInitiate = findViewById(R.id.rl_initiate);
        mRlAllApproval = findViewById(R.id.rl_all_approval);
        mRlApplication = findViewById(R.id.rl_apply);
        mRlDangerJob = findViewById(R.id.rl_danger_job);
    }

    @Override
    public void initData() {


    }

    /**
     * Relies on initView having filled the row fields first; otherwise the setOnClickListener
     * calls below would be made on null.
     */
    @Override
    public void initListener() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("审批");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRlApproval.setOnClickListener(this);
        mRlInitiate.setOnClickListener(this);
        mRlAllApproval.setOnClickListener(this);
        mRlApplication.setOnClickListener(this);
        mRlDangerJob.setOnClickListener(this);

    }

    @Override
    protected void onNoDoubleClick(View v) {
        if (v.getId() == R.id.rl_approval){
            ArouterPathManager.startActivity("/main/MyApprovalActivity");

        }else if (v.getId() == R.id.rl_initiate){
            ArouterPathManager.startActivity("/main/MyInitiateActivity");

        }else if (v.getId() == R.id.rl_all_approval){
            ArouterPathManager.startActivity("/main/AllApprovalActivity");

        }else if (v.getId() == R.id.rl_apply){

            // Page code 1 makes the type list keep only names containing "普通". isJump true makes a
            // chosen leaf type open the template screen instead of returning to the caller.
            ArouterPathManager.startActivity("/main/ApprovalClassActivity", ApprovalClassActivity.getBundle(true,1));

        }else if (v.getId() == R.id.rl_danger_job){
            // Page code 2 is the reverse filter: it drops every type whose name contains "普通".
            ArouterPathManager.startActivity("/main/ApprovalClassActivity", ApprovalClassActivity.getBundle(true,2));

        }
    }
}
