// Stand-in for ImagePicker (com.lzy.imagepicker), not the library's code.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chinarailwayoa.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images (media store, newest first) in a grid; a tap selects or unselects
 * one, up to ImagePicker's select limit. Done answers RESULT_CODE_ITEMS with the selection as
 * EXTRA_RESULT_ITEMS (and leaves it in ImagePicker.getSelectedImages()).
 */
public class ImageGridActivity extends Activity {
    private static final int COLUMNS = 3;
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * Starts empty and reaches ImagePicker only when Done is pressed, unlike the library's grid,
     * which opens with ImagePicker's current selection checked and updates ImagePicker on every
     * toggle.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private ImagePicker picker;
    private GridView grid;
    private TextView done;
    private TextView empty;
    private final GridAdapter adapter = new GridAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_grid);
        picker = ImagePicker.getInstance();
        grid = findViewById(R.id.imagepicker_grid);
        done = findViewById(R.id.imagepicker_done);
        empty = findViewById(R.id.imagepicker_empty);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(adapter);
        // Any tap on a cell toggles it here, whereas the library opens its preview on a tap and
        // selects through the check box. The library's grid also offers a camera cell and a folder
        // list, which this stub lacks.
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        findViewById(R.id.imagepicker_back).setOnClickListener(v -> finish());
        done.setOnClickListener(v -> {
            picker.clearSelectedImages();
            for (int i = 0; i < selected.size(); i++) {
                picker.addSelectedImageItem(i, selected.get(i), true);
            }
            setResult(ImagePicker.RESULT_CODE_ITEMS,
                    new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(selected)));
            finish();
        });
        updateDone();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            load();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /** Reads the media store off the main thread. */
    private void load() {
        new Thread(() -> {
            final List<ImageItem> found = new ArrayList<>();
            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).isFile()) {
                        ImageItem item = new ImageItem();
                        item.path = path;
                        item.name = cursor.getString(1) != null ? cursor.getString(1) : new File(path).getName();
                        found.add(item);
                    }
                }
            }
            runOnUiThread(() -> {
                images.clear();
                images.addAll(found);
                adapter.notifyDataSetChanged();
                empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    private void toggle(ImageItem item) {
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= picker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        done.setEnabled(!selected.isEmpty());
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.imagepicker_grid_item, parent, false);
            }
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageItem item = images.get(position);
            ImageView image = view.findViewById(R.id.imagepicker_item_image);
            ((CheckBox) view.findViewById(R.id.imagepicker_item_check)).setChecked(selected.contains(item));
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, size, size);
            }
            return view;
        }
    }
}
