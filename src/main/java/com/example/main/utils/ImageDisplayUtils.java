/*
 * Turns a server file id into a download URL and loads it into an ImageView with Glide. Both
 * methods run the same steps: an empty id shows a toast and stops; any "|" suffix is cut off; the
 * id is appended to the service base plus "v1/file/download/". The image is then loaded with full
 * disk caching, a black placeholder, a blue error drawable and center cropping.
 */
package com.example.main.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.common.param.GlobalURL;
import com.example.common.utils.ToaUtils;

/**
 * 图片显示
 */
public class ImageDisplayUtils {
    /**
     * 显示图片
     *
     * @param activity  上下文
     * @param imagePath 图片路径
     * @param imageView 要显示的 ImageView
     */
    public static void displayImage(Activity activity, String imagePath, ImageView imageView) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches Glide and no request
        // is started.
        if(TextUtils.isEmpty(imagePath)){
            ToaUtils.show(activity,"图片id为空");
            return;
        }

        //imagePath比如sb2dac0adddf4e0fa1d94278ce0f3d82|png，截取|前面的字符串
        if (imagePath.contains("|"))
            imagePath = imagePath.substring(0, imagePath.indexOf("|"));

        // Black shows while the request is pending and blue if it fails; DiskCacheStrategy.ALL
        // caches both the downloaded source and the transformed result.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(new ColorDrawable(Color.BLACK))
                .error(new ColorDrawable(Color.BLUE))
                .centerCrop();

        //使用网络路径加载文件
        Glide.with(activity).load(GlobalURL.SERVICE_URL_RETROFIT + "v1/file/download/" + imagePath).apply(options).into(imageView);

    }

    /**
     * 显示预览图片
     *
     * @param activity  上下文
     * @param imagePath 图片路径
     * @param imageView 要显示的 ImageView
     */
    public static void displayImagePreview(Activity activity, String imagePath, ImageView imageView) {
        // Same guard as displayImage: null or "" shows the toast and returns before any load.
        if(TextUtils.isEmpty(imagePath)){
            ToaUtils.show(activity,"图片id为空");
            return;
        }

        //imagePath比如sb2dac0adddf4e0fa1d94278ce0f3d82|png，截取|前面的字符串
        if (imagePath.contains("|"))
            imagePath = imagePath.substring(0, imagePath.indexOf("|"));

        // Options and URL building match displayImage exactly, so a preview shows the same cropped
        // image rather than a larger one.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(new ColorDrawable(Color.BLACK))
                .error(new ColorDrawable(Color.BLUE))
                .centerCrop();
        //使用网络路径加载文件
        Glide.with(activity).load(GlobalURL.SERVICE_URL_RETROFIT + "v1/file/download/" + imagePath).apply(options).into(imageView);
    }
}
