/*
 * Banner adapter whose items are drawable resource ids. Each page is an ImageView created in code
 * that fills its parent and is center-cropped.
 */
package com.example.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class ImageAdapter extends BannerAdapter<Integer,ImageAdapter.BannerViewHolder> {
    public ImageAdapter(List<Integer> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Integer integer, int position, int size) {
        // The bound Integer is used directly as a drawable resource id.
        holder.imageView.setImageResource(integer);
    }

    /**
     * The ImageView is the holder's root view and is kept for binding.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BannerViewHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
