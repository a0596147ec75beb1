/*
 * Shows a hazard's process steps, read only, from ProcessesBean items passed in the extras under
 * "processes". getBundle builds that bundle, and initData reads it back by the same key and binds
 * each step into a row through an anonymous adapter. orDash turns empty fields into "--", and
 * showRow hides optional rows whose text is empty. Each row's images and files go to a nested
 * FilePreviewAdapter.
 */
package com.example.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.common.base.BaseActivity;
import com.example.main.R;
import com.example.main.adapter.FilePreviewAdapter;
import com.example.main.entity.DangerEntity;

import java.util.ArrayList;

/**
 * 流程: the hazard's steps, read only, in the rows DangerousInfoActivity shows.
 */
@Route(path = "/main/ProcessFlowActivity")
public class ProcessFlowActivity extends BaseActivity {

    /**
     * The key must match the one initData reads. The list is an ArrayList because
     * putParcelableArrayList only takes that type.
     */
    public static Bundle getBundle(ArrayList<DangerEntity.ProcessesBean> processes) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("processes", processes);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_flow);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        ((TextView) findViewById(R.id.tv_title)).setText("流程");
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
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle leaves processes null, and that null goes to the adapter as is.
        ArrayList<DangerEntity.ProcessesBean> processes = bundle == null ? null : bundle.<DangerEntity.ProcessesBean>getParcelableArrayList("processes");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new BaseQuickAdapter<DangerEntity.ProcessesBean, BaseViewHolder>(R.layout.item_process_list, processes) {
            @Override
            protected void convert(BaseViewHolder helper, DangerEntity.ProcessesBean item) {
                helper.setText(R.id.tv_heard_name, orDash(item.getReceiptRealName()));
                helper.setText(R.id.tv_status_content, orDash(item.getHandleContent()));
                helper.setText(R.id.tv_department_content, orDash(item.getReceiptDeptName()));
                // Every 'T' becomes a space, so a time sent with 'T' between its date and time
                // part reads as two words. A null or empty time shows "--".
                helper.setText(R.id.tv_time_content, TextUtils.isEmpty(item.getCreateTime()) ? "--" : item.getCreateTime().replace("T", " "));
                showRow(helper, R.id.ll_manager_name, R.id.tv_manager_nmame, item.getOperatorName());
                showRow(helper, R.id.ll_rectification_requirements, R.id.tv_rectification_requirements, item.getRequireContent());
                // The period row needs both ends. If either end is empty, null hides the row;
                // otherwise the two times, each with 'T' replaced, are joined by "至".
                showRow(helper, R.id.ll_requirements_time, R.id.tv_requirements_time,
                        TextUtils.isEmpty(item.getRequireFrom()) || TextUtils.isEmpty(item.getRequireTo()) ? null
                                : item.getRequireFrom().replace("T", " ") + "至" + item.getRequireTo().replace("T", " "));
                showRow(helper, R.id.ll_process_result, R.id.tv_process_result, item.getResult());
                showRow(helper, R.id.ll_audit_results, R.id.tv_audit_results, item.getReviewAdvice());
                showRow(helper, R.id.ll_dismiss_opinion, R.id.tv_dismiss_opinion, item.getRejectAdvice());
                showRow(helper, R.id.ll_referral_department, R.id.tv_referral_department, item.getTransmitDeptName());
                // 八条红线: a rejection, a result that follows a rejection, a closed step
                int position = helper.getLayoutPosition();
                // && binds tighter than ||, so there are three separate cases: status 2 with
                // reject advice; status 9 whose previous row has status 2; or status 100. position
                // > 0 keeps row 0 from reading index -1. Rows with statuses 2 then 9 make the
                // second row red-line.
                boolean redLine = item.getStatusCode() == 2 && !TextUtils.isEmpty(item.getRejectAdvice())
                        || item.getStatusCode() == 9 && position > 0 && getData().get(position - 1).getStatusCode() == 2
                        || item.getStatusCode() == 100;
                // On red-line rows, eightDuty 0 shows "是" and any other value shows "否". On other
                // rows, null hides both this row and the examination row below it.
                showRow(helper, R.id.ll_red_line, R.id.tv_red_line, redLine ? (item.getEightDuty() == 0 ? "是" : "否") : null);
                showRow(helper, R.id.ll_examination_content, R.id.tv_examination_content, redLine ? item.getReviewAdvice() : null);

                // Images come first, then files, in a new list built on each bind. Either source
                // list may be null and is then skipped.
                ArrayList<String> files = new ArrayList<>();
                if (item.getImages() != null) {
                    files.addAll(item.getImages());
                }
                if (item.getFiles() != null) {
                    files.addAll(item.getFiles());
                }
                RecyclerView fileListView = helper.getView(R.id.rv_img_list);
                fileListView.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
                // A new FilePreviewAdapter is set on every bind, so a recycled row never keeps the
                // previous step's files.
                fileListView.setAdapter(new FilePreviewAdapter(files));
            }
        });
    }

    /**
     * Both null and "" become "--"; any other text passes through unchanged.
     */
    private static String orDash(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    /**
     * The text is set even when the row is hidden. A recycled row therefore also has an earlier
     * step's text replaced by the null or empty value.
     */
    private static void showRow(BaseViewHolder helper, int rowId, int textId, String text) {
        helper.getView(rowId).setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        helper.setText(textId, text);
    }
}
