// Stand-in for ImagePicker (com.lzy.imagepicker), not the library's code.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.chinarailwayoa.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Pages through the given images (EXTRA_IMAGE_ITEMS, starting at EXTRA_SELECTED_IMAGE_POSITION;
 * without EXTRA_FROM_ITEMS, ImagePicker's selection) and lets the shown one be deleted. Leaving
 * answers RESULT_CODE_BACK with the remaining images as EXTRA_IMAGE_ITEMS.
 */
public class ImagePreviewDelActivity extends Activity {
    private ArrayList<ImageItem> images;
    private ViewPager pager;
    private TextView title;
    private final PreviewAdapter adapter = new PreviewAdapter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_preview);
        Intent intent = getIntent();
        // Without EXTRA_FROM_ITEMS, the library previews the images of the folder open in its grid
        // rather than ImagePicker's selection as here.
        ArrayList<ImageItem> given = intent.getBooleanExtra(ImagePicker.EXTRA_FROM_ITEMS, false)
                ? (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS)
                : ImagePicker.getInstance().getSelectedImages();
        images = given != null ? new ArrayList<>(given) : new ArrayList<ImageItem>();
        title = findViewById(R.id.imagepicker_title);
        pager = findViewById(R.id.imagepicker_pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        pager.setCurrentItem(intent.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        updateTitle();
        findViewById(R.id.imagepicker_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.imagepicker_delete).setOnClickListener(v -> {
            if (images.isEmpty()) {
                return;
            }
            new AlertDialog.Builder(this)
                    .setMessage("要删除这张照片吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> delete(pager.getCurrentItem()))
                    .show();
        });
    }

    private void delete(int position) {
        images.remove(position);
        if (images.isEmpty()) {
            onBackPressed();
            return;
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        title.setText(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
    }

    @Override
    public void onBackPressed() {
        setResult(ImagePicker.RESULT_CODE_BACK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images));
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A plain ImageView, whereas the library shows each page in a zoomable photo view and
            // hides or shows its bars on a tap; this stub does neither.
            ImageView image = new ImageView(ImagePreviewDelActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImagePicker picker = ImagePicker.getInstance();
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImagePreview(ImagePreviewDelActivity.this, images.get(position).path,
                        image, container.getWidth(), container.getHeight());
            }
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
