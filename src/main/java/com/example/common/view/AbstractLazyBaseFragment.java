/*
 * Base fragment that delays data loading until the fragment both has a view and is marked visible,
 * and calls stopLoad when it is hidden after a load. onCreateView and setUserVisibleHint both pass
 * through isCanLoadData, so loading starts from whichever of the two happens last. It also tracks
 * Rx subscriptions for disposal in onDestroy, owns a single loading dialog, and filters clicks so
 * that only one per 500 ms reaches onNoDoubleClick.
 */
package com.example.common.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.example.common.R;
import com.example.common.dialog.LoadingDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

/**
 * 懒加载Fragment
 */

public abstract class AbstractLazyBaseFragment extends Fragment implements View.OnClickListener {
    protected final String TAG = "LazyBaseFragment";
    public View mRootView;
    public Activity mActivity;
    /**
     * Subscriptions registered through addDispose. They are disposed together in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * isInit is set once the view is inflated. isLoad is set once lazyLoad has run, so stopLoad
     * only runs after an actual load.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected boolean isLoaded = false;

    protected LoadingDialog loadingDialog;

    public AbstractLazyBaseFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setContentView(), container, false);
        // Must be set before isCanLoadData, which returns early while isInit is false.
        isInit = true;
        mActivity = getActivity();
        isCanLoadData();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint that arrives before onCreateView is ignored here because isInit is
        // still false; onCreateView then reads the stored hint itself.
        isCanLoadData();
    }

    /**
     * 获取资源文件
     */
    protected abstract int setContentView();

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    protected void stopLoad() {

    }

    /**
     * 是否可以加载数据
     *
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        // lazyLoad runs every time the fragment becomes visible with a view, not only the first
        // time.
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a visibility change between views does nothing until onCreateView runs again.
        isInit = false;
        isLoad = false;
    }

    /**
     * 简单提示
     *
     * @param msg
     */
    protected void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected View getContentView() {
        return mRootView;
    }

    /**
     * Finds and returns the view in the contentView by the supplied id
     *
     * @param id id of the view
     * @param <T> the view class of the id
     * @return The view by the supplied id
     */
    protected <T extends View> T findViewById(int id) {
        return getContentView().findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasedisposeAndViewModel();
    }

    /**
     * 如果 页面不用了 将他销毁
     */
    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    public void releasedisposeAndViewModel() {
        // CompositeDisposable.clear disposes every added subscription and leaves the container
        // usable.
        disposables.clear();
    }

    //显示加载进度条
    public void showLoadingDialog() {
        // Calls made while a dialog already exists do nothing. closeLoadingDialog nulls the field,
        // so the next call creates a new dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialogStyle);
            loadingDialog.show();
        }
    }

    //关闭进度条
    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private long lastClickTime = 0;

    //  500毫秒之内视为重复点击
    public static final int MIN_CLICK_DELAY_TIME = 500;

    protected abstract void onNoDoubleClick(View view);

    @Override
    public final void onClick(View v) {
        // Throws if the fragment is not attached to an activity. The keyboard is hidden and the
        // press scale applied even for clicks that are filtered out.
        KeyboardUtils.hideSoftInput(Objects.requireNonNull(getActivity()));
        long currentTime = System.currentTimeMillis();
        ClickUtils.applyPressedViewScale(v);
        // The comparison is strict and ignored clicks do not update lastClickTime. Example: clicks
        // at 1000, 1300 and 1501 ms pass at 1000, are ignored at 1300, and pass at 1501, since 501
        // > 500.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

}
