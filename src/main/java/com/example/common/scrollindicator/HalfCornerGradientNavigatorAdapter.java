/*
 * Builds one centred text title per item of BaseNavigatorAdapter and draws a short rounded line
 * under the current title area. Colours and screen density are read on the first getTitleView,
 * which is the first point with a Context; drawIndicator draws nothing before then.
 * onTitleProgress blends each title's colour with ArgbEvaluatorHolder.eval from the navigator's
 * selection fraction, and a tap on a title moves the bound pager to that index.
 */
package com.example.common.scrollindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.common.R;

/**
 * Text titles whose colour blends from the normal to the selected colour as their page scrolls in,
 * over a short line with ends rounded by half its height. A tap on a title shows its page.
 */
public class HalfCornerGradientNavigatorAdapter extends BaseNavigatorAdapter<String> {

    /**
     * Sizes in dp; each is multiplied by density when drawn.
     */
    private static final float INDICATOR_WIDTH_DP = 20;
    private static final float INDICATOR_HEIGHT_DP = 3;
    private static final float INDICATOR_BOTTOM_DP = 4;

    /**
     * Null until switchWithViewPager is called; taps on titles do nothing until then.
     */
    private ViewPager viewPager;
    private int normalColor;
    private int selectedColor;
    private Paint indicatorPaint;
    private float density;
    private final RectF indicatorRect = new RectF();

    /** A tap on a title shows the page of the same index in this pager. */
    public void switchWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public View getTitleView(Context context, final int index) {
        // Only the first call loads colours, density and paint; the padding below relies on
        // density being set here first.
        if (indicatorPaint == null) {
            normalColor = ContextCompat.getColor(context, R.color.color_333333);
            selectedColor = ContextCompat.getColor(context, R.color.color_508cf7);
            density = context.getResources().getDisplayMetrics().density;
            indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicatorPaint.setColor(selectedColor);
        }
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Example: density 3 gives 30 px on each side.
        int padding = (int) (10 * density);
        title.setPadding(padding, 0, padding, 0);
        title.setText(getItem(index));
        title.setTextColor(normalColor);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            }
        });
        return title;
    }

    @Override
    public void onTitleProgress(View titleView, int index, float selectedFraction) {
        ((TextView) titleView).setTextColor(ArgbEvaluatorHolder.eval(selectedFraction, normalColor, selectedColor));
    }

    @Override
    public void drawIndicator(Canvas canvas, RectF titleArea) {
        // Until a title view has been built there is no paint or density, so nothing is drawn.
        if (indicatorPaint == null) {
            return;
        }
        float width = INDICATOR_WIDTH_DP * density;
        float height = INDICATOR_HEIGHT_DP * density;
        float bottom = titleArea.bottom - INDICATOR_BOTTOM_DP * density;
        // Example: density 2, area centre 150 and bottom 100 give a 40×6 px line from 130 to 170
        // across and 86 to 92 down; the 3 px corner radius makes both ends half-round.
        indicatorRect.set(titleArea.centerX() - width / 2, bottom - height, titleArea.centerX() + width / 2, bottom);
        canvas.drawRoundRect(indicatorRect, height / 2, height / 2, indicatorPaint);
    }
}
