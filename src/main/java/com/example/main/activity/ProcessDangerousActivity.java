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
import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.scrollindicator.CommonNavigatorBuilder;
import com.example.common.scrollindicator.HalfCornerGradientNavigatorAdapter;
import com.example.common.scrollindicator.MagicIndicator;
import com.example.common.utils.ScreenUtil;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.DangerEntity;
import com.example.main.fragment.dangerous.TitleCode159Fragment;
import com.example.main.fragment.dangerous.TitleCode210Fragment;
import com.example.main.fragment.dangerous.TitleCode3Fragment;
import com.example.main.fragment.dangerous.TitleCode4Fragment;
import com.example.main.fragment.dangerous.TitleCode6Fragment;
import com.example.main.fragment.dangerous.TitleCode71112Fragment;
import com.example.main.fragment.dangerous.TitleCode8Fragment;
import com.example.main.viewModule.MainViewModule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 处理隐患: one tab per step the user may take on the hazard now.
 */
@Route(path = "/main/ProcessDangerousActivity")
public class ProcessDangerousActivity extends BaseActivity {

    @Inject
    MainViewModule mMainViewModule;

    private MagicIndicator indicator;
    private ViewPager mViewPager;
    private TitleCode8Fragment titleCode8Fragment;
    private Result mResult;

    /**
     * Results that a fragment's request delivers to this activity (the camera, 1001).
     */
    public interface Result {
        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    public void setResult(Result result) {
        mResult = result;
    }

    public static Bundle getBundle(DangerEntity dangerEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("dangerEntity", dangerEntity);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_dangerous);
        ComponentManager.getAppComponent(mContext).inject(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.color_508cf7);
        indicator = findViewById(R.id.indicator);
        indicator.setMinimumWidth(ScreenUtil.dip2px(44));
        mViewPager = findViewById(R.id.viewpager);
    }

    @Override
    public void initListener() {
        ((TextView) findViewById(R.id.tv_title)).setText("处理隐患");
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    protected void onNoDoubleClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        DangerEntity dangerEntity = bundle == null ? null : bundle.getParcelable("dangerEntity");
        User user = DBUserUtils.getUser();
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        if (dangerEntity != null && user != null && user.getPermissions() != null) {
            for (String pageCode : getPageCodes(dangerEntity.getStatusCode())) {
                if (user.getPermissions().contains("HiddenTrouble-processing-" + (pageCode.length() == 1 ? "0" : "") + pageCode)) {
                    titles.add(getTitle(pageCode));
                    fragments.add(getFragment(pageCode, dangerEntity));
                }
            }
        }
        if (fragments.isEmpty()) {
            ToaUtils.show(mContext, "暂无可处理的操作");
        }
        mViewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        HalfCornerGradientNavigatorAdapter navigatorAdapter = new HalfCornerGradientNavigatorAdapter();
        navigatorAdapter.setDatas(titles);
        navigatorAdapter.switchWithViewPager(mViewPager);
        new CommonNavigatorBuilder()
                .setAdapter(navigatorAdapter)
                .bindMagicIndicator(indicator)
                .moveWithViewPager(mViewPager)
                .build();
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
    }

    /**
     * The rule: the page codes that apply to the hazard's current status, from the fragments' own
     * transitions. Statuses 1, 5 and 7 are received first (DangerousInfoActivity), 100 and 101 are
     * closed. A page shows only to a user holding HiddenTrouble-processing-NN for its code NN.
     */
    private static String[] getPageCodes(int statusCode) {
        switch (statusCode) {
            case 2: // received by the unit: result, assign a handler, rectification by a department, revoke
                return new String[]{"1", "2", "8", "3"};
            case 3: // the handler's turn: result for acceptance (4), result that closes it, or reject back (no opinion)
                return new String[]{"5", "9", "6"};
            case 4: // handed to the unit for acceptance: review, submit, reject
                return new String[]{"11", "4", "6"};
            case 6: // received by the safety department: result, assign a safety handler, 8, revoke
                return new String[]{"5", "10", "8", "3"};
            case 10: // the safety handler's turn: result (then 8), reject
                return new String[]{"5", "6"};
            case 8: // the safety handler's result to accept: review, reject
                return new String[]{"12", "6"};
            case 9: // the safety department accepts its own: review, reject
                return new String[]{"7", "6"};
            default:
                return new String[0];
        }
    }

    private static String getTitle(String pageCode) {
        switch (pageCode) {
            case "2":
            case "10":
                return "指派经办人";
            case "3":
                return "撤销";
            case "4":
                return "提交";
            case "5": // TitleCode159Fragment: the result waits for acceptance (4, 8 or 9)
                return "提交验收";
            case "6":
                return "驳回";
            case "7":
            case "11":
            case "12":
                return "审核意见";
            case "8":
                return "整改方案";
            default:
                return "处理结果";
        }
    }

    private Fragment getFragment(String pageCode, DangerEntity dangerEntity) {
        switch (pageCode) {
            case "2":
            case "10":
                return TitleCode210Fragment.getInstance(pageCode, dangerEntity);
            case "3":
                return TitleCode3Fragment.getInstance(pageCode, dangerEntity);
            case "4":
                return TitleCode4Fragment.getInstance(pageCode, dangerEntity);
            case "6":
                return TitleCode6Fragment.getInstance(pageCode, dangerEntity);
            case "7":
            case "11":
            case "12":
                return TitleCode71112Fragment.getInstance(pageCode, dangerEntity);
            case "8":
                titleCode8Fragment = TitleCode8Fragment.getInstance(pageCode, dangerEntity);
                return titleCode8Fragment;
            default:
                return TitleCode159Fragment.getInstance(pageCode, dangerEntity);
        }
    }

    /**
     * super hands the fragments the results of their own requests (pickers 100, 101); requests the
     * fragments start from this activity come back here: the camera (1001) goes to the registered
     * Result, a department pick (300) to the rectification page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mResult != null) {
            mResult.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 300 && resultCode == 300 && data != null && titleCode8Fragment != null) {
            titleCode8Fragment.setSelectdepartmentData(data.getStringExtra("departmentId"), data.getStringExtra("departmentName"));
        }
    }
}
