package com.example.common.dialog;

import android.content.Context;

import com.example.common.R;

/**
 * One shared LoadingDialog: shown when none is open, closed and cleared again.
 */
public class LoadingDialogUtils {

    private static LoadingDialog loadingDialog;

    public static void showLoadingDialog(Context context) {
        // A dialog left over from a closed screen is replaced.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(context, R.style.MyDialogStyle);
            loadingDialog.show();
        }
    }

    public static void closeLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
