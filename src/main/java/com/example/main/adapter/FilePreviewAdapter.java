/*
 * Binds each file entry of a list to an item that shows either an image thumbnail or the file
 * name, and opens the matching viewer screen on click. convert splits each entry into an id and a
 * name, then decides image or not from the name's suffix. The visible view and the click target
 * both follow that one decision.
 */
package com.example.main.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.utils.SaveFileUtils;
import com.example.main.R;
import com.example.main.activity.OpenFileWebViewActivity;
import com.example.main.activity.PhotoViewActivity;
import com.example.main.utils.ImageDisplayUtils;

import java.util.List;

/**
 * Files given as "fileId|fileName" (a bare id serves as both): images show as thumbnails and open
 * in PhotoViewActivity, other files show their name and open in OpenFileWebViewActivity.
 */
public class FilePreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FilePreviewAdapter(List<String> files) {
        super(R.layout.item_apply_file_preview, files);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Only the first '|' splits the entry: "a|b.png" gives id "a" and name "b.png". For "a"
        // with no '|', indexOf returns -1, so substring(0) makes the name "a" as well.
        String fileId = item.contains("|") ? item.substring(0, item.indexOf("|")) : item;
        String fileName = item.substring(item.indexOf("|") + 1);
        String suffix = SaveFileUtils.getFileNameWithSuffix(fileName);
        // Only jpg, jpeg and png, in any letter case, count as images. Any other suffix, or none,
        // goes to the file-name view.
        boolean isImage = "jpg".equalsIgnoreCase(suffix) || "jpeg".equalsIgnoreCase(suffix) || "png".equalsIgnoreCase(suffix);
        ImageView imageView = helper.getView(R.id.iv_item_img);
        TextView textView = helper.getView(R.id.tv_item_add_file);
        imageView.setVisibility(isImage ? View.VISIBLE : View.GONE);
        textView.setVisibility(isImage ? View.GONE : View.VISIBLE);
        textView.setText(fileName);
        if (isImage) {
            // getContext() is cast to Activity, so the list this adapter is set on must have an
            // Activity as its context.
            ImageDisplayUtils.displayImage((Activity) getContext(), fileId, imageView);
        }
        // A new listener is set on each bind and captures this entry's isImage, fileName and
        // fileId, so recycled items open the right file.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isImage) {
                    ArouterPathManager.startActivity("/main/PhotoViewActivity", PhotoViewActivity.getBundle(fileName, fileId));
                } else {
                    ArouterPathManager.startActivity("/main/OpenFileWebViewActivity", OpenFileWebViewActivity.getBundle(fileName, fileId, suffix));
                }
            }
        });
    }
}
