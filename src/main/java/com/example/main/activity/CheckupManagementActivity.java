/*
 * Loads the stored user's examination report once, in initData, through MainViewModule.getReport.
 * It fills the date, hospital and conclusion views, then adds one TextView row per examined item
 * to ll_items. Every missing text shows "--" through orDash. There is no refresh: when the device
 * is offline nothing loads, and a failed answer only shows a toast.
 */
package com.example.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common.base.BaseActivity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.ReportEntity;
import com.example.main.viewModule.MainViewModule;

import javax.inject.Inject;

/**
 * 体检报告: the stored user's occupational-health examination report.
 */
@Route(path = "/main/CheckupManagementActivity")
public class CheckupManagementActivity extends BaseActivity {

    /**
     * The name is used as it stands; set by the inject call in onCreate.
     */
    @Inject
    MainViewModule mMainViewModulel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkup_management);
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        ((TextView) findViewById(R.id.tv_title)).setText("体检报告");
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    protected void onNoDoubleClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void initData() {
        // Offline, nothing is requested and the views keep their layout defaults.
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        showLoadingDialog();
        addDisponse(mMainViewModulel.getReport().subscribe(entity -> {
            closeLoadingDialog();
            ReportEntity report = entity.getData();
            // A failed flag or a missing report shows the server's message, or "暂无体检报告" when that
            // message is empty.
            if (!entity.isSuccess() || report == null) {
                ToaUtils.show(mContext, TextUtils.isEmpty(entity.getMessage()) ? "暂无体检报告" : entity.getMessage());
                return;
            }
            ((TextView) findViewById(R.id.tv_examination_date)).setText(orDash(report.getExaminationDate()).replace("T", " "));
            ((TextView) findViewById(R.id.tv_hospital)).setText(orDash(report.getHospital()));
            ((TextView) findViewById(R.id.tv_conclusion)).setText(orDash(report.getConclusion()));
            LinearLayout itemsLayout = findViewById(R.id.ll_items);
            // Clearing first means the layout holds only this response's items, even if the
            // handler runs again.
            itemsLayout.removeAllViews();
            if (report.getItems() != null) {
                for (ReportEntity.ItemsBean item : report.getItems()) {
                    TextView row = new TextView(mContext);
                    // For example, itemName "blood" and a null result give "blood：--".
                    row.setText(orDash(item.getItemName()) + "：" + orDash(item.getResult()));
                    // setPadding takes pixels, so this spacing does not scale with screen density.
                    row.setPadding(0, 12, 0, 12);
                    itemsLayout.addView(row);
                }
            }
        }, throwable -> {
            // On error the loading dialog is closed and the throwable goes to CatchExceptionUtils.
            closeLoadingDialog();
            CatchExceptionUtils.getExceptionPars(mContext, throwable);
        }));
    }

    /**
     * Returns "--" for both null and "", and the text itself otherwise.
     */
    private static String orDash(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }
}
