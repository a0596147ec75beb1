/*
 * Shows one image full screen with its name as the title. The caller packs the name and id with
 * getBundle. initData reads them back and passes the id unchanged, together with mActivity and the
 * ImageView, to ImageDisplayUtils.displayImagePreview.
 */
package com.example.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common.base.BaseActivity;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.utils.ImageDisplayUtils;
import com.example.main.viewModule.MainViewModule;

import javax.inject.Inject;

/**
 * 图片浏览: one server image full screen, titled with its name.
 */
@Route(path = "/main/PhotoViewActivity")
public class PhotoViewActivity extends BaseActivity {

    @Inject
    MainViewModule mMainViewModule;

    /**
     * fileId may be "id|name"; the image loads by the part before the first '|'.
     */
    public static Bundle getBundle(String fileName, String fileId) {
        // The keys must match the getString calls in initData.
        Bundle bundle = new Bundle();
        bundle.putString("fileName", fileName);
        bundle.putString("fileId", fileId);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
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
        // With no extras, neither the title nor the image is set.
        Bundle bundle = getIntent().getExtras();
        // getString's "" default keeps substring off null. indexOf gives -1 when there is no '|',
        // so substring(0) shows the whole name; "a1|scan.jpg" shows "scan.jpg".
        if (bundle != null) {
            // A name given as "id|name" shows its name part.
            String fileName = bundle.getString("fileName", "");
            ((TextView) findViewById(R.id.tv_title)).setText(fileName.substring(fileName.indexOf("|") + 1));
            ImageDisplayUtils.displayImagePreview(mActivity, bundle.getString("fileId"), (ImageView) findViewById(R.id.iv_photo));
        }
    }
}
