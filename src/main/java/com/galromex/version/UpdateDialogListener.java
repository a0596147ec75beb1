package com.galromex.version;

/**
 * Tells the caller of VersionManager.checkVersion whether an update dialog was shown.
 */
public interface UpdateDialogListener {
    void dialogShow();

    void dialogNotShow();
}
