package com.example.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.common.R;

/**
 * A dialog anchored to the bottom of the screen, as wide as the screen. It shows the given layout
 * and hands a click on each of the given view ids to the OnBottomMenuItemClickListener. A click on
 * any of them closes the dialog first (the callers' cancel items rely on that).
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

    private final int layoutResId;
    private final int[] clickIds;
    private OnBottomMenuItemClickListener listener;

    public BottomDialog(Context context, int layoutResId, int[] clickIds) {
        super(context, R.style.dialog_custom);
        this.layoutResId = layoutResId;
        this.clickIds = clickIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
        if (clickIds != null) {
            for (int id : clickIds) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onBottomMenuItemClick(this, view);
        }
    }

    public void setOnBottomMenuItemClickListener(OnBottomMenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnBottomMenuItemClickListener {
        void onBottomMenuItemClick(BottomDialog dialog, View view);
    }
}
