/*
 * Base activity that fixes the screen orientation, runs subclass setup once, debounces clicks, and
 * owns Rx subscriptions and a loading dialog. onCreate fills mContext and mActivity, and the first
 * onStart then calls initView, initListener and initData in that order. onClick forwards accepted
 * taps to onNoDoubleClick. Subscriptions added through addDisponse, and the dialog, are released
 * in onDestroy.
 */
package com.example.common.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.example.common.R;
import com.example.common.dialog.LoadingDialog;

import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;
    public Context mContext;
    public Activity mActivity;
    /**
     * Set after the first onStart, so a restart, such as returning from another screen, skips the
     * init hooks.
     */
    public boolean hasInitview = false;
    private CompositeDisposable disposables = new CompositeDisposable();
    private long lastClickTime = 0;
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        mContext = this;
        mActivity = this;
    }



    /**
     * Colours the status bar with the colour resource colorId. From Lollipop on, the window draws
     * the bar itself. Before that, the bar is made translucent and a view of status-bar height in
     * that colour is inserted as the first child of the content frame.
     */
    public void initStatusBar(int colorId) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.title);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(mContext, colorId));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
            View statusBarView = new View(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight());
            statusBarView.setBackgroundColor(getResources().getColor(colorId));
            // Read before addView, so this is the existing layout and not the new bar; with
            // fitsSystemWindows off it adds no top padding of its own under the bar.
            View contentView = decorView.getChildAt(0);
            contentView.setFitsSystemWindows(false);
            decorView.addView(statusBarView, 0, layoutParams);
        }
        printChildView((ViewGroup) window.getDecorView());
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (!hasInitview) {
            initView();
            initListener();
            initData();
            hasInitview = true;
        }
    }

    /**
     * clear disposes every held subscription but keeps the container usable for later addDisponse
     * calls.
     */
    public void releaseDisposablesAndViewModel() {
        disposables.clear();
    }

    public void addDisponse(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseDisposablesAndViewModel();
        closeLoadingDialog();
    }

    /**
     * Returns -1 when the platform status_bar_height dimension is not found, otherwise the height
     * in pixels.
     */
    public int getStatusBarHeight() {
        int result = -1;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    private void printChildView(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ViewGroup) {
                printChildView((ViewGroup) view.getChildAt(i));
            }
        }
    }
    /**
     * Creates and shows a dialog only when none is held, so repeated calls while loading show a
     * single dialog.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, R.style.MyDialogStyle);
            loadingDialog.show();
        }
    }

    /**
     * The field is cleared only when the dialog was showing and has been dismissed.
     */
    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected abstract void onNoDoubleClick(View view);

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * Example: after an accepted tap at 1000 ms, a tap at 1400 ms is dropped (400 is not over 500)
     * and one at 1600 ms passes. Gaps are counted from the last accepted tap, and the first tap
     * passes because lastClickTime starts at 0.
     */
    @Override
    public final void onClick(View v) {

        // The soft keyboard is hidden on every tap, including taps that the debounce drops.
        KeyboardUtils.hideSoftInput(Objects.requireNonNull(mActivity));
        long currentClickTime = System.currentTimeMillis();
        ClickUtils.applyPressedViewScale(v);
        if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentClickTime;
            onNoDoubleClick(v);
        }
    }


}
