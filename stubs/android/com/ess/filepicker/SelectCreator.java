// Stand-in for FilePicker (com.ess.filepicker), not the library's code.
package com.ess.filepicker;

import android.app.Activity;
import android.content.Intent;

/** Collects the picker's options and starts {@link FilePickerActivity}. */
public final class SelectCreator {
    private final Activity activity;
    private final Intent intent;
    private int requestCode;

    SelectCreator(Activity activity, int mode) {
        this.activity = activity;
        intent = new Intent(activity, FilePickerActivity.class).putExtra(FilePickerActivity.EXTRA_MODE, mode);
    }

    /** Taking a new photo from the picker; this stand-in offers none, so only false is meaningful. */
    public SelectCreator enabledCapture(boolean enabled) {
        return this;
    }

    public SelectCreator onlyShowImages() {
        intent.putExtra(FilePickerActivity.EXTRA_ONLY_IMAGES, true);
        return this;
    }

    public SelectCreator setTheme(int styleRes) {
        intent.putExtra(FilePickerActivity.EXTRA_THEME, styleRes);
        return this;
    }

    /** The most files one pick may return (10 when not set). */
    public SelectCreator setMaxCount(int maxCount) {
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    /** File name extensions to show, e.g. "pdf"; all files when not set. */
    public SelectCreator setFileTypes(String... types) {
        intent.putExtra(FilePickerActivity.EXTRA_FILE_TYPES, types);
        return this;
    }

    public SelectCreator requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        activity.startActivityForResult(intent, requestCode);
    }
}
