package com.example.main.view;

import android.content.Context;
import android.widget.ProgressBar;

import com.just.agentweb.BaseIndicatorView;

/**
 * The page-load progress bar along the top of the web view; it hides when the page has loaded.
 */
public class CoolIndicatorLayout extends BaseIndicatorView {
    private final ProgressBar mProgressBar;

    public CoolIndicatorLayout(Context context) {
        super(context);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void reset() {
        mProgressBar.setProgress(0);
    }

    @Override
    public void setProgress(int newProgress) {
        mProgressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public LayoutParams offerLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density));
    }
}
