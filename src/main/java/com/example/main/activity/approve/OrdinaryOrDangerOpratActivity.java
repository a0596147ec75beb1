/*
 * Shows an approval application form whose fields come from the server for the type id passed in
 * the launching intent, and submits what the user fills in. initData fetches the field
 * definitions, maps each one's type to an adapter row type, and hands the list to ApprovalAdapter.
 * Tapping a form row opens a bottom menu that starts a file picker; picked files pile up in the
 * adapter's file list, capped at ten in total. On submit, required fields are checked first. Then
 * either the content is sent as JSON straight away, or each file is uploaded and the submit runs
 * only once every upload has answered successfully.
 */
package com.example.main.activity.approve;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.example.common.base.BaseActivity;
import com.example.common.dialog.BottomDialog;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.adapter.ApprovalAdapter;
import com.example.main.component.ComponentManager;
import com.example.main.entity.ApprovalAdapterEntity;
import com.example.main.entity.ApproveModeSearchEntity;
import com.example.main.entity.DefinedContentBean;
import com.example.main.entity.ResponseEntity;
import com.example.main.entity.RiskyBean;
import com.example.main.viewModule.MainViewModule;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;

@Route(path = "/main/OrdinaryOrDangerOpratActivity")
public class OrdinaryOrDangerOpratActivity extends BaseActivity implements BottomDialog.OnBottomMenuItemClickListener {
    /**
     * Set by the inject call in onCreate through the generated members injector, so it is null
     * before that call.
     */
    @Inject
    MainViewModule mMainViewModule;

    private String typeId;
    private String approveTypeName;
    /**
     * Starts empty so the adapter can be built in initView before any data arrives; initData
     * replaces the reference with the server's list.
     */
    private List<ApproveModeSearchEntity.ApproveModeBean> approveMode = new ArrayList<>();
    private ApprovalAdapter approvalAdapter;
    /**
     * All three picker options use this one code, so onActivityResult handles every pick in a
     * single branch.
     */
    public static int REQUEST_CODE_CHOOSE = 1000;
    /**
     * Holds the upload responses for the current submit. Its size is compared with the file count
     * to tell when the last upload has come back.
     */
    private List<ResponseEntity> imgList;
    private Button mBtnSubmit;
    /**
     * Built once in onCreate and shown whenever a form row is clicked.
     */
    private BottomDialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labour_protect_apply);
        ComponentManager.getAppComponent(mContext).inject(this);
        // The four ids are the menu entries; their clicks reach onBottomMenuItemClick through the
        // listener set on the next line.
        bottomDialog = new BottomDialog(mContext, R.layout.dialog_bottom_layout_file
                , new int[]{R.id.tv_select_photo, R.id.tv_calss_select_file, R.id.tv_file_select_file, R.id.tv_cancel});
        bottomDialog.setOnBottomMenuItemClickListener(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The adapter wraps the initially empty list, and each row click opens the file-source
        // menu.
        approvalAdapter = new ApprovalAdapter(approveMode);
        approvalAdapter.setItemClick(new ApprovalAdapter.ItemCLick() {
            @Override
            public void setOnItemClick(View v) {
                bottomDialog.show();
            }
        });
        recyclerView.setAdapter(approvalAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initListener() {
        // The activity is the click listener; the submit button's id is handled in
        // onNoDoubleClick.
        mBtnSubmit.setOnClickListener(this);
    }

    /**
     * 判断是否滑到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // True once the visible extent plus the scrolled offset reaches the full range; for
        // example, extent 800 plus offset 1200 against range 2000 counts as the bottom. A null
        // view gives false.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching intent must carry extras. typeId picks the form definition, and
        // approveTypeName is used both as the title and as the submitted approval name.
        typeId = extras.getString("typeId");
        approveTypeName = extras.getString("approveTypeName");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(approveTypeName);
        // When offline, only the title is shown and the form stays empty.
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        showLoadingDialog();
        // The loading dialog is closed on a response and on an error.
        addDisponse(mMainViewModule.getApproveModeSearch(typeId).subscribe(new Consumer<PublicResponseEntity<ApproveModeSearchEntity>>() {
            @Override
            public void accept(PublicResponseEntity<ApproveModeSearchEntity> response) {
                closeLoadingDialog();
                // A response that is not a success leaves the form empty with no message beyond
                // closing the dialog.
                if (response.isSuccess()) {
                    // The submit button is hidden so an empty form cannot be sent.
                    if (response.getData() == null) {
                        ToaUtils.show(mContext, "数据为空");
                        mBtnSubmit.setVisibility(View.GONE);
                        return;
                    }
                    approveMode = response.getData().getApproveMode();
                    if (approveMode != null) {
                        for (int i = 0; i < approveMode.size(); i++) {
                            ApproveModeSearchEntity.ApproveModeBean approveModeBean = approveMode.get(i);
                            /**
                             * input单行输入，输入框itmeType为0
                             * input多行输入，输入框itmeType为1
                             * radio单选，输入框itmeType为2
                             * checkbox多选，输入框itmeType为3
                             * DatePicker日期，输入框itmeType为4
                             * upload上传文件，输入框itmeType为5
                             */
                            String type = approveModeBean.getType();
                            // Maps the server's field type to a row type; for example, "checkbox"
                            // becomes SELECT_MORE. An "input" gets a row type only when its props
                            // type is "text" or "textarea", and any other type string leaves the
                            // item type as it was.
                            switch (type) {
                                case "input":
                                    if ("text".equals(approveModeBean.getProps().getType())) {
                                        approveModeBean.setItmeType(ApprovalAdapterEntity.EDIT);
                                    } else if ("textarea".equals(approveModeBean.getProps().getType())) {
                                        approveModeBean.setItmeType(ApprovalAdapterEntity.EDIT_MORE);
                                    }
                                    break;
                                case "radio":
                                    approveModeBean.setItmeType(ApprovalAdapterEntity.SELECT);
                                    break;
                                case "checkbox":
                                    approveModeBean.setItmeType(ApprovalAdapterEntity.SELECT_MORE);
                                    break;
                                case "DatePicker":
                                    approveModeBean.setItmeType(ApprovalAdapterEntity.DATEPICKER);
                                    break;
                                case "upload":
                                    approveModeBean.setItmeType(ApprovalAdapterEntity.UPLOAD);
                                    break;
                            }
                        }
                        // The same list is given as the source of the content beans read back on
                        // submit and as the rows to display.
                        approvalAdapter.setContentBeanList(approveMode);
                        approvalAdapter.setNewData(approveMode);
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
    }


    @Override
    protected void onNoDoubleClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (!NetUtils.isConnected(mContext, true)) {
                return;
            }
            // An empty list means there is no form to send, for example when loading failed.
            List<DefinedContentBean> contentBeanList = approvalAdapter.getContentBeanList();
            if (contentBeanList.size() == 0) {
                ToaUtils.show(mContext, "请填写数据");
                return;
            }
            // Every field except the one titled 上传附件 must have a value whose string form is
            // non-empty. A field with value "" stops the submit with the toast "<title>不能为空".
            for (int i = 0; i < contentBeanList.size(); i++) {
                if (!"上传附件".equals(contentBeanList.get(i).getTitle())) {
                    if (contentBeanList.get(i).getValue().toString().length() == 0) {
                        ToaUtils.show(mContext, contentBeanList.get(i).getTitle() + "不能为空");
                        return;
                    }
                }
            }
            RiskyBean riskyBean = new RiskyBean();
            riskyBean.setApproveName(approveTypeName);
            riskyBean.setModeId(typeId);
            // The proposer name comes from the locally stored user, or is empty when none is
            // stored.
            User user = DBUserUtils.getUser();
            if (user != null) {
                riskyBean.setProposerName(user.getRealName());
            } else {
                riskyBean.setProposerName("");
            }
            // This dialog is closed later by the callbacks in submit or updata, not here.
            showLoadingDialog();
            // A fresh list for each submit, so responses from an earlier attempt do not count
            // toward this one.
            imgList = new ArrayList<>();
            imgList.clear();
            // With files, one upload is started per file and the last successful one triggers
            // submit. Without files, the content is serialized and sent at once.
            if (approvalAdapter.getFileList().size() > 0) {
                for (int j = 0; j < approvalAdapter.getFileList().size(); j++) {
                    updata(approvalAdapter.getFileList().get(j), getFileType(approvalAdapter.getFileList().get(j)), riskyBean, contentBeanList);
                }
            } else {
                Gson gson = new Gson();
                String jsonStr = gson.toJson(contentBeanList);
                riskyBean.setUserDefinedContent(jsonStr);
                submit(riskyBean);
            }
        }
    }

    /**
     * 提交数据
     */
    private void submit(RiskyBean riskyBean) {
        // Checked again because this can run after the uploads have finished, some time after the
        // button was pressed.
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        addDisponse(mMainViewModule.getRisky(riskyBean)
                .subscribe(new Consumer<PublicResponseEntity<Void>>() {
                    @Override
                    public void accept(PublicResponseEntity<Void> response) throws Exception {
                        closeLoadingDialog();
                        if (response.isSuccess()) {
                            ToaUtils.show(mContext, "申请成功");
                            // The caller sees result code 500 only after the application succeeds.
                            setResult(500);
                            finish();
                        } else {
                            ToaUtils.show(mContext, response.getMessage());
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


    /**
     * Turns each path into a File, in the same order; an empty list gives an empty list.
     */
    public List<File> imageItemsToFiles(List<String> imageItems) {
        List<File> files = new ArrayList<>();
        for (String item : imageItems) {
            files.add(new File(item));
        }
        return files;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three picker options return here, because they share one request code.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (data != null) {
                // The picker returns its selection under this key; a null list is ignored.
                ArrayList<EssFile> list = data.getParcelableArrayListExtra("extra_result_selection");
                // Selected files are appended to what was already chosen, so repeated picks add
                // up; a pick that would go above ten is refused whole.
                if (list != null && list.size() >= 0) {
                    if (approvalAdapter.getFileList().size() + list.size() > 10) {
                        ToaUtils.show(mContext, "最多选择10个文件");
                        return;
                    }
                    for (EssFile essFile : list) {
                        approvalAdapter.getFileList().add(essFile.getFile());
                    }
                    if (approvalAdapter.getBtnAddFile() != null) {
                        // The button label shows the running total; with 3 files already chosen
                        // and 2 more picked, it reads "添加文件(5)".
                        approvalAdapter.getBtnAddFile().setText("添加文件(" + approvalAdapter.getFileList().size() + ")");
                    }
                    // The adapter's inner file list is redrawn from the whole accumulated list.
                    approvalAdapter.baseQuickAdapter.setList(approvalAdapter.getFileList());
                }
            }
        }
    }

    /**
     * 上传附件
     */
    private void updata(File file, String fileType, RiskyBean riskyBean, List<DefinedContentBean> contentBeanList) {
        // Each file is sent as its own request; uploads may finish in any order. The media type is
        // looked up by the extension without its dot; an unknown one is sent as a byte stream.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType.substring(1));
        addDisponse(mMainViewModule.fileUpload(file, MediaType.parse(mimeType != null ? mimeType : "application/octet-stream"))
                .subscribe(new Consumer<PublicResponseEntity<ResponseEntity>>() {
                    @Override
                    public void accept(
                            PublicResponseEntity<ResponseEntity> response) {
                        if (response.isSuccess()) {
                            imgList.add(response.getData());
                            // Completion is found by counting successes. With 3 files, the third
                            // successful response sends the form. The results are written into the
                            // last content bean, so the attachment field must be the final one in
                            // the form.
                            if (imgList.size() == approvalAdapter.getFileList().size()) {
                                contentBeanList.get(contentBeanList.size()-1).setValue(imgList);
                                Gson gson = new Gson();
                                String jsonStr = gson.toJson(contentBeanList);
                                riskyBean.setUserDefinedContent(jsonStr);
                                submit(riskyBean);
                            }
                        } else {
                            // After a failed upload the count can never reach the file total, so
                            // the form is not sent. The user has to press submit again, which
                            // restarts every upload.
                            ToaUtils.show(mContext, file.getName() + "上传失败");
                            closeLoadingDialog();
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

    /**
     * Returns the extension with its dot, taken from the last dot; "scan.v2.pdf" gives ".pdf",
     * which updata strips before the MIME lookup.
     */
    public String getFileType(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf("."), name.length());
    }

    /**
     * Returns the text after the last slash; "/a/b/c.png" gives "c.png". Empty input, or a path
     * with no slash, gives "".
     */
    public String getFileNameWithSuffix(String pathandname) {
        if (TextUtils.isEmpty(pathandname)) {
            return "";
        }
        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            return pathandname.substring(start + 1);
        }
        return "";
    }


    /**
     * Each option starts the picker with REQUEST_CODE_CHOOSE. The photo option shows images only
     * and has no camera capture. The other two cap a single pick at 10 and limit the listed
     * extensions, while onActivityResult enforces the overall total of ten.
     */
    @Override
    public void onBottomMenuItemClick(BottomDialog dialog, View view) {
        if (view.getId() == R.id.tv_select_photo) {
            FilePicker.from(this)
                    .chooseMedia()
                    .enabledCapture(false)
                    .onlyShowImages()
                    .setTheme(R.style.FilePicker_Dracula)
                    .requestCode(REQUEST_CODE_CHOOSE)
                    .start();
        } else if (view.getId() == R.id.tv_calss_select_file) {
            FilePicker.from(this)
                    .chooseForMimeType()
                    .setMaxCount(10)
                    .setFileTypes("png", "jpg", "doc", "word", "pdf", "ppt", "xlsx")
                    .requestCode(REQUEST_CODE_CHOOSE)
                    .start();
        } else if (view.getId() == R.id.tv_file_select_file) {
            FilePicker.from(mActivity)
                    .chooseForBrowser()
                    .setMaxCount(10)
                    .setFileTypes("png", "jpg", "doc", "word", "pdf", "ppt", "xlsx")
                    .requestCode(REQUEST_CODE_CHOOSE)
                    .start();
        } else if (view.getId() == R.id.tv_cancel) {
            dialog.dismiss();
        }
    }
}
