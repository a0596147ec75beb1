/*
 * Lets the user record how a hazard was handled, attach up to two photos from the camera or the
 * gallery, and submit the result. lazyLoad injects the view model and sets up the picker, the
 * bottom dialog and the grid adapter, then initView wires the views and initData reads the
 * fragment arguments. On submit, onNoDoubleClick checks the network and the text and starts a
 * DangerProcessBean. With photos, MyTask compresses them off the main thread, updata uploads each
 * one, and processDangerous posts the report after every upload id is collected; with no photos
 * the report is posted at once. Gallery and preview results come back through onActivityResult,
 * while camera captures come back through a callback registered on the host activity.
 */
package com.example.main.fragment.dangerous;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.example.common.dialog.BottomDialog;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.utils.BitmapCompressUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.common.view.AbstractLazyBaseFragment;
import com.example.common.view.MyTextWatcher;
import com.example.main.R;
import com.example.main.activity.ProcessDangerousActivity;
import com.example.main.adapter.ImagePickerAdapter;
import com.example.main.component.ComponentManager;
import com.example.main.entity.DangerEntity;
import com.example.main.entity.DangerProcessBean;
import com.example.main.entity.ResponseEntity;
import com.example.main.view.GlideImageLoader;
import com.example.main.viewModule.MainViewModule;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import okhttp3.MediaType;

/**
 * 处理危险源
 */

public class TitleCode159Fragment extends AbstractLazyBaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, BottomDialog.OnBottomMenuItemClickListener {
    /**
     * Request codes for startActivityForResult: onActivityResult matches gallery picks against
     * REQUEST_CODE_SELECT and the preview/delete screen against REQUEST_CODE_PREVIEW.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position the adapter reports for its add tile; a click there opens the photo source dialog
     * instead of the preview.
     */
    private static final int IMAGE_ITEM_ADD = -1;
    /**
     * Mirrors the red-line checkbox; processDangerous reads it only when pageCode is not "5".
     */
    private boolean isChecked;
    /**
     * Read from the arguments; "5" hides the red-line row and selects the other status branch in
     * processDangerous.
     */
    private String pageCode;
    private EditText mEtProcessResult;
    private ImageView mIvCamera;
    private DangerEntity dangerEntity;
    private RecyclerView mRvImgList;
    private TextView mTvSelectSum;
    /**
     * Trimmed text of the result field, kept current by the text watcher; if it is empty, submit
     * stops with a toast.
     */
    private String result = "";
    /**
     * Holds "fileId|fileName" entries from successful uploads; it is set to null when there are no
     * photos and is passed to setImages as it stands.
     */
    private ArrayList<String> imgList;
    private BottomDialog bottomDialog;
    private ImagePicker imagePicker;
    private ImagePickerAdapter adapter;
    /**
     * Caps the photo grid and sets the gallery limit (2 minus the photos already shown); the
     * counter text also shows "/2".
     */
    private int maxImgCount = 2;
    /**
     * Images shown in the grid; each result handler first re-reads it from adapter.getImages() so
     * that additions land on the current list.
     */
    private List<ImageItem> mDatas = new ArrayList<>();
    /**
     * Images last reported by the adapter's onSelectSum; submit compresses and uploads this list,
     * and updata compares against its size.
     */
    private ArrayList<ImageItem> mFiles = new ArrayList<>();
    private List<File> mfiles = new ArrayList<>();

    @Inject
    MainViewModule mMainViewModule;//数据的提供类
    /**
     * Built on submit and finished in processDangerous; it is shared across the async upload
     * callbacks.
     */
    private DangerProcessBean dangerBean;

    @Override
    protected int setContentView() {
        return R.layout.fragment_title_code159;
    }


    @Override
    protected void lazyLoad() {
        // Must run before any use of mMainViewModule, which the submit and upload paths use.
        ComponentManager.getAppComponent(getActivity()).inject(this);
        //初始化图片选择器配置
        initImagePicker();
        // The three ids are the camera, album and cancel items; clicks on them go to
        // onBottomMenuItemClick.
        bottomDialog = new BottomDialog(getActivity(), R.layout.dialog_bottom_layout_new, new int[]{R.id.pick_photo_camera, R.id.pick_photo_album, R.id.pick_photo_cancel});

        bottomDialog.setOnBottomMenuItemClickListener(this);
        // The adapter is given the same mDatas list and the same cap of maxImgCount.
        adapter = new ImagePickerAdapter(getContext(), mDatas, maxImgCount);
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == IMAGE_ITEM_ADD) {
                    bottomDialog.show();
                } else {
                    // Opens the preview screen with all images and the tapped position; the edited
                    // list comes back under REQUEST_CODE_PREVIEW.
                    Intent intent = new Intent(getContext(), ImagePreviewDelActivity.class);
                    intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, adapter.getImages());
                    intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSelectSum(int sum, ArrayList<ImageItem> images) {
                // Replaces the upload source list with the adapter's images; the count is shown
                // against a fixed 2.
                mFiles = images;
                mTvSelectSum.setText(sum + "/2");
            }
        });
        // initView attaches the adapter created above, so the adapter must exist first; initData
        // comes last because it changes views that initView found.
        initView();
        initData();
    }

    /**
     * 初始化图片选择器配置
     */
    private void initImagePicker() {
        // ImagePicker.getInstance returns a shared instance, so these settings hold for later
        // picker screens; onBottomMenuItemClick overwrites the select limit each time the album
        // opens.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);   //不进行裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(4);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    protected void onNoDoubleClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            // Does nothing when offline.
            if (!NetUtils.isConnected(Objects.requireNonNull(getActivity()), true))
                return;
            if (TextUtils.isEmpty(result)) {
                ToaUtils.show(getActivity(), "处理结果不能为空");
                return;
            }
            showLoadingDialog();
            // A fresh bean is made on each submit; the status code set here is replaced in every
            // branch of processDangerous.
            dangerBean = new DangerProcessBean();
            dangerBean.setDangerId(dangerEntity.getId());
            dangerBean.setStatusCode(String.valueOf(dangerEntity.getStatusCode()));
            dangerBean.setResult(result);
            dangerBean.setCreateTime(dangerEntity.getCreateTime());
            // Example: two photos are compressed into two files, which start two uploads, and
            // processDangerous runs once imgList holds two entries.
            if (mFiles.size() > 0) {
                imgList = new ArrayList<>();
                imgList.clear();
                ThreadUtils.executeByCached(new MyTask(mFiles));
            } else {
                // No photos now: no upload ids from an earlier attempt either.
                imgList = null;
                processDangerous();
            }
        } else if (view.getId() == R.id.iv_camera) {
            // The camera icon opens the same source dialog as the grid's add tile.
            bottomDialog.show();
        }
    }

    private void updata(File file) {
        addDispose(mMainViewModule.fileUpload(file, MediaType.parse("image/*")).subscribe(new Consumer<PublicResponseEntity<ResponseEntity>>() {
            @Override
            public void accept(PublicResponseEntity<ResponseEntity> responseEntityPublicResponseEntity) {
                if (responseEntityPublicResponseEntity.isSuccess()) {
                    imgList.add(responseEntityPublicResponseEntity.getData().getFileId() + "|" + responseEntityPublicResponseEntity.getData().getFileName());
                    // Each upload completes on its own. The report is sent only when the stored
                    // entries reach the number of images being uploaded (mFiles), so a failed
                    // upload means nothing is submitted.
                    if (imgList.size() == mFiles.size())
                        processDangerous();
                } else {
                    // The toast names the file that failed.
                    ToaUtils.show(getContext(), file.getName() + "上传失败");
                    closeLoadingDialog();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The dialog is closed before errors are handed to CatchExceptionUtils.
                closeLoadingDialog();
                CatchExceptionUtils.getExceptionPars(getActivity(), throwable);
            }
        }));
    }

    /**
     * Compresses each selected image on a ThreadUtils cached thread, in list order, then hands the
     * files to updata; its mFiles field is the list passed in at submit and shadows the outer
     * field.
     */
    public class MyTask extends ThreadUtils.Task<List<File>> {
        ArrayList<ImageItem> mFiles;

        MyTask(ArrayList<ImageItem> files) {
            this.mFiles = files;
        }

        @Override
        public List<File> doInBackground() throws Throwable {
            List<File> files = new ArrayList<>();
            for (int i = 0; i < mFiles.size(); i++) {
                // compressImage takes the image path, its name and the activity and returns a path
                // string, which is wrapped in a File.
                files.add(new File(BitmapCompressUtils.compressImage(mFiles.get(i).path, mFiles.get(i).name, mActivity)));
            }

            return files;
        }

        @Override
        public void onSuccess(List<File> result) {
            // Each compressed file starts its own upload, one after another, without waiting for
            // the previous one.
            for (int i = 0; i < result.size(); i++) {
                updata(result.get(i));
            }
        }

        @Override
        public void onCancel() {
            cancel();
        }

        @Override
        public void onFail(Throwable t) {
            // If compression fails, the loading dialog closes and the exception message is shown.
            closeLoadingDialog();
            ToaUtils.show(mActivity, t.getMessage());
        }
    }

    @Override
    public void onBottomMenuItemClick(BottomDialog dialog, View itemView) {
        // Album: the limit is the number of free slots, e.g. one photo shown gives 2 − 1 = 1.
        if (itemView.getId() == R.id.pick_photo_album) {
            //打开选择,本次允许选择的数量
            ImagePicker.getInstance().setSelectLimit(maxImgCount - adapter.getImages().size());
            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else if (itemView.getId() == R.id.pick_photo_camera) {
            // The camera needs both permissions; if they are already granted it captures at once,
            // and otherwise it captures only when RxPermissions reports that all were granted.
            String[] permissions = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (PermissionUtils.isGranted(permissions)) {
                // The capture is started from mActivity, so its result reaches the host activity
                // and is handled by the callback registered in initData.
                imagePicker.takePicture(mActivity, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                addDispose(new RxPermissions(mActivity).request(permissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            imagePicker.takePicture(mActivity, ImagePicker.REQUEST_CODE_TAKE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors from the permission request appear as a toast.
                        ToaUtils.show(getContext(), throwable.getMessage());
                    }
                }));
            }
        }
    }

    private void initView() {
        mRvImgList = findViewById(R.id.rv_img_list);
        // Three-column grid of thumbnails.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRvImgList.setLayoutManager(layoutManager);
        mRvImgList.setHasFixedSize(true);
        mRvImgList.setAdapter(adapter);
        TextView mTvProcessResult = findViewById(R.id.tv_process_result);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // A red asterisk before the label marks the field as required.
        mTvProcessResult.setText(Html.fromHtml("<font color='#FF0000'> &#42; </font>" + "处理结果:"));
        CheckBox cb_red_line = findViewById(R.id.cb_red_line);
        cb_red_line.setOnCheckedChangeListener(this);

        mEtProcessResult = findViewById(R.id.et_process_result);
        mIvCamera = findViewById(R.id.iv_camera);
        mIvCamera.setOnClickListener(this);
        mTvSelectSum = findViewById(R.id.tv_select_sum);
        // Keeps result and the counter in step with the field; the counter shows the trimmed
        // length out of 80, and a toast appears at 80 or more characters.
        mEtProcessResult.addTextChangedListener(new MyTextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(mEtProcessResult.getText().toString())) {
                    result = mEtProcessResult.getText().toString().trim();
                    ((TextView) findViewById(R.id.tv_enter_sum)).setText(result.length() + "/80");
                    if (result.length() >= 80) {
                        ToaUtils.show(getContext(), "长度限制");
                    }
                } else {
                    // An empty field clears result, so submit is blocked.
                    result = "";
                    ((TextView) findViewById(R.id.tv_enter_sum)).setText("0/80");
                }

            }
        });
    }

    private void initData() {
        // Arguments come from getInstance.
        Bundle bundle = getArguments();
        if (null != bundle) {
            pageCode = bundle.getString("pageCode");
            dangerEntity = bundle.getParcelable("dangerEntity");
            if (dangerEntity != null) {
                // The row is shown or hidden only when dangerEntity is present; without it,
                // visibility stays as the layout sets it.
                if (!TextUtils.isEmpty(pageCode) && "5".equals(pageCode)) {
                    findViewById(R.id.ll_red_line).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_red_line).setVisibility(View.VISIBLE);
                }
            }
        }
        // Camera results reach the activity, not this fragment, so a callback is registered on
        // ProcessDangerousActivity; under any other host, captures are not added here.
        if (mActivity instanceof ProcessDangerousActivity) {
            ((ProcessDangerousActivity) mActivity).setResult(new ProcessDangerousActivity.Result() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                    // Re-reads the adapter's list so the new photo is appended to what is shown
                    // now.
                    mDatas = adapter.getImages();
                    if (requestCode == ImagePicker.REQUEST_CODE_TAKE && resultCode == Activity.RESULT_OK) {
                        ImagePicker.galleryAddPic(mActivity, imagePicker.getTakeImageFile());
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();//这个是拍的本地路径
                        // The picker's selection is reset to just the new photo, so the addAll
                        // below adds one item.
                        imagePicker.clearSelectedImages();
                        imagePicker.addSelectedImageItem(0, imageItem, true);
                        // initImagePicker turns cropping off, so with this setup the else branch
                        // runs.
                        if (imagePicker.isCrop()) {
                            Intent intent = new Intent(getActivity(), ImageCropActivity.class);
                            startActivityForResult(intent, ImagePicker.REQUEST_CODE_CROP); //单选需要裁剪，进入裁剪界面
                        } else {
                            mDatas.addAll(imagePicker.getSelectedImages());
                            adapter.setImages(mDatas);//单选不需要裁剪，返回数据
                        }
                        showCameraIcon();
                    }
                }
            });
        }
    }

    /**
     * Sets the images, the final status code and eightDuty, then posts the report. On page "5":
     * status 10 gives "8", otherwise bySecure 0 gives "9" and any other value gives "4", and
     * eightDuty is always "1". On other pages: bySecure 0 gives "9", otherwise "100", and
     * eightDuty is "0" when red line is checked, "1" when not. Example: page "3", bySecure 1, box
     * checked gives "100" and "0".
     */
    private void processDangerous() {
        dangerBean.setImages(imgList);
        if ("5".equals(pageCode)) {
            dangerBean.setEightDuty("1");
            if (dangerEntity.getStatusCode() == 10) {
                dangerBean.setStatusCode("8");//安全管理员重复下发到安全管理员验收
            } else {
                if (dangerEntity.getBySecure() == 0) {
                    dangerBean.setStatusCode("9");//安全管理员自己的隐患安全管理员自己验收
                } else {
                    dangerBean.setStatusCode("4");//安全管理员下发到单位验收
                }
            }
        } else {
            if (dangerEntity.getBySecure() == 0) {
                dangerBean.setStatusCode("9");//安全管理员自己的隐患安全管理员自己验收
            } else {
                dangerBean.setStatusCode("100");//单位自行处理
            }
            if (isChecked) {
                dangerBean.setEightDuty("0");//红线标识
            } else {
                dangerBean.setEightDuty("1");
            }
        }

        // Checked again because this method is also reached from the upload callbacks; the dialog
        // shown at submit closes.
        if (!NetUtils.isConnected(mActivity, true)) {
            closeLoadingDialog();
            return;
        }
        showLoadingDialog();

        addDispose(mMainViewModule.getDanger(dangerBean).subscribe(new Consumer<PublicResponseEntity<Void>>() {
            @Override
            public void accept(PublicResponseEntity<Void> voidPublicResponseEntity) throws Exception {
                closeLoadingDialog();
                if (voidPublicResponseEntity.isSuccess()) {
                    ToaUtils.show(mActivity, "提交完成");
                    // On success the host activity gets result code 500 and closes.
                    mActivity.setResult(500);
                    mActivity.finish();
                } else {
                    // On a server failure the dialog is already closed and the screen stays open,
                    // so the user can submit again; a message appears only if the server sent one.
                    if (!TextUtils.isEmpty(voidPublicResponseEntity.getMessage())) {
                        ToaUtils.show(getContext(), voidPublicResponseEntity.getMessage());
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                closeLoadingDialog();
                CatchExceptionUtils.getExceptionPars(getActivity(), throwable);

            }
        }));
    }


    /**
     * Puts pageCode and dangerEntity into the fragment arguments, which initData reads and which
     * survive fragment recreation.
     */
    public static TitleCode159Fragment getInstance(String pageCode, DangerEntity dangerEntity) {
        TitleCode159Fragment simpleCardFragment = new TitleCode159Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageCode", pageCode);
        bundle.putParcelable("dangerEntity", dangerEntity);
        simpleCardFragment.setArguments(bundle);
        return simpleCardFragment;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the adapter's list so picks are appended to, or replace, the current images.
        mDatas = adapter.getImages();
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Gallery picks come back as RESULT_CODE_ITEMS and are added to the shown images.
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    mDatas.addAll(images);
                    adapter.setImages(mDatas);
                    showCameraIcon();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            // The preview screen returns the remaining list as RESULT_CODE_BACK; it replaces
            // mDatas entirely, so deletions made there take effect.
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    mDatas.clear();
                    mDatas.addAll(images);
                    showCameraIcon();
                    adapter.setImages(mDatas);
                }
            }
        }
    }

    /**
     * Shows either the grid or the camera icon: with no images the icon shows and the grid is
     * hidden, otherwise the reverse.
     */
    public void showCameraIcon() {
        if (mDatas.size() == 0) {
            mRvImgList.setVisibility(View.GONE);
            mIvCamera.setVisibility(View.VISIBLE);
            mDatas.clear();
        } else {
            mRvImgList.setVisibility(View.VISIBLE);
            mIvCamera.setVisibility(View.GONE);
        }
    }
}
