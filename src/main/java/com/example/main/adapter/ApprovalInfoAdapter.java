/*
 * Shows a submitted approval form read-only, plus the steps of its approval process, with the
 * layout picked by each entry's type. Values arrive as loosely typed objects: plain strings, lists
 * of strings, or lists of maps. Gson turns them into typed lists by serializing and parsing again.
 * Null or empty values show as "--". Upload entries get a nested adapter that shows image files as
 * thumbnails and other files as names, and a tap opens a viewer through an ARouter path. Process
 * entries show a date, a name, an avatar loaded through ApprovalInfoActivity, and a timeline
 * connector.
 */
package com.example.main.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.utils.SaveFileUtils;
import com.example.main.R;
import com.example.main.activity.OpenFileWebViewActivity;
import com.example.main.activity.PhotoViewActivity;
import com.example.main.activity.approve.ApprovalInfoActivity;
import com.example.main.entity.ApprovalAdapterEntity;
import com.example.main.entity.ResponseEntity;
import com.example.main.entity.RiskySearchEntity;
import com.example.main.entity.SelectBoxentity;
import com.example.main.utils.ImageDisplayUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

//展示项目详情
public class ApprovalInfoAdapter extends BaseMultiItemQuickAdapter<RiskySearchEntity.UserDefinedContentBean, BaseViewHolder> {
    private List<String> fileIdList;
    //只走一次
    private boolean flag = true;

    public ApprovalInfoAdapter(List<RiskySearchEntity.UserDefinedContentBean> data) {
        super(data);
        // The text, select and date kinds all share one label-plus-content layout, because here
        // they are only displayed.
        addItemType(ApprovalAdapterEntity.EDIT, R.layout.item_list_edit_content);
        addItemType(ApprovalAdapterEntity.EDIT_MORE, R.layout.item_list_edit_more_content);
        addItemType(ApprovalAdapterEntity.SELECT, R.layout.item_list_edit_content);
        addItemType(ApprovalAdapterEntity.SELECT_MORE, R.layout.item_list_edit_content);
        addItemType(ApprovalAdapterEntity.DATEPICKER, R.layout.item_list_edit_content);
        addItemType(ApprovalAdapterEntity.UPLOAD, R.layout.item_list_upload_content);
        addItemType(ApprovalAdapterEntity.PROCESS_LIST, R.layout.item_list_process_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RiskySearchEntity.UserDefinedContentBean item) {
        // Used to round-trip loosely typed values into typed lists: toJson, then fromJson with a
        // TypeToken.
        Gson gson = new Gson();
        switch (helper.getItemViewType()) {
            case ApprovalAdapterEntity.EDIT:
                helper.setText(R.id.tv_text, item.getTitle() + ":");
                // A null or empty value shows "--"; anything else shows its toString.
                if (item.getValue() != null) {
                    helper.setText(R.id.tv_text_content, !TextUtils.isEmpty(item.getValue().toString()) ? item.getValue().toString() : "--");
                } else {
                    helper.setText(R.id.tv_text_content, "--");
                }
                break;
            case ApprovalAdapterEntity.EDIT_MORE:
                helper.setText(R.id.tv_text_more, item.getTitle() + ":");
                if (item.getValue() != null) {
                    helper.setText(R.id.tv_text_more_content, !TextUtils.isEmpty(item.getValue().toString()) ? item.getValue().toString() : "--");
                } else {
                    helper.setText(R.id.tv_text_more_content, "--");
                }
                break;
            case ApprovalAdapterEntity.SELECT:
                helper.setText(R.id.tv_text, item.getTitle() + ":");
                if (item.getValue() != null) {
                    if (item.getValue() == null || item.getValue().toString().length() == 0) {
                        helper.setText(R.id.tv_text_content, "--");
                        // Returning ends convert for this row; an empty value shows "--".
                        return;
                    }
                    // A value whose text contains '[' or '{' is treated as a list; anything else
                    // is shown as its trimmed text.
                    if (item.getValue().toString().contains("[") || item.getValue().toString().contains("{")) {
                        StringBuilder stringBuffer = new StringBuilder();
                        // If the text contains "label", the value is read as option objects and
                        // their labels are joined. For example, [{label:A},{label:B}] builds
                        // "A,B,", and cutting at the last comma leaves "A,B".
                        if (item.getValue().toString().contains("label")) {
                            Type type = new TypeToken<List<SelectBoxentity>>() {
                            }.getType();
                            List<SelectBoxentity> arrayList = gson.fromJson(gson.toJson(item.getValue()), type);
                            for (SelectBoxentity ls : arrayList) {
                                stringBuffer.append(ls.getLabel()).append(",");
                            }
                            helper.setText(R.id.tv_text_content, stringBuffer.substring(0, stringBuffer.lastIndexOf(",")));
                        } else {
                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            // Otherwise it is read as a list of strings. For example, ["X","Y"]
                            // becomes "X,Y", and an empty list shows "--".
                            List<String> arrayList = gson.fromJson(gson.toJson(item.getValue()), type);
                            for (String ls : arrayList) {
                                stringBuffer.append(ls).append(",");
                            }
                            helper.setText(R.id.tv_text_content, arrayList.size() != 0 ? stringBuffer.substring(0, stringBuffer.lastIndexOf(",")) : "--");

                        }
                    } else {
                        helper.setText(R.id.tv_text_content, item.getValue().toString().trim());
                    }
                } else {
                    helper.setText(R.id.tv_text_content, "--");
                }
                break;
            case ApprovalAdapterEntity.SELECT_MORE:
                // Uses the same parsing as single select. Here the label-object branch also shows
                // "--" for an empty list.
                helper.setText(R.id.tv_text, item.getTitle() + ":");
                if (item.getValue() != null) {
                    if (item.getValue() == null || item.getValue().toString().length() == 0) {
                        helper.setText(R.id.tv_text_content, "--");
                        return;
                    }
                    if (item.getValue().toString().contains("[") || item.getValue().toString().contains("{")) {
                        StringBuilder stringBuffer = new StringBuilder();
                        if (item.getValue().toString().contains("label")) {
                            Type type = new TypeToken<List<SelectBoxentity>>() {
                            }.getType();
                            List<SelectBoxentity> arrayList = gson.fromJson(gson.toJson(item.getValue()), type);
                            for (SelectBoxentity ls : arrayList) {
                                stringBuffer.append(ls.getLabel()).append(",");
                            }
                            helper.setText(R.id.tv_text_content, arrayList.size() != 0 ? stringBuffer.substring(0, stringBuffer.lastIndexOf(",")) : "--");
                        } else {
                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            List<String> arrayList = gson.fromJson(gson.toJson(item.getValue()), type);
                            for (String ls : arrayList) {
                                stringBuffer.append(ls).append(",");
                            }
                            helper.setText(R.id.tv_text_content, arrayList.size() != 0 ? stringBuffer.substring(0, stringBuffer.lastIndexOf(",")) : "--");
                        }
                    } else {
                        helper.setText(R.id.tv_text_content, item.getValue().toString().trim());
                    }
                } else {
                    helper.setText(R.id.tv_text_content, "--");
                }
                break;
            case ApprovalAdapterEntity.DATEPICKER:
                helper.setText(R.id.tv_text, item.getTitle() + ":");
                // The date text is shown as stored, with no formatting.
                if (item.getValue() != null) {
                    helper.setText(R.id.tv_text_content, !TextUtils.isEmpty(item.getValue().toString()) ? item.getValue().toString() : "--");
                } else {
                    helper.setText(R.id.tv_text_content, "--");
                }
                break;
            case ApprovalAdapterEntity.UPLOAD:
                helper.setText(R.id.tv_add_file, item.getTitle() + ":");
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                Type type = new TypeToken<List<ResponseEntity>>() {
                }.getType();
                // A null or empty value detaches the nested adapter, so a reused row shows no
                // files from an earlier entry.
                if (item.getValue() == null || item.getValue().toString().length() == 0) {
                    recyclerView.setAdapter(null);
                    return;
                }
                // Each map in the value becomes a ResponseEntity that carries a file name and file
                // id.
                List<ResponseEntity> list = gson.fromJson(gson.toJson(item.getValue()), type);
                // A fresh file adapter is built on every bind, from the parsed list.
                recyclerView.setAdapter(new BaseQuickAdapter<ResponseEntity, BaseViewHolder>(R.layout.item_apply_file_preview, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, ResponseEntity item) {
                        // Only the exact lowercase extensions jpg, png and jpeg count as images;
                        // those load by file id into the image view, and the context is cast to
                        // Activity. Any other extension, including "JPG", shows the file name
                        // instead.
                        if ("jpg".equals(SaveFileUtils.getFileNameWithSuffix(item.getFileName())) || "png".equals(SaveFileUtils.getFileNameWithSuffix(item.getFileName())) || "jpeg".equals(SaveFileUtils.getFileNameWithSuffix(item.getFileName()))) {
                            helper.getView(R.id.tv_item_add_file).setVisibility(View.GONE);
                            helper.getView(R.id.iv_item_img).setVisibility(View.VISIBLE);
                            ImageDisplayUtils.displayImage((Activity) getContext(), item.getFileId(), helper.getView(R.id.iv_item_img));

                        } else {
                            helper.getView(R.id.tv_item_add_file).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_item_img).setVisibility(View.GONE);
                            helper.setText(R.id.tv_item_add_file, item.getFileName());
                        }
                        TextView tv = helper.getView(R.id.tv_item_add_file);
                        ImageView imageView = helper.getView(R.id.iv_item_img);
                        // A tap on a file name opens the file viewer with the name, the id and the
                        // extension.
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArouterPathManager.startActivity("/main/OpenFileWebViewActivity",
                                        OpenFileWebViewActivity.getBundle(item.getFileName(), item.getFileId(), SaveFileUtils.getFileNameWithSuffix(item.getFileName())));
                            }
                        });

                        // A tap on a thumbnail opens the photo viewer with the name and the file
                        // id.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArouterPathManager.startActivity("/main/PhotoViewActivity",
                                        PhotoViewActivity.getBundle(item.getFileName(), item.getFileId()));
                            }
                        });
                    }
                });
                break;
            case ApprovalAdapterEntity.PROCESS_LIST:
                //只走一次
                if (flag) {
                    helper.getView(R.id.time_line_view_1).setVisibility(View.INVISIBLE);
                    flag = false;
                } else {
                    helper.getView(R.id.time_line_view_1).setVisibility(View.VISIBLE);
                }
                if (item.getValue() != null) {
                    // Every "T" is replaced with a space, so a value shaped like
                    // yyyy-MM-ddTHH:mm:ss is shown as yyyy-MM-dd HH:mm:ss.
                    String date = TextUtils.isEmpty(item.getValue().toString()) ? "--" : item.getValue().toString().replace("T", " ");
                    helper.setText(R.id.tv_date, date);
                } else {
                    helper.setText(R.id.tv_date, "--");
                }
                String name = TextUtils.isEmpty(item.getTitle()) ? "--" : item.getTitle();
                helper.setText(R.id.tv_name, name);
                // The avatar loads only when the entry has a user id and the host is
                // ApprovalInfoActivity. Binding passes false and a tap passes true for the same
                // user.
                if (!TextUtils.isEmpty(item.getUserId()) && getContext() instanceof ApprovalInfoActivity) {
                    ((ApprovalInfoActivity) getContext()).getUserInfo(helper.getView(R.id.iv_img_name), item.getUserId(), false);
                }
                helper.getView(R.id.iv_img_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(item.getUserId()) && getContext() instanceof ApprovalInfoActivity) {
                            ((ApprovalInfoActivity) getContext()).getUserInfo(helper.getView(R.id.iv_img_name), item.getUserId(), true);
                        }
                    }
                });
                break;
        }
    }
}
