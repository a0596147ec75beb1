// Stand-in for FilePicker (com.ess.filepicker), not the library's code.
package com.ess.filepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ess.filepicker.model.EssFile;
import com.example.chinarailwayoa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Lists files to pick: media-store pictures/videos, all files of the given types, or the storage
 * folders. Done returns the picked files as an ArrayList of EssFile under "extra_result_selection".
 */
public class FilePickerActivity extends Activity {
    static final int MODE_MEDIA = 0;
    static final int MODE_TYPE = 1;
    static final int MODE_BROWSER = 2;
    static final String EXTRA_MODE = "filepicker_mode";
    static final String EXTRA_ONLY_IMAGES = "filepicker_only_images";
    static final String EXTRA_THEME = "filepicker_theme";
    static final String EXTRA_MAX_COUNT = "filepicker_max_count";
    static final String EXTRA_FILE_TYPES = "filepicker_file_types";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    private int mode;
    private int maxCount;
    private boolean onlyImages;
    private String[] types;
    private File root;
    private File folder;
    private final List<File> files = new ArrayList<>();
    private final Set<String> picked = new LinkedHashSet<>();
    private TextView title;
    private TextView done;
    private TextView empty;
    private final FileAdapter adapter = new FileAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filepicker_activity);
        mode = intent.getIntExtra(EXTRA_MODE, MODE_BROWSER);
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 10);
        onlyImages = intent.getBooleanExtra(EXTRA_ONLY_IMAGES, false);
        types = intent.getStringArrayExtra(EXTRA_FILE_TYPES);
        title = findViewById(R.id.filepicker_title);
        done = findViewById(R.id.filepicker_done);
        empty = findViewById(R.id.filepicker_empty);
        ListView list = findViewById(R.id.filepicker_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onPick(files.get(position)));
        findViewById(R.id.filepicker_back).setOnClickListener(v -> onBackPressed());
        done.setOnClickListener(v -> finishWithPicks());
        updateDone();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            start();
        } else {
            Toast.makeText(this, "没有读取存储的权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void start() {
        root = Environment.getExternalStorageDirectory();
        load(root);
    }

    /** Fills the list off the main thread: the media store, or the folder's content. */
    private void load(final File dir) {
        folder = dir;
        title.setText(mode == MODE_BROWSER ? dir.getAbsolutePath() : mode == MODE_MEDIA ? "选择图片" : "选择文件");
        new Thread(() -> {
            final List<File> found = mode == MODE_MEDIA ? queryMedia() : mode == MODE_TYPE ? queryTypes() : listFolder(dir);
            runOnUiThread(() -> {
                files.clear();
                files.addAll(found);
                adapter.notifyDataSetChanged();
                empty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    private List<File> queryMedia() {
        List<File> found = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
        if (!onlyImages) {
            found.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null));
        }
        return found;
    }

    private List<File> queryTypes() {
        if (types == null || types.length == 0) {
            return query(MediaStore.Files.getContentUri("external"), null, null);
        }
        StringBuilder where = new StringBuilder();
        String[] args = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            where.append(i == 0 ? "" : " OR ").append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            args[i] = "%." + types[i];
        }
        return query(MediaStore.Files.getContentUri("external"), where.toString(), args);
    }

    /** The existing files of a media-store table, newest first. */
    private List<File> query(Uri uri, String where, String[] args) {
        List<File> found = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                where, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile() && accepts(path)) {
                    found.add(new File(path));
                }
            }
        }
        return found;
    }

    /** Visible subfolders first, then the files of the allowed types, each by name. */
    private List<File> listFolder(File dir) {
        List<File> dirs = new ArrayList<>();
        List<File> plain = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                if (child.getName().startsWith(".")) {
                    continue;
                }
                if (child.isDirectory()) {
                    dirs.add(child);
                } else if (accepts(child.getName())) {
                    plain.add(child);
                }
            }
        }
        dirs.addAll(plain);
        return dirs;
    }

    private boolean accepts(String name) {
        String[] allowed = mode == MODE_MEDIA ? (onlyImages ? IMAGE_TYPES : null) : types;
        return allowed == null || allowed.length == 0 || hasType(name, allowed);
    }

    private static boolean isImage(String name) {
        return hasType(name, IMAGE_TYPES);
    }

    private static boolean hasType(String name, String[] allowed) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String type : allowed) {
            if (lower.endsWith("." + type.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private void onPick(File file) {
        if (file.isDirectory()) {
            load(file);
            return;
        }
        String path = file.getAbsolutePath();
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "个文件", Toast.LENGTH_SHORT).show();
        } else {
            picked.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText("确定(" + picked.size() + "/" + maxCount + ")");
        done.setEnabled(!picked.isEmpty());
    }

    private void finishWithPicks() {
        ArrayList<EssFile> result = new ArrayList<>();
        for (String path : picked) {
            result.add(new EssFile(path));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, result));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mode == MODE_BROWSER && folder != null && root != null && !folder.equals(root)
                && folder.getParentFile() != null) {
            load(folder.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    private class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.filepicker_item, parent, false);
            }
            File file = files.get(position);
            ImageView icon = view.findViewById(R.id.filepicker_item_icon);
            CheckBox check = view.findViewById(R.id.filepicker_item_check);
            ((TextView) view.findViewById(R.id.filepicker_item_name)).setText(file.getName());
            ((TextView) view.findViewById(R.id.filepicker_item_info)).setText(file.isDirectory() ? "文件夹"
                    : Formatter.formatFileSize(FilePickerActivity.this, file.length()));
            check.setVisibility(file.isDirectory() ? View.INVISIBLE : View.VISIBLE);
            check.setChecked(picked.contains(file.getAbsolutePath()));
            Glide.with(FilePickerActivity.this).clear(icon);
            if (file.isDirectory()) {
                icon.setImageDrawable(new ColorDrawable(Color.rgb(0xF0, 0xB4, 0x29)));
            } else if (mode == MODE_MEDIA || isImage(file.getName())) {
                Glide.with(FilePickerActivity.this).load(file).placeholder(new ColorDrawable(Color.GRAY))
                        .centerCrop().into(icon);
            } else {
                icon.setImageDrawable(new ColorDrawable(Color.GRAY));
            }
            return view;
        }
    }
}
