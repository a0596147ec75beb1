/*
 * Holds the pictures shown in a RecyclerView of picked photos, and appends an empty ImageItem as
 * an add-photo tile while fewer than maxImgCount images are present. setImages copies the incoming
 * data, decides whether the tile is needed and refreshes the whole list, while getImages strips
 * the tile again so callers see only real pictures. Each SelectedPicViewHolder binds one entry,
 * showing either the camera icon for the tile or the photo loaded through ImagePicker's image
 * loader. It also wires a delete button that edits mData in place and rebuilds it through
 * setImages. Clicks and the selected count are reported to the optional
 * OnRecyclerViewItemClickListener.
 */
package com.example.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.main.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 图片选择的Adapter
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private int maxImgCount;               //允许选择图片最大数
    /**
     * When true, getItemCount reports one fewer than mData holds, and bind draws every entry as a
     * photo with the delete button hidden and never as the camera tile.
     */
    private Boolean flag = false;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ImageItem> mData;  //当前需要显示的所有的图片数据
    private boolean isAdded;                //是否额外添加了最后一个图片
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 处理数据，未选满时在末尾追加一个添加图片的占位项
     */
    public void setImages(List<ImageItem> data) {
        this.mData = new ArrayList<>(data);
        // The count is taken before the tile is added. With maxImgCount 3, two images get the tile
        // and make three entries, while three images get no tile.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * When there is no tile, the live mData list itself is returned, so changes made to it change
     * what the adapter shows.
     */
    public ArrayList<ImageItem> getImages() {
        //由于图片未选满时，最后一张显示添加图片，因此这个方法返回真正的已选的图片，不包括最后一项。
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }


    @NotNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (flag) {
            return mData.size() - 1;
        }
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private final Button iv_delete;
        /**
         * Position that onClick reports, taken from the last bind; -1 marks the add tile.
         */
        private int clickPosition;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_delete = (Button) itemView.findViewById(R.id.iv_delete);
        }

        void bind(final int position) {
            itemView.setOnClickListener(this);
            //删除按钮
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked before the removal, while the count still includes the image being
                    // deleted.
                    if (getItemCount() >= maxImgCount) {
                        itemView.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.GONE);
                    }
                    // Uses the position captured when this holder was last bound, not a position
                    // looked up at click time.
                    mData.remove(position);
                    // If no item is left or the last remaining item has a path, setImages
                    // rebuilds the list, appending the placeholder again when below maxImgCount.
                    if (mData.isEmpty() || mData.get(mData.size() - 1).path != null) {
                        setImages(mData);
                    }
                    // Refreshes every row so each holder is bound again and captures its current
                    // position for later deletes.
                    notifyDataSetChanged();
                }
            });
            ImageItem item = mData.get(position);
            if (flag) {
                iv_delete.setVisibility(View.GONE);
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path,
                        iv_img, 0, 0);
                clickPosition = position;
            } else {
                // setImages appends the tile at the end, so only the last position can be the
                // tile.
                if (isAdded && position == getItemCount() - 1) {
                    iv_img.setImageResource(R.mipmap.camera);
                    iv_delete.setVisibility(View.GONE);
                    clickPosition = -1;
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path,
                            iv_img, 0, 0);
                    clickPosition = position;
                }
            }
            // Runs on every bind and reports the number of real images with a list that excludes
            // the tile.
            if (listener != null) listener.onSelectSum(getImages().size(), getImages());
        }

        @Override
        public void onClick(View view) {
            if (listener != null) listener.onItemClick(view, clickPosition);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onSelectSum(int sum, ArrayList<ImageItem> beans);
    }
}
