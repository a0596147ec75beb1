package com.example.common.scrollindicator;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * Supplies the titles of a CommonNavigator and how a title and the indicator look for a given
 * scroll position.
 */
public abstract class AbstractCommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /** The view of the title at index; the navigator lays it out in the strip. */
    public abstract View getTitleView(Context context, int index);

    /**
     * Called while the pager scrolls: selectedFraction is 1 for the page shown, 0 for pages out of
     * view, and in between for the two pages of a scroll.
     */
    public abstract void onTitleProgress(View titleView, int index, float selectedFraction);

    /** Draws the indicator under the title area, which lies between the two scrolled titles. */
    public abstract void drawIndicator(Canvas canvas, RectF titleArea);

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
