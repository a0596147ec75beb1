/*
 * Lays out and paints grid dividers for a RecyclerView. getItemOffsets reserves space around each
 * item, and onDraw fills the space between each child's decorated bounds and its own edges with
 * the paint colour. The column comes from position % spanCount, so every item is assumed to fill
 * one span. The sizes and colour come from resources through the Builder; any value not set stays
 * 0, and showLastLine defaults to true.
 */
package com.example.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of a grid: horizontal lines of horizontalSpan between rows (and under the last row
 * when showLastLine), vertical lines of verticalSpan between columns, in one colour.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    private GridItemDecoration(Builder builder) {
        horizontalSpan = builder.horizontalSpan;
        verticalSpan = builder.verticalSpan;
        showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager counts as one column, which makes both side offsets 0.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Views without an adapter position get no extra space.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        // Each item of a row takes an equal share of the vertical lines, so columns stay equally wide.
        outRect.left = column * verticalSpan / spanCount;
        // Example: spanCount 3, verticalSpan 30: columns get left/right 0/20, 10/10 and 20/0, so
        // each item gives up 20 px and each gap between columns is 30.
        outRect.right = verticalSpan - (column + 1) * verticalSpan / spanCount;
        int itemCount = state.getItemCount();
        // Example: 7 items in 3 columns: the last row index is 6/3 = 2, so only position 6 is in
        // the last row.
        boolean lastRow = position / spanCount == (itemCount - 1) / spanCount;
        outRect.bottom = lastRow && !showLastLine ? 0 : horizontalSpan;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // These bounds include the offsets set above plus margins, so they reach out into the
            // divider space.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            // The side strips span only the child's height, while the top and bottom strips span
            // the full bounds, so the corners get filled as well.
            c.drawRect(bounds.left, top, left, bottom, paint);
            c.drawRect(right, top, bounds.right, bottom, paint);
            c.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            c.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        /**
         * Left at 0 unless setColorResource is called, which is fully transparent in ARGB.
         */
        private int color;
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(@DimenRes int dimenRes) {
            // getDimensionPixelSize turns the dimension into a whole number of pixels.
            horizontalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int dimenRes) {
            verticalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(@ColorRes int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
