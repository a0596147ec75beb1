/*
 * Adds bottom padding to the scrolling view under an AppBarLayout, equal to how far the bar can
 * still collapse. The parent behavior pushes the child down by the bar's visible height, and the
 * extra padding keeps the child's last content reachable above the bottom edge. The padding
 * changes only when the bar moves, and layout is requested only then.
 */
package com.example.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
        super();
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            // Cached on the first call. The cast assumes the dependency is the AppBarLayout this
            // behavior depends on.
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        int bottomPadding = calculateBottomPadding(appBarLayout);
        boolean changed = bottomPadding != child.getPaddingBottom();
        if (changed) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottomPadding);
            child.requestLayout();
        }
        // A true result tells CoordinatorLayout the child changed, whether from the parent's
        // repositioning or from new padding.
        return result || changed;
    }

    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int top = appBarLayout.getTop();
        // top ranges from -totalScrollRange (collapsed) to 0 (expanded). Example: with a range of
        // 200, expanded gives 200 + 0 = 200 and fully collapsed gives 200 - 200 = 0.
        return (totalScrollRange + top);
    }

}
