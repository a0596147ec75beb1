/*
 * Confirms an agree or reject decision for one record and lets the user replace their stored
 * signature image. The intent's type and id choose the title and button text, and submit sends an
 * IDRiskyBean through MainViewModule.getIDRisky, finishing with result 500 on success. Tapping the
 * signature opens a bottom dialog, and album or camera results come back through onActivityResult
 * into mDatas. showImg previews the first item, then compresses it on a new thread and calls
 * updateImg. updateImg uploads the file, sets the returned file id as the user's signature, and
 * saves it to the local user record.
 */
package com.example.main.activity.approve;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.common.base.BaseActivity;
import com.example.common.dialog.BottomDialog;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.utils.BitmapCompressUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.IDRiskyBean;
import com.example.main.entity.IDRiskyEntity;
import com.example.main.entity.ResponseEntity;
import com.example.main.utils.ImageDisplayUtils;
import com.example.main.view.GlideImageLoader;
import com.example.main.viewModule.MainViewModule;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import okhttp3.MediaType;

import org.jetbrains.annotations.NotNull;

/**
 * Opened by this ARouter path. setBundle builds the id extra for callers.
 */
@Route(path = "/main/ConfirmActivity")
public class ConfirmActivity extends BaseActivity implements BottomDialog.OnBottomMenuItemClickListener {
    @Inject
    MainViewModule mainViewModule;
    private static final int REQUEST_CODE_SELECT = 100; //选择图片
    private static final int REQUEST_CODE_PREVIEW = 101;  //预览
    private EditText mEdTextContext;
    private Button mBtnSubmit;
    private ImageView mIvSignature;   //签名
    /**
     * Holds the images from the latest pick. showImg reads only index 0, and every path that fills
     * the list clears it first.
     */
    private List<ImageItem> mDatas = new ArrayList<>();
    /**
     * type is sent as examineStatus, and the title treats "1" as agree. recordId is sent as the
     * bean's id. Both stay null when the intent has no extras.
     */
    private String type, recordId;
    /**
     * Built in initData and shown only when the signature is tapped.
     */
    private BottomDialog bottomDialog;
    private ImagePicker imagePicker;
    /**
     * Set inside the upload flatMap and read again in the final consumer, so it carries the
     * uploaded file id from the first network step to the second.
     */
    private String signatureId;
    /**
     * Camera and storage write permission are checked and requested together before a photo is
     * taken.
     */
    String[] permissionStrings = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        mEdTextContext = findViewById(R.id.ed_text_context);
        mBtnSubmit = findViewById(R.id.btn_submit);
        TextView tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            recordId = bundle.getString("id");
            // Any type other than "1", null included, gets the reject wording.
            if ("1".equals(type)) {
                tv_title.setText("确认同意");
                mBtnSubmit.setText("确认同意");
            }else {
                tv_title.setText("确认拒绝");
                mBtnSubmit.setText("确认拒绝");
            }
        }
        mIvSignature = findViewById(R.id.iv_signature);
        // requireNonNull throws here if no user is stored, instead of failing later on
        // getSignature.
        String signature = Objects.requireNonNull(DBUserUtils.getUser()).getSignature();
        // An empty signature leaves the image view as the layout set it.
        if (!TextUtils.isEmpty(signature)) {
            ImageDisplayUtils.displayImage(mActivity, signature, mIvSignature);
        }
    }

    @Override
    public void initListener() {
        mBtnSubmit.setOnClickListener(this);
        mIvSignature.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The picker is configured here because both the album screen and the camera path rely on
        // the shared ImagePicker instance.
        initImagePicker();
        // 底部弹出选择框
        bottomDialog = new BottomDialog(mContext, R.layout.dialog_bottom_layout_new, new int[]{R.id.pick_photo_camera, R.id.pick_photo_album, R.id.pick_photo_cancel});
        bottomDialog.setOnBottomMenuItemClickListener(this);
    }

    private void initImagePicker() {
        // getInstance returns a shared picker, so these settings also apply to other screens that
        // use it until they are changed.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        // With crop off, a camera shot goes straight to showImg instead of ImageCropActivity, and
        // the focus and output sizes below apply only when cropping.
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true); //裁剪后保存为矩形
        // One image per pick, which matches showImg using only index 0.
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪方框
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000); //裁剪后的尺寸
        imagePicker.setOutPutY(1000);
    }

    @Override
    protected void onNoDoubleClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            String approveAdvice = mEdTextContext.getText().toString().trim();
            // Blank advice is sent as an empty string and does not block the submit.
            if (TextUtils.isEmpty(approveAdvice)) {
                approveAdvice = "";
            }
            // The network check comes after the text is read, so an offline tap returns without
            // sending anything.
            if (!NetUtils.isConnected(mContext, true)) {
                return;
            }
            // examineStatus comes straight from the intent's type, so this one screen submits both
            // agree and reject.
            IDRiskyBean bean = new IDRiskyBean();
            bean.setApproveAdvice(approveAdvice);
            bean.setExamineStatus(type);
            bean.setId(recordId);

            showLoadingDialog();
            addDisponse(mainViewModule.getIDRisky(bean)
                    .subscribe(new Consumer<PublicResponseEntity<IDRiskyEntity>>() {
                        @Override
                        public void accept(PublicResponseEntity<IDRiskyEntity> idRiskyEntityPublicResponseEntity) throws Exception {
                            closeLoadingDialog();
                            if (idRiskyEntityPublicResponseEntity.isSuccess()) {
                                ToaUtils.show(mContext, "提交成功");
                                // Result 500 tells the caller the decision was saved.
                                setResult(500);
                                finish();
                            } else {
                                // On failure the server message is shown, or a fixed text when
                                // that message is empty.
                                if (TextUtils.isEmpty(idRiskyEntityPublicResponseEntity.getMessage())) {
                                    ToaUtils.show(mContext, "提交失败");
                                } else {
                                    ToaUtils.show(mContext, idRiskyEntityPublicResponseEntity.getMessage());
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

        } else if (v.getId() == R.id.iv_signature) { //底部弹框
            bottomDialog.show();
        }
    }

    /**
     * Builds launch extras with only the record id. With no type in them, initView shows the
     * reject wording.
     */
    public static Bundle setBundle(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        return bundle;
    }

    /**
     * Expects the loading dialog that showImg opened. That dialog is closed on each exit path:
     * offline, failed upload, and success or error of the final request.
     */
    public void updateImg(File file) {
        if (!NetUtils.isConnected(mContext, true)) {
            closeLoadingDialog();
            return;
        }
        // 先上传图片，成功后再用返回的文件id修改签名，整个链路只生成一个Disposable
        addDisponse(mainViewModule.fileUpload(file, MediaType.parse("image/*"))  //flatmap 起到拍平的作用
                .flatMap(new Function<PublicResponseEntity<ResponseEntity>, ObservableSource<PublicResponseEntity<Void>>>() {
                    @Override
                    public ObservableSource<PublicResponseEntity<Void>> apply(PublicResponseEntity<ResponseEntity> responseEntityPublicResponseEntity) {
                        // Only a successful upload reaches the second request, and the returned
                        // file id becomes the new signature id.
                        if (responseEntityPublicResponseEntity.isSuccess()) {
                            ResponseEntity data = responseEntityPublicResponseEntity.getData();
                            // data is used without a null check, so a successful upload response
                            // must carry data.
                            signatureId = data.getFileId();
                            return mainViewModule.getUserSignature(signatureId);
                        }
                        //上传失败时不能返回null，改为返回一个只关闭加载框并提示失败的ObservableSource
                        return new ObservableSource<PublicResponseEntity<Void>>() {
                            @Override
                            public void subscribe(Observer<? super PublicResponseEntity<Void>> observer) {
                                // This source never emits, so the final consumer does not run
                                // after a failed upload, and this toast is the only feedback.
                                closeLoadingDialog();
                                ToaUtils.show(mContext, "图片上传失败");
                            }
                        };
                    }
                })
                .subscribe(new Consumer<PublicResponseEntity<Void>>() {
                    @Override
                    public void accept(PublicResponseEntity<Void> voidPublicResponseEntity) throws Exception {
                        closeLoadingDialog();
                        if (voidPublicResponseEntity.isSuccess()) {
                            // the stored user shows the new signature from now on
                            User user = DBUserUtils.getUser();
                            user.setSignature(signatureId);
                            DBUserUtils.update(user);
                            ToaUtils.show(mContext, "签名已修改");
                        } else {
                            // Unlike submit, a failed signature change shows getMessage with no
                            // fallback text.
                            ToaUtils.show(mContext, voidPublicResponseEntity.getMessage());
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

    @Override
    @SuppressLint("WrongConstant")
    public void onBottomMenuItemClick(BottomDialog dialog, View view) {
        // Album picks return through onActivityResult with REQUEST_CODE_SELECT and
        // RESULT_CODE_ITEMS.
        if (view.getId() == R.id.pick_photo_album) {
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else if (view.getId() == R.id.pick_photo_camera) {
            // If both permissions are already granted, the camera opens at once. Otherwise
            // RxPermissions asks, and the camera opens only when every permission is granted.
            if (PermissionUtils.isGranted(permissionStrings)) {
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                addDisponse(rxPermissions.request(permissionStrings)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    imagePicker.takePicture(mActivity, ImagePicker.REQUEST_CODE_TAKE);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error from the permission request is shown as a toast of its
                                // message.
                                ToaUtils.show(mContext, throwable.getMessage());
                            }
                        }));
            }
        }
    }

    public void showImg() {
        // The picked file is shown at once through Glide, black while loading and blue on failure,
        // before compression and upload begin.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(new ColorDrawable(Color.BLACK))
                .error(new ColorDrawable(Color.BLUE))
                .centerCrop();
        Glide.with(mContext).load(mDatas.get(0).path).apply(options).into(mIvSignature);
        showLoadingDialog();
        // Compression and the upload call start on a new thread, which reads item 0 of mDatas when
        // it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The compressed copy, not the picked original, is what gets uploaded.
                String imgPath = BitmapCompressUtils.compressImage(mDatas.get(0).path, mDatas.get(0).name, mContext);
                File file = new File(imgPath);
                updateImg(file);
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the CAMERA entry is inspected. A grant opens the camera at once, and any other
        // result shows the same toast.
        if (requestCode == ImagePicker.REQUEST_CODE_TAKE) { //申请权限返回来
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    //拍照权限
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        //用户同意使用camera权限
                        imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);

                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        ToaUtils.showShort(mContext, "应用没有拍照权限，请授权！" );
                    } else {
                        ToaUtils.showShort(mContext, "应用没有拍照权限，请授权！");
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are sorted first by resultCode: picker items, return from preview, then a raw
        // camera shot.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images =
                        (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    mDatas.clear();
                    mDatas.addAll(images);
                    showImg();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images =
                        (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    mDatas.clear();
                    mDatas.addAll(images);
                    showImg();
                }
            }
        } else if (requestCode == ImagePicker.REQUEST_CODE_TAKE && resultCode == Activity.RESULT_OK) {
            //发送广播通知图片增加了
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            // The shot becomes the single selected item at position 0, replacing any earlier
            // selection.
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);
            // With the settings from initImagePicker, isCrop is false, so the shot is copied into
            // mDatas and shown directly.
            if (imagePicker.isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intent, ImagePicker.REQUEST_CODE_CROP);  //单选需要裁剪，进入裁剪界面
            } else {
                mDatas.clear();
                mDatas.addAll(imagePicker.getSelectedImages());
                showImg();
            }
        }
    }
}
