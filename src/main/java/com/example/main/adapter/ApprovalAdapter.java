/*
 * Builds an editable approval form in a list, with one row per form item and a layout chosen by
 * the item's type: single-line text, multi-line text, single select, multi select, date, or file
 * upload. Whatever the user enters is written into mContentBeanList at the row's position. That
 * list must be filled by setContentBeanList with the same items before rows bind, because every
 * row reads and writes it by layout position. Upload rows share one lazily created file adapter
 * and report taps on the add-file button through the ItemCLick callback. The caller reads the
 * results back through getContentBeanList and getFileList.
 */
package com.example.main.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.utils.SelectUtils;
import com.example.common.view.MyTextWatcher;
import com.example.main.R;
import com.example.main.activity.approve.OrdinaryOrDangerOpratActivity;
import com.example.main.entity.ApprovalAdapterEntity;
import com.example.main.entity.ApproveModeSearchEntity;
import com.example.main.entity.DefinedContentBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ApprovalAdapter extends BaseMultiItemQuickAdapter<ApproveModeSearchEntity.ApproveModeBean, BaseViewHolder>{

    private List<ApproveModeSearchEntity.ApproveModeBean>data;
    private TextView tv;

    /**
     * Called when an upload row's add-file button is tapped; it must be set before such a tap,
     * because onClick calls it with no null check.
     */
    private ItemCLick mItemClick;
    private TimePickerView pvTime;
    /**
     * Reassigned each time an upload row binds, so with several upload rows it holds the button of
     * the one bound most recently.
     */
    private Button mBtnAddFile;
    /**
     * Index-aligned with the adapter data: entry i holds the answer for item i. The value is a
     * String for text, date and single-select rows, an ArrayList<String> for multi-select rows,
     * and "" when empty or cleared.
     */
    private List<DefinedContentBean> mContentBeanList = new ArrayList<>();

    /**
     * Nested adapter for picked files, created on first use by getBaseQuickAdapter and shared by
     * every upload row.
     */
    public BaseQuickAdapter<File, BaseViewHolder> baseQuickAdapter;

    /**
     * Files picked for upload; setFile replaces the reference rather than copying into it.
     */
    private List<File> mFile = new ArrayList<>();

    public void setItemClick(ItemCLick itemCLick) {
        mItemClick = itemCLick;
    }

    /**
     * Rebuilds the answer list from scratch, copying each item's type, title and props and
     * starting every value as "". For example, 3 items produce entries 0 to 2, each with value "".
     * Pass the same list, in the same order, as the adapter data, since convert indexes this list
     * by layout position.
     */
    public void setContentBeanList(List<ApproveModeSearchEntity.ApproveModeBean> entityList){
        mContentBeanList.clear();
        for (int i = 0; i < entityList.size(); i++){
            String type = entityList.get(i).getType();
            String title = entityList.get(i).getTitle();
            ApproveModeSearchEntity.ApproveModeBean.PropsBean props = entityList.get(i).getProps();
            DefinedContentBean definedContentBean = new DefinedContentBean(type, title, props,"");
            mContentBeanList.add(definedContentBean);
        }
    }

    //用以展示审标类型
    public ApprovalAdapter(List<ApproveModeSearchEntity.ApproveModeBean>data) {
        super(data);
        this.data= data;
        // The item's own type value picks which of these six layouts its row inflates.
        addItemType(ApprovalAdapterEntity.EDIT, R.layout.item_list_edit);
        addItemType(ApprovalAdapterEntity.EDIT_MORE, R.layout.item_list_edit_more);
        addItemType(ApprovalAdapterEntity.SELECT, R.layout.item_list_select);
        addItemType(ApprovalAdapterEntity.SELECT_MORE, R.layout.item_list_checkbox);
        addItemType(ApprovalAdapterEntity.DATEPICKER, R.layout.item_list_datepicker);
        addItemType(ApprovalAdapterEntity.UPLOAD, R.layout.item_list_upload);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApproveModeSearchEntity.ApproveModeBean item) {
        // The view type comes from the bound item's type, so each case handles only the widgets of
        // its own layout.
        switch (helper.getItemViewType()){
            case ApprovalAdapterEntity.EDIT:
                helper.setText(R.id.tv_text, item.getTitle() + ":");
                EditText mEtTextContent = helper.getView(R.id.et_text_content);
                // 复用的行先显示本项的值，并还原可编辑和输入类型
                mEtTextContent.setText(String.valueOf(mContentBeanList.get(helper.getLayoutPosition()).getValue()));
                mEtTextContent.setEnabled(true);
                // Only the item whose field is goodsNumber gets a digits-only keyboard; every
                // other edit row is set back to plain text, because rows are reused.
                if ("goodsNumber".equals(item.getField())){
                    mEtTextContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    mEtTextContent.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // For the department item, the stored user's department name is shown, the field
                // is locked, and the value is written into the answer list so it is kept without
                // any typing. requireNonNull throws if no user is stored. An empty department name
                // leaves the field editable.
                if ("部门".equals(item.getTitle())) {
                    String departmentName = Objects.requireNonNull(DBUserUtils.getUser()).getDepartmentName();
                    if (!TextUtils.isEmpty(departmentName)){
                        mEtTextContent.setText(departmentName);
                        mEtTextContent.setEnabled(false);
                        mContentBeanList.get(helper.getLayoutPosition()).setValue(departmentName);
                    }
                }
                // The position is read when the text changes, not when the row binds, so the text
                // lands in the row's current slot. Clearing the field stores "".
                mEtTextContent.addTextChangedListener(new MyTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        super.afterTextChanged(editable);
                        if (!TextUtils.isEmpty(mEtTextContent.getText().toString())){
                            mContentBeanList.get(helper.getLayoutPosition()).setValue(mEtTextContent.getText().toString());
                        } else {
                            mContentBeanList.get(helper.getLayoutPosition()).setValue("");
                        }
                    }
                });
                break;
            case ApprovalAdapterEntity.EDIT_MORE:
                helper.setText(R.id.tv_text_more, item.getTitle() + ":");
                EditText mEtTextMoreContent = helper.getView(R.id.et_text_more_content);
                // Same two-way sync as the single-line row, but without the input-type or
                // department handling.
                mEtTextMoreContent.setText(String.valueOf(mContentBeanList.get(helper.getLayoutPosition()).getValue()));
                mEtTextMoreContent.addTextChangedListener(new MyTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        super.afterTextChanged(editable);
                        if (!TextUtils.isEmpty(mEtTextMoreContent.getText().toString())){
                            mContentBeanList.get(helper.getLayoutPosition()).setValue(mEtTextMoreContent.getText().toString());
                        } else {
                            mContentBeanList.get(helper.getLayoutPosition()).setValue("");
                        }
                    }
                });
                break;
            case ApprovalAdapterEntity.SELECT:
                 helper.setText(R.id.tv_title_name,item.getTitle() + "(单选):");
                 LayoutInflater mInflater = LayoutInflater.from(getContext());
                 TagFlowLayout mFlowLayout = helper.getView(R.id.tf_flowlayout);
                 List<ApproveModeSearchEntity.ApproveModeBean.OptionsBean> options = item.getOptions();
                 // One tag view is inflated per option and shows the option's label.
                 mFlowLayout.setAdapter(new TagAdapter<ApproveModeSearchEntity.ApproveModeBean.OptionsBean>(options) {
                 @Override
                 public View getView(FlowLayout parent, int position,ApproveModeSearchEntity.ApproveModeBean.OptionsBean bean) {
                   tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
                   tv.setText(bean.getLabel());
                  return tv;
                }});
                 // The stored value is the tapped option's label, not its value, and only while
                 // the layout reports a selection; otherwise "" is stored. For example, tapping
                 // option "A" stores "A", and if the tap leaves nothing selected the stored value
                 // is "".
                 mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                 @Override
                 public boolean onTagClick(View view, int position, FlowLayout parent) {
                 String value = String.valueOf(options.get(position).getValue());
                 if (mFlowLayout.getSelectedList().size()>0){
                     String title = item.getOptions().get(position).getLabel();
                     mContentBeanList.get(helper.getLayoutPosition()).setValue(title);
                 } else {
                     mContentBeanList.get(helper.getLayoutPosition()).setValue("");
                 } return  true;}});
                break;
            case ApprovalAdapterEntity.SELECT_MORE:
                helper.setText(R.id.tv_title_name,item.getTitle() + "(多选):");
                LayoutInflater mInflater1 = LayoutInflater.from(getContext());
                TagFlowLayout mFlowLayout1 = helper.getView(R.id.tf_flowlayout);
                List<ApproveModeSearchEntity.ApproveModeBean.OptionsBean> options1 = item.getOptions();
                // Tag rendering is the same as for single select.
                mFlowLayout1.setAdapter(new TagAdapter<ApproveModeSearchEntity.ApproveModeBean.OptionsBean>(options1) {
                @Override
                public View getView(FlowLayout parent, int position, ApproveModeSearchEntity.ApproveModeBean.OptionsBean bean) {
                 tv = (TextView) mInflater1.inflate(R.layout.tv, mFlowLayout1, false);
                 tv.setText(bean.getLabel());
                 return tv;
                }});

               // The stored value is rebuilt from every index the layout reports as selected. For
               // example, with options [A, B, C] and indices 0 and 2 selected, it becomes the list
               // [A, C]; with nothing selected it becomes "".
               mFlowLayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                 @Override
                 public boolean onTagClick(View view, int position, FlowLayout parent) {
                 String value = String.valueOf(options1.get(position).getValue());
                 if (mFlowLayout1.getSelectedList().size()>0){
                     ArrayList<String> list = new ArrayList<>();
                     for (Integer integer : mFlowLayout1.getSelectedList()){
                         String title = item.getOptions().get(integer).getLabel();
                         list.add(title);
                     }
                     // Here the value is a list rather than a String, so anything reading
                     // getContentBeanList must handle both kinds.
                     mContentBeanList.get(helper.getLayoutPosition()).setValue(list);
                 } else {
                     mContentBeanList.get(helper.getLayoutPosition()).setValue("");
                 }
                 return  true;}});
                break;
            case ApprovalAdapterEntity.DATEPICKER:
                helper.setText(R.id.tv_time, item.getTitle() + ":");
                TextView mTvTimeContent = helper.getView(R.id.tv_time_content);
                mTvTimeContent.setText(String.valueOf(mContentBeanList.get(helper.getLayoutPosition()).getValue()));
                // The keyboard is hidden only when the host is OrdinaryOrDangerOpratActivity. The
                // watcher added after the picker opens copies any non-empty text that appears in
                // the TextView into the answer list. Empty text leaves the stored date as it was.
                mTvTimeContent.setOnClickListener(v -> {
                    if (getContext() instanceof OrdinaryOrDangerOpratActivity) {
                        KeyboardUtils.hideSoftInput((OrdinaryOrDangerOpratActivity) getContext());
                    }
                    SelectUtils.selectYear(mTvTimeContent, getContext(), "选择日期");
                    mTvTimeContent.addTextChangedListener(new MyTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            super.afterTextChanged(editable);
                            if (!TextUtils.isEmpty(mTvTimeContent.getText().toString())){
                                mContentBeanList.get(helper.getLayoutPosition()).setValue(mTvTimeContent.getText().toString());
                            }
                        }
                    });
                });
                break;
            case ApprovalAdapterEntity.UPLOAD:
                helper.setText(R.id.tv_add_file, item.getTitle() + ":");
                // Kept in the field so that getBtnAddFile and the file-removal handler can relabel
                // this button.
                mBtnAddFile = helper.getView(R.id.btn_add_file);
                mBtnAddFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClick.setOnItemClick(view);
                    }
                });
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // The shared file adapter is attached only to a RecyclerView that has none, so
                // reused upload rows keep the one they already show.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(getBaseQuickAdapter());
                }
                break;
        }
    }

    public interface ItemCLick {
        void setOnItemClick(View view);
    }

    public Button getBtnAddFile() {
        return mBtnAddFile;
    }

    /**
     * Callers pass the nested adapter's own data list, so mFile and that adapter then share one
     * list.
     */
    public void setFile(List<File> mFile) {
        this.mFile = mFile;
    }

    // 获取文件集合
    public List<File> getFileList() {
        // Never returns null; a null list is replaced with a new empty one.
        if (mFile == null) {
            mFile = new ArrayList<>();
        }
        return mFile;
    }

    // 获取内容集合
    public List<DefinedContentBean> getContentBeanList() {
        // Same null guard as getFileList, so callers can always iterate the result.
        if (mContentBeanList == null) {
            mContentBeanList = new ArrayList<>();
        }
        return mContentBeanList;
    }

    /**
     * Each file row shows the file's name, and tapping its delete icon removes that file. The
     * shared file list is then resynced and the add-file button is relabelled with the remaining
     * count: plain text when none are left, otherwise the count in brackets, for example "(2)"
     * when 2 files remain.
     */
    private BaseQuickAdapter<File, BaseViewHolder> getBaseQuickAdapter() {
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_apply_file_update, null) {
                @Override
                protected void convert(BaseViewHolder helper, File file) {
                    helper.setText(R.id.tv_item_add_file, file.getName());
                    helper.getView(R.id.iv_item_img).setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onClick(View view) {
                            // getAdapterPosition is read at tap time, so after earlier removals it
                            // still points at the file in this row.
                            baseQuickAdapter.getData().remove(helper.getAdapterPosition());
                            setFile(baseQuickAdapter.getData());
                            if (getFileList().size() == 0) {
                                getBtnAddFile().setText("添加文件");
                            } else {
                                getBtnAddFile().setText("添加文件(" + getFileList().size() + ")");
                            }
                            // Redraws the file rows from the list that was just shortened.
                            baseQuickAdapter.setList(baseQuickAdapter.getData());
                        }
                    });
                }
            };
        }
        return baseQuickAdapter;
    }
}
