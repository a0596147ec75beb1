/*
 * Base fragment that runs subclass hooks, debounces clicks, holds Rx subscriptions and can colour
 * the host activity's status bar. initView and initListener run after each view creation and
 * initData runs on every onStart, so unlike BaseActivity there is no run-once guard. Loading
 * dialogs go through LoadingDialogUtils instead of a field, and subscriptions are cleared in
 * onDestroy.
 */
package com.example.common.base;

import android.app.ActionBar;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ClickUtils;
import com.example.common.R;
import com.example.common.dialog.LoadingDialogUtils;

import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public Context mContext;
    private CompositeDisposable disposables = new CompositeDisposable();
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as the context for the loading dialog and the status-bar
        // colours.
        mContext = getActivity();
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view is inflated, so subclasses can look up views here; if the view is
        // destroyed and recreated on the back stack, both hooks run again.
        initView();
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, so data loading repeats each time the fragment is started again.
        initData();
    }

    protected abstract void onNoDoubleClick(View view);

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();


    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Disposes every held subscription; the container stays usable for later addDisposable calls.
     */
    public void releaseDisposable() {
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDisposable();
    }

    /**
     * Applies the same status-bar colouring as BaseActivity, but on the host activity's window.
     * From Marshmallow on it also sets the light status bar flag, so the icons are drawn dark.
     */
    public void initStatusBar(int colorId) {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.title);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(mContext, colorId));

        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) getActivity().findViewById(android.R.id.content);
            View statusBarView = new View(getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight());
            statusBarView.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
            View contentView = decorView.getChildAt(0);
            contentView.setFitsSystemWindows(false);
            decorView.addView(statusBarView, 0, layoutParams);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole flag set, so any other system UI flags set
            // earlier on the decor view are cleared.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        printChildView((ViewGroup) window.getDecorView());
    }

    /**
     * Returns -1 if the platform status_bar_height dimension is not found.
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
            String id = view.getChildAt(i).getClass().getSimpleName();
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ViewGroup) {
                printChildView((ViewGroup) view.getChildAt(i));
            }
        }
    }

    public void showLoadingDialog() {
        LoadingDialogUtils.showLoadingDialog(mContext);
    }

    public void closeLoadingDialog() {
        LoadingDialogUtils.closeLoadingDialog();
    }

    /**
     * A tap is forwarded to onNoDoubleClick only if more than 500 ms have passed since the last
     * forwarded tap; unlike BaseActivity, this does not hide the keyboard.
     */
    @Override
    public final void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        ClickUtils.applyPressedViewScale(v);
        if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentClickTime;
            onNoDoubleClick(v);
        }
    }
}
