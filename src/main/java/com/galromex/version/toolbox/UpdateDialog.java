/*
 * Shows a non-cancellable update prompt whose message is rendered as HTML. Download starts the
 * download at once when on wifi or when flag is 3; otherwise the prompt closes and reopens as a
 * flag 3 confirmation with the same URL and listener. Cancel kills the process when flag is 0 and
 * otherwise just closes the prompt.
 */
package com.galromex.version.toolbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.galromex.version.R;
import com.galromex.version.VersionManager;

public class UpdateDialog {
    public static void show(final int flag, final Context context, String message, final String downloadUrl, final OnActionListener listener) {
        // Only an Activity that is not finishing can host the dialog; any other context returns
        // without showing anything.
        if (!isContextValid(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.android_auto_update_dialog_title);
        // Together with setCanceledOnTouchOutside(false) below, neither the back key nor an
        // outside touch can close the prompt, so the user closes it only through the two buttons.
        builder.setCancelable(false);
        builder.setMessage(Html.fromHtml(message))
                .setPositiveButton(R.string.android_auto_update_dialog_btn_download,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // flag 3: the user already agreed to download without wifi
                                if (flag == 3){
                                    dialog.dismiss();
                                    goToDownload(context, downloadUrl);
                                    return;
                                }
                                if (NetConnectUtil.isWifi(context)){
                                    goToDownload(context, downloadUrl);
                                }else {
                                    dialog.dismiss();
                                    // The call passes flag 3 so the confirmation's Download button
                                    // skips the wifi check instead of prompting again.
                                    show(3, context, "\u5f53\u524d\u7f51\u7edc\u6240\u5904\u7f51\u7edc\u4e0d\u662fwifi\uff0c\u662f\u5426\u7ee7\u7eed\u4e0b\u8f7d?", downloadUrl,listener);
                                }
                            }
                        })
                .setNegativeButton(R.string.android_auto_update_dialog_btn_cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // flag 0: cancelling exits the app
                                if (flag == 0){
                                    // Ends the app's own process rather than just closing the
                                    // dialog.
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        // OnActionListener extends both dialog interfaces, so one object observes show and
        // dismiss; a reopened confirmation reports to it as well.
        if (listener != null){
            alert.setOnShowListener(listener);
            alert.setOnDismissListener(listener);
        }
        alert.show();
    }

    private static boolean isContextValid(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    private static void goToDownload(Context context, String downloadUrl) {
        VersionManager.retrofitDownload(context, downloadUrl);
    }

    public interface OnActionListener extends DialogInterface.OnShowListener, DialogInterface.OnDismissListener{
    }
}
