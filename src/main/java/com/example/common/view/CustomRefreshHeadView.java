/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a spinning icon while refreshing and
 * swaps it for a success icon when the refresh finishes. initView builds both images, with the
 * success one hidden. onReleased starts the rotation. onFinish stops it and shows the success
 * icon. onStateChanged brings the progress icon back when a new pull begins. Most other callbacks
 * are left empty.
 */
package com.example.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.example.common.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import io.reactivex.annotations.NonNull;

public class CustomRefreshHeadView extends LinearLayout implements RefreshHeader {

    private Animation rotateAnimation;
    private ImageView mProgressView;
    private ImageView mSuccessView;

    public CustomRefreshHeadView(Context context) {
        super(context);
        initView(context);
    }

    public CustomRefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomRefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        //通过AnimationUtils.loadAnimation获得一个旋转的Animation
        rotateAnimation = AnimationUtils.loadAnimation(context,R.anim.anim_circle_rotate);
        // Linear interpolation keeps the rotation speed constant, so the loop shows no easing
        // pause at the end of each turn.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        mProgressView = new ImageView(context);
        mSuccessView = new ImageView(context);

        Drawable mProgressDrawable = getResources().getDrawable(R.mipmap.icon_refresh);
        mProgressView.setImageDrawable(mProgressDrawable);
        mSuccessView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_refresh_success));

        mSuccessView.setVisibility(GONE);

        // Both icons sit at the bottom centre, so they stay near the content while the header is
        // pulled taller. Each icon is 50dp tall inside a header of at least 60dp.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(mProgressView, LayoutParams.WRAP_CONTENT, SmartUtil.dp2px(50));
        addView(mSuccessView, LayoutParams.WRAP_CONTENT, SmartUtil.dp2px(50));

        setMinimumHeight(SmartUtil.dp2px(60));
    }



    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header together with the content instead of keeping it fixed behind
        // it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {
        if (rotateAnimation != null) {
            // Starts the spin once the user lets go. It keeps running until onFinish clears it.
            mProgressView.startAnimation(rotateAnimation);
        } else {
            mProgressView.setAnimation(rotateAnimation);
            mProgressView.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The success icon is shown whether success is true or false.
        mProgressView.clearAnimation();
        mProgressView.setVisibility(GONE);
        mSuccessView.setVisibility(VISIBLE);
        // SmartRefreshLayout treats the return value as milliseconds to wait before closing the
        // header, so the success icon stays visible for half a second.
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        // These states undo the swap made in onFinish, so each new pull starts with the progress
        // icon again. RefreshFinish changes nothing, which leaves the success icon from onFinish
        // in place.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mProgressView.setVisibility(VISIBLE);
                mSuccessView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mProgressView.setVisibility(VISIBLE);
                mSuccessView.setVisibility(GONE);
                break;
            case Refreshing:
                mProgressView.setVisibility(VISIBLE);
                mSuccessView.setVisibility(GONE);
                break;
            case RefreshFinish:
                break;
        }
    }
}
