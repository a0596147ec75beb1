/*
 * Shows three tabbed lists of hazard records in a ViewPager, with a MagicIndicator tab strip kept
 * in step with the pager. initView must run before initData, because initData uses the indicator
 * and pager views that initView looks up. Titles and pages share index order, so tab i shows the
 * AllDangerousFragment built with the type string for i. A result with code 500 from a screen
 * started with request code 500 closes this screen and passes 500 up to its own caller.
 */
package com.example.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common.adapter.MyFragmentPagerAdapter;
import com.example.common.base.BaseActivity;
import com.example.common.scrollindicator.CommonNavigatorBuilder;
import com.example.common.scrollindicator.HalfCornerGradientNavigatorAdapter;
import com.example.common.scrollindicator.MagicIndicator;
import com.example.common.utils.ScreenUtil;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.fragment.AllDangerousFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/main/DangerousProcessActivity")
public class DangerousProcessActivity extends BaseActivity {
    private MagicIndicator indicator;
    private ViewPager mViewPager;
    /**
     * Order matters: indexes 0, 1 and 2 line up with the fragments made in getFragments and with
     * the titles given to both adapters.
     */
    private static final String[] TITLES = {"待办隐患", "我上报的隐患", "他人上报隐患"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dangerous_process);
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        indicator = findViewById(R.id.indicator);
        indicator.setMinimumWidth(ScreenUtil.dip2px(44));
        mViewPager = findViewById(R.id.viewpager);
    }

    /**
     * Builds a new list of three fragments on each call, with arguments "0", "1" and "2"; initData
     * calls it once.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AllDangerousFragment.getInstance("0"));
        fragments.add(AllDangerousFragment.getInstance("1"));
        fragments.add(AllDangerousFragment.getInstance("2"));
        return fragments;
    }

    @Override
    public void initListener() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("处理中隐患");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNoDoubleClick(View v) {

    }


    @Override
    public void initData() {
        // With three pages, at most two are ever off screen, so a limit of 3 keeps every fragment
        // alive while the user swipes between tabs.
        mViewPager.setOffscreenPageLimit(3);
        HalfCornerGradientNavigatorAdapter navigatorAdapter = new HalfCornerGradientNavigatorAdapter();
        navigatorAdapter.setDatas(Arrays.asList(TITLES));
        // Tapping a tab moves the pager; moveWithViewPager below does the reverse, so the strip
        // and the pager stay in step.
        navigatorAdapter.switchWithViewPager(mViewPager);
        new CommonNavigatorBuilder()
                .setAdapter(navigatorAdapter)
                .bindMagicIndicator(indicator)
                .moveWithViewPager(mViewPager)
                .build();
        // Gets the same TITLES list as the navigator adapter, so page titles match the tab labels.
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                getFragments(), Arrays.asList(TITLES));
        mViewPager.setAdapter(pagerAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when both the request code and the result code are 500 does this screen forward 500
        // and close; any other result is ignored.
        if (requestCode == 500) {
            if (resultCode == 500) {
                setResult(500);
                finish();
            }
        }
    }

}
