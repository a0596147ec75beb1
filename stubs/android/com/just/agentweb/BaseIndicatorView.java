// Stand-in for AgentWeb (com.just.agentweb), not the library's code.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A page-load progress indicator laid over the top of the web view. AgentWeb calls reset() and
 * show() when a page starts, setProgress(0..100) as it loads and hide() at 100. Subclasses draw
 * the progress; offerLayoutParams() may give their place (else full width, 3dp high, at the top).
 */
public class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context) {
        super(context);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void reset() {
    }

    public void setProgress(int newProgress) {
    }

    public ViewGroup.LayoutParams offerLayoutParams() {
        return null;
    }
}
