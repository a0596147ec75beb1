/*
 * Builds the home screen: a looping image banner above a three-column grid of feature tiles whose
 * contents come from the server's permission codes. initView, initData and initListener read the
 * root view stored by onCreateView, so they can only run after it. Each onResume either opens the
 * login screen when no user is stored locally, or refetches the permission codes through
 * mainViewModule, saves them on the stored User and gives them to the grid adapter in a fixed
 * order. A tapped tile opens a screen by router path; two tiles first make another request (role
 * lookup, web token) and navigate from its result. Each request shows a loading dialog that its
 * success and error paths both close, and each subscription is handed to addDisposable.
 */
package com.example.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseFragment;
import com.example.common.error.CatchExceptionUtils;
import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.utils.GridItemDecoration;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.R;
import com.example.main.activity.DangerousPushActivity;
import com.example.main.adapter.ImageAdapter;
import com.example.main.component.ComponentManager;
import com.example.main.viewModule.MainViewModule;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Registered under this path so the router can open it by path, the same way this fragment opens
 * other screens.
 */
@Route(path = "/main/MainFragment")
public class MainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays null until the inject call in onCreateView; all three network calls below go through
     * it.
     */
    @Inject
    MainViewModule mainViewModule;

    /**
     * Set in onCreateView; initView finds every child view through it.
     */
    private View view;
    private Banner banner;

    private RecyclerView recyclerView;
    private TextView mTvSignOut;

    /**
     * Both storage permissions are requested together, so the request result is one boolean
     * covering both.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(com.example.main.R.layout.fragment_main, container, false);
        // Changes the host activity's window, so this fragment must already be attached:
        // requireNonNull inside throws if getActivity() is null.
        immersiveStateBar();
        //依赖注入
        ComponentManager.getAppComponent(mContext).inject(this);
        return view;
    }

    @Override
    public void initView() {
        banner = view.findViewById(R.id.banner);
        recyclerView = view.findViewById(R.id.recyclerView);
        mTvSignOut = view.findViewById(R.id.tv_sign_out);
        // Asks only when at least one of the two is not yet granted.
        if (!PermissionUtils.isGranted(PERMISSIONS_STORAGE)) {
            RxPermissions rxPermissions = new RxPermissions(Objects.requireNonNull(getActivity()));
            // RxPermissions emits true only when every requested permission is granted; a denial
            // just shows a toast and nothing else on the screen is blocked.
            addDisposable(rxPermissions.request(PERMISSIONS_STORAGE).subscribe(aBoolean -> {
                if (!aBoolean) {
                    ToaUtils.show(mContext, "请同意权限后请求");
                }
            }, throwable -> ToaUtils.show(mContext, throwable.getMessage())));
        }
    }

    @Override
    public void initListener() {
        // After clearing the stored user, opens login with request code 200; the result is not
        // read in onActivityResult, and the next onResume re-checks the stored user instead.
        mTvSignOut.setOnClickListener(v -> {
            ToaUtils.show(mContext, "已退出");
            DBUserUtils.Logout();
            ArouterPathManager.startActivityForResult("/login/LoginActivity", getActivity(), 200);

        });
    }

    @Override
    protected void onNoDoubleClick(View v) {

    }

    @Override
    public void initData() {
        // Eight local drawable ids, shown by the banner in this order.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.mipmap.zt_item_01);
        list.add(R.mipmap.zt_item_02);
        list.add(R.mipmap.zt_item_03);
        list.add(R.mipmap.zt_item_04);
        list.add(R.mipmap.zt_item_05);
        list.add(R.mipmap.zt_item_06);
        list.add(R.mipmap.zt_item_07);
        list.add(R.mipmap.zt_item_08);
        setBanner(list);
        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        /***GridLayoutManager 布局下的分割线**/
        GridItemDecoration decoration = new GridItemDecoration.Builder(mContext)
                .setHorizontalSpan(R.dimen.dimen_dp_1dp)
                .setVerticalSpan(R.dimen.dimen_dp_1dp)
                .setColorResource(R.color.color_f5f5f5)
                .setShowLastLine(false)
                .build();


        recyclerView.addItemDecoration(decoration);
        // The adapter is created with null data, so the grid stays empty until getItem delivers
        // permission codes.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Grid adapter whose items are permission code strings; convert both draws a tile and wires
     * its click for that code.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_home_item, null) {
        @Override
        protected void convert(BaseViewHolder baseViewHolder, String item) {
            // A switch on a String throws NullPointerException for a null item; the items come
            // from itemSort, which only emits the eight codes handled here.
            switch (item) {
                case "App-hidden-report": //隐患上报
                    baseViewHolder.setImageResource(R.id.iv_home_item_img, R.mipmap.zt_icon_yinhuan_shangbao);
                    baseViewHolder.setText(R.id.tv_home_item_content, "隐患上报");
                    break;
                case "App-hidden-deal": //处理中隐患
                    baseViewHolder.setText(R.id.tv_home_item_content, "处理中隐患");
                    baseViewHolder.setImageResource(R.id.iv_home_item_img, R.mipmap.zt_icon_chulizhong_yinhuan);
                    break;
                case "App-disposeApproval": //审批
                    baseViewHolder.setText(R.id.tv_home_item_content, "审批");
                    baseViewHolder.setImageResource(R.id.iv_home_item_img, R.mipmap.zt_icon_shenpi);
                    break;
                case "App-security-data"://安全大数据
                    baseViewHolder.setText(R.id.tv_home_item_content, "安全大数据");
                    baseViewHolder.setImageResource(R.id.iv_home_item_img, R.mipmap.zt_icon_anquan_dashuju);
                    break;
                case "App-education"://教育管理
                    baseViewHolder.setText(R.id.tv_home_item_content, "教育管理");
                    baseViewHolder.setImageResource(R.id.iv_home_item_img, R.mipmap.zt_icon_jiaoyu_peixun);
                    break;
                case "App-integral": //我的积分
                    baseViewHolder.setText(R.id.tv_home_item_content, "我的积分");
                    baseViewHolder.setImageResource(R.id.iv_home_item_img, R.mipmap.zt_icon_wd_jifen);
                    break;
                case "App-archives"://我的档案
                    baseViewHolder.setText(R.id.tv_home_item_content, "我的档案");
                    baseViewHolder.setImageResource(R.id.iv_home_item_img, R.mipmap.zt_icon_wd_dangan);
                    break;
                case "App-announcement"://公告
                    baseViewHolder.setText(R.id.tv_home_item_content, "公告");
                    baseViewHolder.setImageResource(R.id.iv_home_item_img, R.mipmap.zt_icon_gonggao);
                    break;
                default:
                    // An unknown code hides its tile instead of showing an empty cell.
                    baseViewHolder.getView(R.id.ll_home_item).setVisibility(View.GONE);
                    break;
            }
            // A new listener is set on each bind, replacing the one from the holder's previous
            // item, so a recycled view always acts on the code it now shows.
            baseViewHolder.getView(R.id.ll_home_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (item) {
                        case "App-hidden-report": //隐患上报
                            // Reads the permissions that getItem saved on the stored user;
                            // requires a stored user, and checks the code HiddenTrouble-report,
                            // which differs from the tile's own code.
                            if (Objects.requireNonNull(DBUserUtils.getUser()).getPermissions().contains("HiddenTrouble-report")) {
                                //先判断是安监部还是其他，在进入页面
                                statrDangerousPushActivity();
                            } else {
                                //提示无权限
                                ToaUtils.show(mContext, "您没有隐患上报权限");
                            }
                            break;
                        case "App-hidden-deal": //处理中隐患
                            ArouterPathManager.startActivity("/main/DangerousProcessActivity");
                            break;
                        case "App-disposeApproval": //审批
                            ArouterPathManager.startActivity("/main/ApprovalActivity");
                            break;
                        case "App-security-data"://安全大数据
                            ArouterPathManager.startActivity("/main/SecurityDataAcitvity");

                            break;
                        case "App-education"://教育管理
                            // The education screen needs a web token first, so navigation happens
                            // inside getH5Token's callback.
                            getH5Token();
                            break;
                        case "App-integral": //我的积分
                            ArouterPathManager.startActivity("/main/MyIntegralActivity");
                            break;
                        case "App-archives"://我的档案
                            ArouterPathManager.startActivity("/main/MyFileActivity");
                            break;

                        case "App-announcement"://公告
                            ArouterPathManager.startActivity("/main/AnnouncementActivity");
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    };

    /**
     * Refreshes the tiles; without a connection it returns before showing the dialog. A response
     * that is not successful, or a null code list, leaves the grid with its previous items.
     */
    private void getItem() {
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        showLoadingDialog();

        addDisposable(mainViewModule.getPermission().subscribe(entity -> {
            closeLoadingDialog();
            if (entity.isSuccess()) {
                //adapter设置数据
                List<String> permission = entity.getData().getPermission();
                if (permission != null) {
                    User user = DBUserUtils.getUser();
                    if (user != null) {
                        // Saving the codes on the local user keeps the hidden-report tap check in
                        // step with what the grid shows.
                        user.setPermissions(permission);
                        DBUserUtils.update(user);
                    }
                    // setNewData replaces the whole list rather than appending, so repeated
                    // resumes do not duplicate tiles.
                    adapter.setNewData(itemSort(permission));
                }
            }

        }, (Throwable e) -> {
            closeLoadingDialog();
            CatchExceptionUtils.getExceptionPars(mContext, e);
        }));
    }

    /**
     * Rebuilds the list in a fixed tile order, whatever order the server used; unknown codes are
     * dropped and duplicates collapse to one. Example: ["App-announcement", "X",
     * "App-hidden-deal", "App-hidden-deal"] becomes ["App-hidden-deal", "App-announcement"]. The
     * caller must pass a non-null list.
     */
    private List<String> itemSort(List<String> list) {
        ArrayList<String> array = new ArrayList<>();
        if (list.contains("App-hidden-report")) {//隐患上报
            array.add("App-hidden-report");
        }
        if (list.contains("App-hidden-deal")) {//处理中隐患
            array.add("App-hidden-deal");
        }
        if (list.contains("App-disposeApproval")) {//审批
            array.add("App-disposeApproval");
        }
        if (list.contains("App-security-data")) {//安全大数据
            array.add("App-security-data");
        }
        if (list.contains("App-education")) {//教育管理
            array.add("App-education");
        }
        if (list.contains("App-integral")) {//我的积分
            array.add("App-integral");
        }
        if (list.contains("App-archives")) { //我的档案
            array.add("App-archives");
        }
        if (list.contains("App-announcement")) {//公告
            array.add("App-announcement");
        }
        return array;
    }

    private void statrDangerousPushActivity() {
        // Uses only the first role of the stored user, so it needs a stored user with at least one
        // role; it reads the role before the network check.
        String roleId = Objects.requireNonNull(DBUserUtils.getUser()).getRolesBean().get(0).getRoleId();
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        showLoadingDialog();

        addDisposable(mainViewModule.getId2Role(roleId).subscribe(entity -> {
            closeLoadingDialog();
            if (entity.isSuccess()) {
                // The role description chooses how the report screen opens: one containing 安监部区域主管
                // passes IS_LOAYOYT false, any other containing 安监部 passes true, and all other
                // roles open it with no bundle. Because the longer text contains the shorter, the
                // outer test matches both kinds and the inner test separates them.
                if (entity.getData().getRoleDesc().contains("安监部")) {
                    Bundle bundle = new Bundle();
                    if (entity.getData().getRoleDesc().contains("安监部区域主管")) {
                        //安监部区域主管
                        bundle.putBoolean(DangerousPushActivity.IS_LOAYOYT, false);
                    } else { //否则就是安监部人员
                        bundle.putBoolean(DangerousPushActivity.IS_LOAYOYT, true);
                    }
                    ArouterPathManager.startActivity("/main/DangerousPushActivity", bundle);
                } else {
                    ArouterPathManager.startActivity("/main/DangerousPushActivity");
                }
            } else {

                // When the lookup fails, the server's message is shown and nothing is opened.
                ToaUtils.show(mContext, entity.getMessage());


            }

        }, (Throwable e) -> {
            closeLoadingDialog();
            CatchExceptionUtils.getExceptionPars(mContext, e);
        }));
    }

    //点击学习和培训请求token 跳转
    private void getH5Token() {
        // The connection check comes before the dialog so an offline tap shows no spinner; a
        // missing user closes the dialog it just opened.
        if (!NetUtils.isConnected(mContext, true)) {
            return;
        }
        showLoadingDialog();
        User user = DBUserUtils.getUser();
        if (user == null) {
            closeLoadingDialog();
            return;
        }
        String userId = user.getUserId();
        addDisposable(mainViewModule.getH5LoginToken(userId).subscribe(entity -> {
            closeLoadingDialog();
            if (entity.isSuccess()) {
                // A successful response with null data opens nothing and shows no message.
                if (entity.getData() != null) {
                    Bundle bundle = new Bundle();
                    // The token is passed under the key H5Token to the web screen.
                    bundle.putString("H5Token", entity.getData().getToken());
                    ArouterPathManager.startActivity("/main/EducationTrainWebActivity", bundle);
                }

            } else {
                ToaUtils.show(mContext, "跳转失败");

            }

        }, (Throwable e) -> {
            closeLoadingDialog();
            CatchExceptionUtils.getExceptionPars(mContext, e);
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored user, login opens each time this screen resumes, until a user is stored.
        if (DBUserUtils.getUser() == null) {
            ArouterPathManager.startActivityForResult("/login/LoginActivity", getActivity(), 200);
        } else {
            if (DBUserUtils.getUser() == null) {
                mTvSignOut.setVisibility(View.GONE);
            } else {
                mTvSignOut.setVisibility(View.VISIBLE);
            }
            // Runs on every resume, so permission changes on the server appear whenever the user
            // returns to this screen.
            getItem();
        }
    }

    /**
     * 设置轮播广告
     */
    private void setBanner(ArrayList<Integer> list) {

        // This local adapter shadows the grid adapter field inside this method only.
        ImageAdapter adapter = new ImageAdapter(list);
        banner.setAdapter(adapter);
        banner.setIndicator(new CircleIndicator(mContext));
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        // dp2px converts density-independent sizes to pixels: 8dp between dots, 25dp margins on
        // every side, 10dp by 10dp dots.
        banner.setIndicatorSpace((int) BannerUtils.dp2px(8));
        banner.setIndicatorMargins(new IndicatorConfig.Margins((int) BannerUtils.dp2px(25)));
        banner.setIndicatorWidth((int) BannerUtils.dp2px(10), (int) BannerUtils.dp2px(10));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting here and stopping in onStop keeps the banner auto-scrolling only while the
        // fragment is visible.
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    /**
     * Login results under request code 200 are not handled; onResume's check of the stored user
     * covers the return from login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * On API 21 and up sets translucent navigation and a transparent status bar colour; on API 19
     * and 20 sets translucent status and navigation flags; below 19 the window is left unchanged.
     */
    private void immersiveStateBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = Objects.requireNonNull(getActivity()).getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                attributes.flags |= flagTranslucentNavigation;
                window.setAttributes(attributes);
                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = Objects.requireNonNull(getActivity()).getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                attributes.flags |= flagTranslucentStatus;
                attributes.flags |= flagTranslucentNavigation;
                window.setAttributes(attributes);
            }
        }
    }


}
