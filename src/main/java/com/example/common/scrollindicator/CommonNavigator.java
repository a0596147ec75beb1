/*
 * Shows the adapter's titles in a horizontally scrolling row and keeps them in step with a
 * ViewPager. The three pager callbacks store position, offset, selected and previous index and
 * scroll state, then call updateTitles. updateTitles turns position plus offset into a selection
 * fraction for each title, and the inner strip's dispatchDraw asks the adapter to draw the
 * indicator over the title area interpolated from the same two values. rebuild recreates every
 * title view whenever the adapter, its data or adjust mode changes, and pulls a selection that is
 * past the end back in range.
 */
package com.example.common.scrollindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of titles with an indicator under the selected one, moved by the pager's scroll. In adjust
 * mode every title gets an equal share of the width; otherwise titles keep their own width and the
 * row scrolls so that the selected title sits at scrollPivotX of the visible width.
 */
public class CommonNavigator extends FrameLayout {

    /**
     * Outer scroller; its only child is titleStrip, so scrolling it moves the whole row.
     */
    private final HorizontalScrollView scrollView;
    private final TitleStrip titleStrip;
    private AbstractCommonNavigatorAdapter adapter;

    /**
     * Fraction of the visible width: 0.5 centres the selected title, 0 puts it at the left edge;
     * it is read at the next scroll, so setting it needs no rebuild.
     */
    private float scrollPivotX = 0.5f;
    private boolean adjustMode;
    private boolean followTouch = true;
    private boolean skimOver;

    /**
     * Last values from onPageScrolled; their sum is the fractional page shown, e.g. 1 + 0.25 =
     * 1.25 while a quarter of the way from page 1 to page 2.
     */
    private int position;
    private float positionOffset;
    /**
     * Page selected now and the one selected before it; the skim-over rule in updateTitles keeps
     * only these two lit while settling.
     */
    private int selectedIndex;
    private int lastIndex;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Registered on the current adapter, so notifyDataSetChanged there rebuilds this row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the visible width, which lets adjust mode's zero-width,
        // weight-1 titles split the whole width equally.
        scrollView.setFillViewport(true);
        titleStrip = new TitleStrip(context);
        scrollView.addView(titleStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        // Layout params are chosen only while building the titles, so the mode takes effect only
        // through a rebuild.
        rebuild();
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    /** When false, titles between the old and the new page stay unselected while the pager jumps over them. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setAdapter(AbstractCommonNavigatorAdapter adapter) {
        // Unregistered so the old adapter's data changes no longer rebuild this navigator.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        rebuild();
    }

    private void rebuild() {
        // Cleared before the null check, so a null adapter leaves an empty row.
        titleStrip.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleStrip.addView(title, params);
        }
        // Example: selection 5 and a new count of 3 moves position, selection and last index to 2;
        // a count of 0 gives 0.
        if (selectedIndex >= count) {
            selectedIndex = lastIndex = position = Math.max(0, count - 1);
            positionOffset = 0;
        }
        updateTitles();
    }

    void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        updateTitles();
        // Only a drag moves the row at once with the finger; once the pager settles, the smooth
        // scroll started in onPageSelected takes over.
        if (followTouch && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            scrollView.scrollTo(pivotScrollX(position, positionOffset), 0);
        }
    }

    void onPageSelected(int index) {
        lastIndex = selectedIndex;
        selectedIndex = index;
        // During a drag or settle, onPageScrolled still reports the motion, so only an idle jump
        // needs the titles set here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            position = index;
            positionOffset = 0;
            updateTitles();
        }
        scrollView.smoothScrollTo(pivotScrollX(index, 0), 0);
    }

    void onPageScrollStateChanged(int state) {
        scrollState = state;
        // When settling ends, snaps to the selected page so no title is left with a partial
        // fraction.
        if (state == ViewPager.SCROLL_STATE_IDLE && (position != selectedIndex || positionOffset != 0)) {
            position = selectedIndex;
            positionOffset = 0;
            updateTitles();
        }
    }

    private void updateTitles() {
        float current = position + positionOffset;
        for (int i = 0; i < titleStrip.getChildCount(); i++) {
            // Example: current 1.25 gives title 1 a fraction of 0.75, title 2 0.25, and titles 0
            // and 3 zero.
            float fraction = Math.max(0f, 1f - Math.abs(i - current));
            // Example: a jump from page 0 to 3 passes current through 1 and 2; with skimOver false
            // those two stay at 0 until the pager is idle.
            if (!skimOver && scrollState == ViewPager.SCROLL_STATE_SETTLING && i != selectedIndex && i != lastIndex) {
                fraction = 0f;
            }
            adapter.onTitleProgress(titleStrip.getChildAt(i), i, fraction);
        }
        // Redraws the strip so dispatchDraw places the indicator at the new area.
        titleStrip.invalidate();
    }

    /** Scroll that puts the title area at the given position at scrollPivotX of the visible width. */
    private int pivotScrollX(int position, float offset) {
        RectF area = titleArea(position, offset);
        if (area == null) {
            // No titles: keeps the current scroll.
            return scrollView.getScrollX();
        }
        // Example: area centre 500, visible width 400 and pivot 0.5 give 300; a negative result is
        // clamped to 0.
        return Math.max(0, (int) (area.centerX() - scrollView.getWidth() * scrollPivotX));
    }

    /** The bounds of title position, moved towards title position+1 by offset. */
    private RectF titleArea(int position, float offset) {
        int count = titleStrip.getChildCount();
        if (count == 0) {
            return null;
        }
        // Both indices are clamped, so on the last title the area is that title alone whatever the
        // offset.
        View from = titleStrip.getChildAt(Math.min(Math.max(position, 0), count - 1));
        View to = titleStrip.getChildAt(Math.min(Math.max(position + 1, 0), count - 1));
        // Example: from spans 0–100, to spans 100–260, offset 0.5 gives left 50 and right 180.
        float left = from.getLeft() + (to.getLeft() - from.getLeft()) * offset;
        float right = from.getRight() + (to.getRight() - from.getRight()) * offset;
        return new RectF(left, 0, right, titleStrip.getHeight());
    }

    /** The row of titles; the indicator is drawn over it after the titles. */
    private class TitleStrip extends LinearLayout {

        TitleStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // After a layout change while idle (such as a rebuild or resize), jumps the row so the
            // selected title sits at the pivot; during a scroll the pager callbacks drive the
            // scroll instead.
            if (changed && scrollState == ViewPager.SCROLL_STATE_IDLE) {
                scrollView.scrollTo(pivotScrollX(selectedIndex, 0), 0);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Drawn after the children, so the indicator sits on top of the titles.
            super.dispatchDraw(canvas);
            RectF area = titleArea(position, positionOffset);
            if (adapter != null && area != null) {
                adapter.drawIndicator(canvas, area);
            }
        }
    }
}
