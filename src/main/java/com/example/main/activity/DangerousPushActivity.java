/*
 * Collects a hazard report, validates it, compresses and uploads its photos, then submits it to
 * the server. The screen lets the user pick a department through a routed activity and a hazard
 * category through a picker filled from the server. It also takes up to four photos from the album
 * or camera into an ImagePickerAdapter grid. The extra IS_LOAYOYT turns on a second mode with
 * rectification text, a push-to-SSD choice and a start/end date range. On submit, MyTask
 * compresses the adapter's images on a background thread and updata uploads each one. getDanger
 * sends the report once every upload has returned a file id, or at once when there are no photos.
 */
package com.example.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseActivity;
import com.example.common.dialog.BottomDialog;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.utils.BitmapCompressUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.SelectUtils;
import com.example.common.utils.TimeUtils;
import com.example.common.utils.ToaUtils;
import com.example.common.view.MyTextWatcher;
import com.example.main.R;
import com.example.main.adapter.ImagePickerAdapter;
import com.example.main.component.ComponentManager;
import com.example.main.entity.DangerBean;
import com.example.main.entity.DangerTypeCodeListEntity;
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
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import okhttp3.MediaType;

import org.jetbrains.annotations.NotNull;

/**
 * 安检 隐患上传
 */
@Route(path = "/main/DangerousPushActivity")
public class DangerousPushActivity extends BaseActivity implements BottomDialog.OnBottomMenuItemClickListener {
    /**
     * Position the adapter reports for its "add" cell; initData compares click positions with it
     * to open the photo source dialog instead of the preview.
     */
    private static final int IMAGE_ITEM_ADD = -1;
    private BottomDialog bottomDialog;
    //已上传图片的 id|名称 集合
    private ArrayList<String> imgList;
    //需要上传图片的文件集合
    private List<File> mfiles = new ArrayList<>();

    /**
     * Intent extra key read in onCreate; when true the claim, SSD and date rows are shown,
     * validated and sent.
     */
    public static String IS_LOAYOYT = "isLoayout";
    //照相文件
    private ImagePicker imagePicker;
    // 选择相片的最大数目
    private int maxImgCount = 4;
    /**
     * Request code for the album grid; onActivityResult matches it together with
     * ImagePicker.RESULT_CODE_ITEMS.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code for the preview-and-delete screen; its result arrives with
     * ImagePicker.RESULT_CODE_BACK and replaces the whole image list.
     */
    private static final int REQUEST_CODE_PREVIEW = 101;

    //部门id及上报字段
    private String departmentId, departmentName, selectRegion, dangerDesc, startDate, endDate;
    /**
     * Images shown in the grid; onActivityResult re-reads it from the adapter before changing it
     * and then hands it back with setImages.
     */
    private List<ImageItem> mDatas = new ArrayList<>();
    //所属部门
    private TextView mTvSelectDepartment;
    //隐患分类
    private TextView mTvDangerousClass;
    /**
     * Last choice from the push-to-SSD picker; getDanger reads the label text instead of this
     * field.
     */
    private String isPush;
    private EditText etDangerousDescription;
    private EditText etRegion;
    private EditText etClaim;
    private RelativeLayout mRlIsPushSsd, mRlStartDate, mRlEndDate;
    private TextView mTvStartDate, mTvEndDate, mTvIsPushSsd;
    private Button mBtnUpdate;
    //选择隐患分类code，name
    private int dangerTypeCode = 0;
    private String dangerTypeName = "";
    //相册展示和直接展示控件
    private RecyclerView rvImgList;
    private TextView tvSelectSum;
    //用来装文件集合
    private ArrayList<ImageItem> mFiles = new ArrayList<>();
    private ImageView mIvCamera;
    @Inject
    MainViewModule mMainViewModule;
    /**
     * Red asterisk prefixed to each required-field label through Html.fromHtml.
     */
    public String htmlText = "<font color='#FF0000'> &#42; </font>";
    private boolean isLoayout;
    private ImagePickerAdapter adapter;
    /**
     * One field holds whichever option picker was built last, so the cancel and finish handlers
     * act on the picker currently on screen.
     */
    private OptionsPickerView<String> weightOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dangerous_push);
        // Missing or absent IS_LOAYOYT in the extras gives the plain mode.
        isLoayout = getIntent().getExtras().getBoolean(IS_LOAYOYT, false);
        //注入dagger
        ComponentManager.getAppComponent(mContext).inject(this);
    }


    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        mIvCamera = findViewById(R.id.iv_camera);
        ((TextView) findViewById(R.id.tv_title)).setText("隐患上报");
        rvImgList = findViewById(R.id.rv_img_list);
        mTvSelectDepartment = findViewById(R.id.tv_select_department);
        mTvDangerousClass = findViewById(R.id.tv_dangerous_class);
        TextView tvDangerousDescription = findViewById(R.id.tv_dangerous_description);
        TextView tvSelectRegion = findViewById(R.id.tv_select_region);
        etRegion = findViewById(R.id.et_region);
        TextView tvImgUpdate = findViewById(R.id.tv_img_update);

        // Labels start with only the marker and caption; the department label is rebuilt with the
        // chosen name in onActivityResult, and the submit step reads the name back from it.
        mTvSelectDepartment.setText(Html.fromHtml(htmlText + "所属部门：" + ""));
        mTvDangerousClass.setText(Html.fromHtml(htmlText + "隐患分类：" + ""));
        tvDangerousDescription.setText(Html.fromHtml(htmlText + "隐患描述：" + ""));
        tvSelectRegion.setText(Html.fromHtml(htmlText + "所属区域：" + ""));


        // The three ids are the menu entries passed to onBottomMenuItemClick; only album and
        // camera are handled there.
        bottomDialog = new BottomDialog(mContext, R.layout.dialog_bottom_layout_new,
            new int[]{R.id.pick_photo_camera, R.id.pick_photo_album, R.id.pick_photo_cancel});
        tvSelectSum = findViewById(R.id.tv_select_sum);
        etDangerousDescription = findViewById(R.id.et_dangerous_description);
        etClaim = findViewById(R.id.et_claim);
        mRlIsPushSsd = findViewById(R.id.rl_is_push_ssd);
        mRlStartDate = findViewById(R.id.rl_start_date);
        mRlEndDate = findViewById(R.id.rl_end_date);
        mTvStartDate = findViewById(R.id.tv_start_date);
        mTvEndDate = findViewById(R.id.tv_end_date);
        mTvIsPushSsd = findViewById(R.id.tv_is_push_ssd);
        mBtnUpdate = findViewById(R.id.btn_update);

        // The extended-mode rows are shown or hidden together, matching the extra checks in
        // onNoDoubleClick and the extra fields in getDanger.
        if (isLoayout) {
            findViewById(R.id.rl_claim).setVisibility(View.VISIBLE);
            mRlIsPushSsd.setVisibility(View.VISIBLE);
            mRlStartDate.setVisibility(View.VISIBLE);
            mRlEndDate.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_claim).setVisibility(View.GONE);
            mRlIsPushSsd.setVisibility(View.GONE);
            mRlStartDate.setVisibility(View.GONE);
            mRlEndDate.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {
        // These views share onNoDoubleClick, which tells them apart by view id.
        mIvCamera.setOnClickListener(this);
        mRlIsPushSsd.setOnClickListener(this);
        mRlStartDate.setOnClickListener(this);
        mRlEndDate.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bottomDialog.setOnBottomMenuItemClickListener(this);

        // The counter shows the trimmed length out of 80, and reaching 80 only shows a toast; the
        // text itself is not cut.
        etDangerousDescription.addTextChangedListener(new MyTextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(etDangerousDescription.getText().toString())) {
                    String etText = etDangerousDescription.getText().toString().trim();
                    if (etText.length() >= 80) {
                        ToaUtils.show(mContext, "长度限制");
                    }
                    ((TextView) findViewById(R.id.tv_enter_sum)).setText(etText.length() + "/80");
                } else {
                    ((TextView) findViewById(R.id.tv_enter_sum)).setText("0/80");

                }

            }
        });

        // Same counter logic as the description, for the claim field used only in the extended
        // mode.
        etClaim.addTextChangedListener(new MyTextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(etClaim.getText().toString())) {
                    String etText = etClaim.getText().toString().trim();
                    ((TextView) findViewById(R.id.tv_enter_sum_claim)).setText(etText.length() + "/80");
                    if (etText.length() >= 80) {
                        ToaUtils.show(mContext, "长度限制");
                    }
                } else {
                    ((TextView) findViewById(R.id.tv_enter_sum_claim)).setText("0/80");
                }
            }
        });

        mTvSelectDepartment.setOnClickListener(this);
        mTvDangerousClass.setOnClickListener(this);

        mBtnUpdate.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initImagePicker();
        // The adapter shares mDatas and the four-image cap, and reports the add cell as
        // IMAGE_ITEM_ADD.
        adapter = new ImagePickerAdapter(this, mDatas, maxImgCount);
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == IMAGE_ITEM_ADD) {
                    bottomDialog.show();
                } else {
                    //打开预览
                    Intent intentPreview = new Intent(mContext, ImagePreviewDelActivity.class);
                    // The preview screen gets the adapter's current list and can delete from it;
                    // its result is handled by the RESULT_CODE_BACK branch of onActivityResult.
                    intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, adapter.getImages());
                    intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSelectSum(int index, ArrayList<ImageItem> images) {
                // This is the only place mFiles is refreshed, so the upload step sends the list
                // the adapter last reported.
                mFiles = images;
                tvSelectSum.setText(index + "/4");

            }
        });
        // Three-column grid; with the cap of four the fourth image starts a second row.
        rvImgList.setLayoutManager(new GridLayoutManager(this, 3));
        rvImgList.setHasFixedSize(true);
        rvImgList.setAdapter(adapter);

    }

    //照相初始化数据
    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings and the selection limit set later in
        // onBottomMenuItemClick apply to every use of it.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        // With cropping off, the focus and output sizes below have no effect here, and
        // onActivityResult takes the direct-append path after a camera shot.
        imagePicker.setCrop(false);                           //不允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);    //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);    //保存文件的高度。单位像素
    }

    @Override
    protected void onNoDoubleClick(View v) {
        if (v.getId() == R.id.iv_camera) {
            bottomDialog.show();
        }
        if (v.getId() == R.id.tv_select_department) {
            // Request code 300 is matched in onActivityResult only when the result code is also
            // 300; that result carries departmentId and departmentName.
            ArouterPathManager.startActivityForResult("/main/HOmeOrganizationChildrenActivity", mActivity, 300);
        }
        if (v.getId() == R.id.tv_dangerous_class) {
            // The category list is fetched on every tap; a failed or empty response opens nothing
            // and shows no message, while a thrown error is passed to CatchExceptionUtils.
            addDisponse(mMainViewModule.getDangerTypeCodeList().subscribe(new Consumer<PublicResponseEntity<List<DangerTypeCodeListEntity>>>() {
                @Override
                public void accept(PublicResponseEntity<List<DangerTypeCodeListEntity>> entity) {
                    if (entity.isSuccess()) {
                        List<DangerTypeCodeListEntity> data = entity.getData();
                        if (data != null && data.size() > 0) {
                            selectDangerousClass(data);
                        }

                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    closeLoadingDialog();
                    //错误解析
                    CatchExceptionUtils.getExceptionPars(mContext, throwable);
                }
            }));
        }

        // Checks run in a fixed order and stop at the first missing field with a toast, so the
        // user sees one problem at a time.
        if (v.getId() == R.id.btn_update) {
            if (TextUtils.isEmpty(dangerTypeName)) {
                ToaUtils.show(mContext, "隐患分类不能为空");
                return;
            }
            // The name is read back from the label by dropping its first seven characters, which
            // covers the rendered marker and caption; if no department was picked, the rest is
            // meant to be empty and the check below stops the submit.
            departmentName = mTvSelectDepartment.getText().toString().substring(7, mTvSelectDepartment.getText().length());
            if (TextUtils.isEmpty(departmentName)) {
                ToaUtils.show(mContext, "所属部门不能为空");
                return;
            }
            selectRegion = etRegion.getText().toString().trim();
            if (TextUtils.isEmpty(selectRegion)) {
                ToaUtils.show(mContext, "所属区域不能为空");
                return;
            }
            // The description is taken untrimmed, so it is sent exactly as typed.
            dangerDesc = etDangerousDescription.getText().toString();
            if (TextUtils.isEmpty(dangerDesc)) {
                ToaUtils.show(mContext, "隐患描述不能为空");
                return;
            }
            if (isLoayout) {
                if (TextUtils.isEmpty(etClaim.getText().toString().trim())) {
                    ToaUtils.show(mContext, "整改要求不能为空");
                    return;
                }
                startDate = mTvStartDate.getText().toString().trim();
                endDate = mTvEndDate.getText().toString().trim();

                if (TextUtils.isEmpty(startDate)) {
                    ToaUtils.show(mContext, "开始时间不能为空");
                    return;
                }

                if (TextUtils.isEmpty(endDate)) {
                    ToaUtils.show(mContext, "结束时间不能为空");
                    return;
                }

                Date startTime = TimeUtils.parseServerTime(startDate, null);
                Date endTime = TimeUtils.parseServerTime(endDate, null);

                // Equal start and end times pass, because after returns false for the same
                // instant.
                if (startTime.after(endTime)) {
                    ToaUtils.show(mContext, "开始时间不能大于结束时间");
                    return;
                }
            }

            // Without a connection the submit stops here and no loading dialog is shown.
            if (!NetUtils.isConnected(mContext)) {
                return;
            }
            showLoadingDialog();
            // A fresh list for each attempt keeps file ids from an earlier, partly failed attempt
            // out of the count updata compares against mFiles.
            imgList = new ArrayList<>();
            imgList.clear();
            //先把图片压缩， 在上传服务器
            if (mFiles.size() > 0) {
                // Compression runs on a cached thread pool; MyTask.onSuccess then starts one
                // upload per compressed file.
                ThreadUtils.executeByCached(new MyTask(mFiles));
            } else {
                getDanger();
            }
        } else if (R.id.rl_is_push_ssd == v.getId()) {
            // Index 0 is "否" and 1 is "是"; the picker opens on index 0 through
            // setSelectOptions(0).
            ArrayList<String> mList = new ArrayList<>();
            mList.add("否");
            mList.add("是");
            selectPushSSD(mList);

        } else if (R.id.rl_start_date == v.getId()) {
            SelectUtils.selectYear2(mTvStartDate, mContext, "开始时间");

        } else if (R.id.rl_end_date == v.getId()) {
            SelectUtils.selectYear2(mTvEndDate, mContext, "结束时间");

        }
    }

    /**
     * Builds the push-to-SSD picker over mList and writes the choice into mTvIsPushSsd, which
     * getDanger later reads. Finish calls returnData, which fires onOptionsSelect before
     * dismissing; cancel only dismisses. Unlike the category picker, a tap outside does not close
     * it.
     */
    private void selectPushSSD(ArrayList<String> mList) {
        //条件选择器
        weightOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                isPush = mList.get(options1);
                if (TextUtils.isEmpty(isPush)) {
                    mTvIsPushSsd.setText("否");
                } else {
                    mTvIsPushSsd.setText(isPush);
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                tvTitle.setText("是否上传安监部");
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击取消时
                        weightOptions.dismiss();
                    }
                });
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击完成
                        weightOptions.returnData();
                        weightOptions.dismiss();
                    }
                });
            }
        }).setDividerColor(ContextCompat.getColor(mContext, R.color.color_F0F0F0)).setLineSpacingMultiplier(2.3f).setContentTextSize(18)
            .setSelectOptions(0).isCenterLabel(true).setOutSideCancelable(false).isRestoreItem(true).build();
        weightOptions.setPicker(mList);
        weightOptions.show();


    }


    /**
     * Background step of the upload: turns each selected image into a compressed file, then starts
     * one upload for each file.
     */
    public class MyTask extends ThreadUtils.Task<List<File>> {
        ArrayList<ImageItem> mFiles;

        MyTask(ArrayList<ImageItem> mFiles) {
            this.mFiles = mFiles;
        }

        @Override
        public List<File> doInBackground() throws Throwable {
            List<File> mFilesRE = new ArrayList<>();
            for (int i = 0; i < mFiles.size(); i++) {
                // compressImage returns the path of the compressed copy, built from the item's
                // path and name; the originals are left in place.
                File file = new File(BitmapCompressUtils.compressImage(mFiles.get(i).path, mFiles.get(i).name, mContext));
                mFilesRE.add(file);
            }
            return mFilesRE;
        }

        @Override
        public void onSuccess(List<File> result) {
            for (int i = 0; i < result.size(); i++) {
                final File finalFile = result.get(i);
                // Each call subscribes its own request, so all uploads are started here and each
                // counts itself in updata when it succeeds.
                updata(finalFile);
            }

        }

        @Override
        public void onCancel() {
            cancel();
        }

        @Override
        public void onFail(Throwable throwable) {
            // A compression failure ends the attempt: the dialog closes and the exception message
            // is shown.
            closeLoadingDialog();
            ToaUtils.show(mContext, throwable.getMessage());

        }
    }


    private void updata(File finalFile) {
        //上传单个文件
        addDisponse(mMainViewModule.fileUpload(finalFile, MediaType.parse("image/*"))
            .subscribe(new Consumer<PublicResponseEntity<ResponseEntity>>() {
                @Override
                public void accept(PublicResponseEntity<ResponseEntity> response) {
                    if (response.isSuccess()) {
                        imgList.add(response.getData().getFileId() + "|" + response.getData().getFileName());
                        // The whole folder holding the compressed copy is deleted, not just this
                        // file.
                        BitmapCompressUtils.deleteFolderFile(Objects.requireNonNull(finalFile.getParentFile()).getAbsolutePath(), true);

                        // The report is sent only when the number of stored file ids reaches the
                        // number of images being uploaded (mFiles). A failed upload leaves the
                        // count short, so getDanger never runs for that attempt.
                        if (imgList.size() == mFiles.size()) {
                            //所有图片上传成功后， 上传数据接口
                            getDanger();
                        }
                    } else {
                        ToaUtils.show(mContext, finalFile.getName() + "上传失败");
                        closeLoadingDialog();
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    closeLoadingDialog();
                    ToaUtils.show(mContext, "图片上传失败");
                }
            }));

    }

    /**
     * Builds the DangerBean from the fields set during validation and sends it. Images go in only
     * when at least one upload succeeded. On success the screen closes; otherwise the server
     * message, if any, is added to the toast.
     */
    private void getDanger() {
        DangerBean dangerBean = new DangerBean();
        dangerBean.setArea(selectRegion);
        dangerBean.setDangerDesc(dangerDesc);
        // The code is the picker position from selectDangerousClass, for example "2" for the
        // second category, or "0" if none was chosen.
        dangerBean.setDangerTypeCode(String.valueOf(dangerTypeCode));
        dangerBean.setDangerTypeName(dangerTypeName);
        dangerBean.setDepartmentId(departmentId);
        dangerBean.setDepartmentName(departmentName);
        if (imgList.size() > 0) dangerBean.setImages(imgList);
        if (isLoayout) {
            dangerBean.setRequireContent(etClaim.getText().toString());
            // A space in the picked time becomes "T", so a value of the form "<date> <time>" is
            // sent as "<date>T<time>".
            dangerBean.setRequireFrom(startDate.replace(" ", "T"));
            dangerBean.setRequireTo(endDate.replace(" ", "T"));
            // Only the label text "否" gives 1; "是", or any text the label shows before a choice,
            // gives 0.
            if ("否".equals(mTvIsPushSsd.getText().toString())) {
                dangerBean.setSelectSecure(1);
            } else {
                dangerBean.setSelectSecure(0);
            }

            // bySecure is 0 in the extended mode and 1 in the plain mode.
            dangerBean.setBySecure(0);
        } else {
            dangerBean.setBySecure(1);
        }

        addDisponse(mMainViewModule.getDanger(dangerBean).subscribe(new Consumer<PublicResponseEntity<Void>>() {
            @Override
            public void accept(PublicResponseEntity<Void> response) {
                closeLoadingDialog();
                if (response.isSuccess()) {
                    ToaUtils.show(mContext, "上报成功");
                    finish();
                } else {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        ToaUtils.show(mContext, "上报失败");
                    } else {
                        ToaUtils.show(mContext, "上报失败:" + response.getMessage());

                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                closeLoadingDialog();

                //错误解析
                CatchExceptionUtils.getExceptionPars(mContext, throwable);
            }
        }));


    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBottomMenuItemClick(BottomDialog dialog, View view) {
        // The album limit is what is left of the cap, for example 4 − 1 = 3 when one image is
        // already in the grid.
        if (view.getId() == R.id.pick_photo_album) {
            // 打开选择,本次允许选择的数量
            ImagePicker.getInstance().setSelectLimit(maxImgCount - adapter.getImages().size());

            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else if (view.getId() == R.id.pick_photo_camera) {
            //相机
            if (PermissionUtils.isGranted(permissionStrings)) {
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                addDisponse(
                    new RxPermissions(mActivity)
                        .request(permissionStrings)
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
                                ToaUtils.show(mContext, throwable.getMessage());
                            }
                        })
                );
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter's list is taken first so that new images are appended to what the grid shows
        // now, including any deletions made in preview.
        mDatas = adapter.getImages();
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // The grid screen was limited to the remaining slots, so appending keeps the
                    // total within maxImgCount.
                    mDatas.addAll(images);
                    adapter.setImages(mDatas);

                    showCameraIcon();

                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    mDatas.clear();
                    mDatas.addAll(images);
                    showCameraIcon();
                    adapter.setImages(mDatas);
                }
            }
        } else if (requestCode == ImagePicker.REQUEST_CODE_TAKE && resultCode == Activity.RESULT_OK) {
            // The shot is added to the gallery, then made the picker's only selected item, so
            // getSelectedImages returns just this photo.
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            //设置数据
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);
            //加载到当前的界面集合去
            if (imagePicker.isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intent, ImagePicker.REQUEST_CODE_CROP);  //单选需要裁剪，进入裁剪界面
            } else {
                mDatas.addAll(imagePicker.getSelectedImages());
                adapter.setImages(mDatas);
            }

            showCameraIcon();
        } else if (requestCode == 300 && resultCode == 300) {
            //选择部门
            if (data != null) {
                departmentId = data.getStringExtra("departmentId");
                departmentName = data.getStringExtra("departmentName");
                mTvSelectDepartment.setText(Html.fromHtml(htmlText + "所属部门：" + departmentName));
            }
        }
    }

    /**
     * Shows the image grid when there are images and the standalone camera icon when there are
     * none, so an empty list is reached through the icon and a non-empty one through the adapter's
     * add cell.
     */
    public void showCameraIcon() {
        //判断集合的个数没有的话就把ui都归类
        if (mDatas.size() == 0) {
            rvImgList.setVisibility(View.GONE);
            mIvCamera.setVisibility(View.VISIBLE);
            mDatas.clear();
        } else {
            rvImgList.setVisibility(View.VISIBLE);
            mIvCamera.setVisibility(View.GONE);
        }
    }

    /**
     * Camera and external storage; both must be granted before the camera opens in
     * onBottomMenuItemClick.
     */
    String[] permissionStrings = {
        Manifest.permission.CAMERA,//相机权限
        Manifest.permission.WRITE_EXTERNAL_STORAGE, //手机储存
    };

    /**
     * Handles results only for REQUEST_CODE_TAKE and only the camera entry: granted opens the
     * camera, any other result shows the same toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            for (int index = 0; index < permissions.length; index++) {
                if (Manifest.permission.CAMERA.equals(permissions[index])) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED)
                        imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
                    else if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        ToaUtils.showShort(mContext, "应用没有拍照权限，请授权！");

                    } else {
                        ToaUtils.showShort(mContext, "应用没有拍照权限，请授权！");
                    }
                }
            }
        }
    }

    /**
     * Fills a picker with the category names from the server and stores the chosen name and
     * position in dangerTypeName and dangerTypeCode. The code is worked out by comparing names, so
     * with names [A, B, C], picking B matches at i = 2 and gives code 2. With duplicate names the
     * last match wins. A tap outside closes this picker without changing the choice.
     */
    public void selectDangerousClass(final List<DangerTypeCodeListEntity> data) {

        final ArrayList<String> departments = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            departments.add(data.get(i).getDangerTypeName());
        }
        //条件选择器
        weightOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                dangerTypeName = departments.get(options1);
                if (!TextUtils.isEmpty(dangerTypeName)) {
                    mTvDangerousClass.setText(Html.fromHtml(htmlText + "隐患分类：" + dangerTypeName));
                    // The loop runs i from 1 to size so that i itself is the 1-based code, and it
                    // reads entry i − 1.
                    for (int i = 1; i < data.size() + 1; i++) {
                        if (data.get(i - 1).getDangerTypeName().equals(dangerTypeName)) {
                            dangerTypeCode = i;
                        }
                    }
                } else {
                    // An empty name resets the label, the name and the code to their unset state,
                    // which makes the submit check on dangerTypeName fail.
                    mTvDangerousClass.setText(Html.fromHtml(htmlText + "隐患分类：" + ""));
                    dangerTypeName = "";
                    dangerTypeCode = 0;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                tvTitle.setText("选择隐患分类");
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击取消时
                        weightOptions.dismiss();
                    }
                });
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击完成
                        weightOptions.returnData();
                        weightOptions.dismiss();
                    }
                });
            }
        }).setDividerColor(ContextCompat.getColor(mContext, R.color.color_F0F0F0)).setLineSpacingMultiplier(2.3f).setContentTextSize(18)
            .setSelectOptions(0).isCenterLabel(true).setOutSideCancelable(true).isRestoreItem(true).build();
        // The picker shows only names; the entity list is kept through the closure so the code can
        // be found after a choice.
        weightOptions.setPicker(departments);
        weightOptions.show();


    }
}
