/*
 * Shows one notice from the RecordsBean that getBundle puts under "recordsBean", with no network
 * request. initData fills the title, time and content, and turns each attachment into an
 * "fileId|title" string for FilePreviewAdapter. The attachments block hides when the list is
 * empty.
 */
package com.example.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common.base.BaseActivity;
import com.example.main.R;
import com.example.main.adapter.FilePreviewAdapter;
import com.example.main.entity.CommonNoticeEntity;

import java.util.ArrayList;

/**
 * 公告详情: one notice with its attachments; an attachment opens on a tap.
 */
@Route(path = "/main/AnnouncementInfoActivity")
public class AnnouncementInfoActivity extends BaseActivity {

    /**
     * The key must match the one initData reads back with getParcelable.
     */
    public static Bundle getBundle(CommonNoticeEntity.RecordsBean recordsBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("recordsBean", recordsBean);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_info);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        ((TextView) findViewById(R.id.tv_title)).setText("公告详情");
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
        // With no extras or no stored notice, initData returns early and the screen keeps only its
        // title bar.
        CommonNoticeEntity.RecordsBean notice = bundle == null ? null : bundle.getParcelable("recordsBean");
        if (notice == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_notice_title)).setText(notice.getNoticeTitle());
        ((TextView) findViewById(R.id.tv_publish_time)).setText(TextUtils.isEmpty(notice.getPublishTime()) ? "--" : notice.getPublishTime().replace("T", " "));
        ((TextView) findViewById(R.id.tv_notice_content)).setText(notice.getNoticeContent());
        // Each attachment becomes a single string so that id and title travel together through one
        // list entry.
        ArrayList<String> files = new ArrayList<>();
        ArrayList<CommonNoticeEntity.NoticeEnclosureBean> enclosures = notice.getNoticeEnclosure();
        if (enclosures != null) {
            for (CommonNoticeEntity.NoticeEnclosureBean enclosure : enclosures) {
                // For example, fileId "a1" and title "plan.pdf" give "a1|plan.pdf"; a null id or
                // title is appended as the text "null".
                files.add(enclosure.getFileId() + "|" + enclosure.getEnclosureTitle());
            }
        }
        // GONE removes the attachments section from the layout when the notice has none.
        findViewById(R.id.ll_enclosure).setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(new FilePreviewAdapter(files));
    }
}
