package com.example.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.example.common.R;

/**
 * A dialog that shows a spinner (layout dialog_loading) while a request runs. The back key does
 * not close it; the screen closes it when the request ends.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
