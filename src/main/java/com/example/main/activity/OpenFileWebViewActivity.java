/*
 * Shows a server file inside the app. initData reads fileName, fileId and fileType from the intent
 * extras that getBundle builds, requests storage and phone-state permissions if they are missing,
 * and then calls openFile. Names that look like video are handed to the TbsVideo player by
 * download URL. Other files are downloaded, saved under external storage and opened in a
 * TbsReaderView that fills rl_root. The saved file is kept in openedFile, so the title-bar button
 * can pass it to another app.
 */
package com.example.main.activity;

import android.Manifest;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.idl.face.platform.utils.DeviceUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.example.common.base.BaseActivity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.param.GlobalURL;
import com.example.common.utils.CallOtherOpeanFile;
import com.example.common.utils.NetUtils;
import com.example.common.utils.SaveFileUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.viewModule.MainViewModule;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.TbsVideo;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import okio.BufferedSource;

@Route(path = "/main/OpenFileWebViewActivity")
public class OpenFileWebViewActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    private TbsReaderView mTbsReaderView;
    private String fileName;
    private String fileId;
    private Bundle bundle;
    /**
     * Set only after a download is saved; it stays null for videos and failed downloads, and the
     * title-bar button reports that with a toast.
     */
    private File openedFile;
    /**
     * Whether preOpen accepted fileType. When it is false, the file is still downloaded and saved
     * but is not shown in the reader.
     */
    private boolean result;
    @Inject
    MainViewModule mMainViewModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_file_web_view);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTvNext = findViewById(R.id.tv_next);
        mTvNext.setText("第三方应用打开");
        mTvNext.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
        mTvNext.setVisibility(View.VISIBLE);
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openedFile is null until a download has been saved, so before then the button
                // only shows a toast.
                if (openedFile == null) {
                    ToaUtils.show(mContext, "获取文件失败");
                } else {
                    CallOtherOpeanFile.openFile(mContext, openedFile);
                }
            }
        });
    }

    @Override
    protected void onNoDoubleClick(View v) {

    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initData() {
        // The activity is its own reader callback, and its onCallBackAction does nothing.
        mTbsReaderView = new TbsReaderView(this, this);
        RelativeLayout rootRl = findViewById(R.id.rl_root);
        rootRl.addView(mTbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Requires extras with the keys set by getBundle; the same bundle later receives the saved
        // file paths and is passed to the reader.
        bundle = getIntent().getExtras();
        fileName = bundle.getString("fileName");
        TextView mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(fileName);

        fileId = bundle.getString("fileId");
        String fileType = bundle.getString("fileType");
        // preOpen is called before the file exists, so its answer is kept in result and checked
        // once the download has been saved.
        result = mTbsReaderView.preOpen(fileType, false);
        // The request runs only when the permissions are not already granted. A refusal closes the
        // screen; an error from the request only shows its message and leaves the screen open with
        // nothing loaded.
        if (!PermissionUtils.isGranted(PERMISSIONS_STORAGE)) {
            addDisponse(new RxPermissions(mActivity).request(PERMISSIONS_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        openFile();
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
            openFile();
        }
    }

    @Override
    public void initListener() {

    }

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * The video check is a case-sensitive substring match on the whole name: "MP4" and "mp4" match
     * but "Mp4" does not. When the player cannot be used, the screen stays open and nothing is
     * downloaded.
     */
    public void openFile() {
        //判断是否视频文件
        if (fileName.contains("MP4") || fileName.contains("mp4")
                || fileName.contains("rmvb") || fileName.contains("flv")
                || fileName.contains("avi")
        ) {
            if (TbsVideo.canUseTbsPlayer(mContext)) {
                Bundle localBundle = new Bundle();
                localBundle.putInt("screenMode", 102);
                // The video plays from the download URL built from SERVICE_URL_RETROFIT and
                // fileId, and this screen then closes.
                TbsVideo.openVideo(mContext, GlobalURL.SERVICE_URL_RETROFIT + "v1/file/download/" + fileId, localBundle);
                finish();
            }
        } else {
            //下载文件
            fileDownlod(fileId, fileName);
        }
    }

    private void fileDownlod(String fileId, final String fileName) {
        // With no connection nothing is requested and no loading dialog is shown.
        if (!NetUtils.isConnected(mContext)) return;
        showLoadingDialog();
        addDisponse(mMainViewModule.fileDownload(fileId).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) throws IOException {
                closeLoadingDialog();
                File file;
                // Names containing .docx are saved with a .doc suffix; other names take the suffix
                // that SaveFileUtils.getFileNameWithSuffix gives for fileName.
                if (fileName.contains(".docx")) {
                    file = new File(Environment.getExternalStorageDirectory(),
                            DeviceUtils.getUUID() + ".doc");
                } else {
                    file = new File(Environment.getExternalStorageDirectory(),
                            DeviceUtils.getUUID() + "." + SaveFileUtils.getFileNameWithSuffix(fileName));
                }
                BufferedSource source = body.source();
                // Buffers the whole body, then reads a clone of that buffer, so the bytes stay in
                // the source and saveFile below can still read the full body.
                source.request(Long.MAX_VALUE);
                String bodyText = source.buffer().clone().readString(StandardCharsets.UTF_8);
                // An error reply is recognised by this substring and reported with a toast; it
                // is not saved. An empty body saves nothing and shows a toast.
                if (bodyText.contains("\"success\":false")) {
                    ToaUtils.show(mContext, "获取文件失败");
                } else if (bodyText.length() > 0) {
                    openedFile = SaveFileUtils.saveFile(file.getAbsolutePath(), body);
                    // The reader is given the saved path under both keys, added to the intent's
                    // own bundle.
                    bundle.putString("tempPath", openedFile.getPath());
                    bundle.putString("filePath", openedFile.getPath());
                    // The reader opens the file only when preOpen accepted the type; either way
                    // the file stays available to the third-party-open button.
                    if (result) {
                        mTbsReaderView.openFile(bundle);
                    }
                } else {
                    ToaUtils.show(mContext, "文件为空");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                closeLoadingDialog();
                CatchExceptionUtils.getExceptionPars(mContext, throwable);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTbsReaderView is created in initData, so it is stopped here after the base class has
        // finished its own teardown.
        mTbsReaderView.onStop();
    }


    /**
     * Builds the extras that initData reads; pass the result when starting this route.
     */
    public static Bundle getBundle(String fileName, String fileId, String fileType) {
        Bundle bundle = new Bundle();
        bundle.putString("fileName", fileName);
        bundle.putString("fileId", fileId);
        bundle.putString("fileType", fileType);
        return bundle;
    }
}
