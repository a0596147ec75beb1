// Stand-in for FilePicker (com.ess.filepicker), not the library's code.
package com.ess.filepicker;

import android.app.Activity;

/** Entry point: FilePicker.from(activity).chooseXxx()...requestCode(n).start(). */
public final class FilePicker {
    private final Activity activity;

    private FilePicker(Activity activity) {
        this.activity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    /** Pictures (and videos unless onlyShowImages) from the media store. */
    public SelectCreator chooseMedia() {
        return new SelectCreator(activity, FilePickerActivity.MODE_MEDIA);
    }

    /** Every file on the device with one of the file types. */
    public SelectCreator chooseForMimeType() {
        return new SelectCreator(activity, FilePickerActivity.MODE_TYPE);
    }

    /** Browsing the storage folders, showing files with one of the file types. */
    public SelectCreator chooseForBrowser() {
        return new SelectCreator(activity, FilePickerActivity.MODE_BROWSER);
    }
}
