/*
 * Collects navigator settings, then bindMagicIndicator creates a CommonNavigator from them and
 * installs it on the indicator, and build links that indicator to a ViewPager through
 * ViewPagerHelper. Call the setters first, then bindMagicIndicator, then moveWithViewPager and
 * build.
 */
package com.example.common.scrollindicator;

import androidx.viewpager.widget.ViewPager;

public class CommonNavigatorBuilder {

    private float scrollPivotX = 0.65f;
    private boolean adjustMode = true;
    private boolean mFollowTouch = false;
    private boolean mSkimOver = true;

    private CommonNavigator commonNavigator;
    private AbstractCommonNavigatorAdapter adapter;

    private MagicIndicator indicator;
    private ViewPager viewPager;

    public CommonNavigatorBuilder setAdapter(AbstractCommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public CommonNavigatorBuilder setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
        return this;
    }

    public CommonNavigatorBuilder setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        return this;
    }

    public CommonNavigatorBuilder setFollowTouch(boolean followTouch) {
        this.mFollowTouch = followTouch;
        return this;
    }

    /**
     * The settings are read only here, so setter calls made after this point never reach the
     * navigator.
     */
    public CommonNavigatorBuilder bindMagicIndicator(MagicIndicator indicator) {
        commonNavigator = new CommonNavigator(indicator.getContext());
        commonNavigator.setScrollPivotX(scrollPivotX);
        // When follow-touch is on, adjust mode is not set on the navigator, whatever setAdjustMode
        // received.
        if(!mFollowTouch){
            commonNavigator.setAdjustMode(adjustMode);
        }
        commonNavigator.setFollowTouch(mFollowTouch);
        commonNavigator.setSkimOver(mSkimOver);
        commonNavigator.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);

        this.indicator = indicator;

        return this;
    }

    public CommonNavigatorBuilder moveWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /**
     * Uses the indicator and pager stored by the earlier calls, and returns the navigator created
     * in bindMagicIndicator.
     */
    public CommonNavigator build(){
        ViewPagerHelper.bind(indicator, viewPager);
        return commonNavigator;
    }

}
