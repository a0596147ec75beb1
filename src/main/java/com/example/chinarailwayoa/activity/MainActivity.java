/*
 * Hosts the app's main screen: on creation it sets the theme and layout, starts PushService, may
 * ask the user to enable notifications, and checks for an app update. initData then places a
 * single fragment, looked up through ARouter, into the frame layout. A shared-preferences flag
 * under "show_push_dialog" remembers a "don't remind again" choice and is reset whenever
 * notifications are found enabled. Every activity result goes to VersionManager first, and one
 * specific result can finish every activity. Back must be pressed twice within two seconds to
 * leave.
 */
package com.example.chinarailwayoa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galromex.version.UpdateDialogListener;
import com.galromex.version.VersionManager;
import com.galromex.version.toolbox.UpdateDialog;
import com.example.chinarailwayoa.R;
import com.example.common.arouter.ArouterPathManager;
import com.example.common.base.BaseActivity;
import com.example.common.component.MyActivityManager;
import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.param.GlobalBuildConfig;
import com.example.common.utils.SharedPreferencesUtils;
import com.example.common.utils.ToaUtils;
import com.example.main.service.PushService;

import io.reactivex.annotations.Nullable;

/**
 * 主页面
 */
@Route(path = ArouterPathManager.MAIN_ACTIVITY)
public class MainActivity extends BaseActivity{

    /**
     * 当前Fragment所在的位置
     */
    private int mCurrentFragmentPos = 0;
    /**
     * 当前的fragment
     */
    private Fragment mNowFragment;

    /**
     * Time of the last back press that only showed the exit hint; it starts at 0, so the first
     * press always shows the hint.
     */
    private long exitTime;

    /**
     * The single fragment shown in the frame layout, created once and then reused by
     * changeFragment.
     */
    private Fragment mainFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        startService(new Intent(this, PushService.class));

        // The reminder dialog shows only when notifications are off and the user has not chosen
        // "不再提醒"; the flag reads as false when it was never set.
        boolean notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        boolean neverRemind = (boolean) SharedPreferencesUtils.getParam(mActivity,"show_push_dialog",false);
        if(!notificationEnabled){
            if(!neverRemind) startPush();
        }else{
            // Clearing the flag once notifications are on lets the dialog come back if the user
            // later turns them off again.
            SharedPreferencesUtils.setParam(mActivity,"show_push_dialog",false);
        }
        installApp();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void startPush() {
        // Not cancelable, so the dialog closes only through one of its three buttons.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("消息推送需要通知权限，请在“通知”中打开通知权限")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        Intent intent = new Intent();

                        // Picks a settings screen by API level; for example, API 20 fails the
                        // equality test for KITKAT (19) and falls through to the last branch.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用 android.provider.Settings.EXTRA_APP_PACKAGE
                            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());

                        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

                            //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // These extras name the app for settings screens on 5.0 to 7.1, and
                            // the package URI points the details page at this app.
                            intent.putExtra("app_package", mContext.getPackageName());
                            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
                            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));

                        } else if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {

                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + mContext.getPackageName()));

                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                        }

                        startActivity(intent);
                    }
                })
                .setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only this button sets the flag; onCreate then skips the dialog for as
                        // long as notifications stay off.
                        SharedPreferencesUtils.setParam(mActivity,"show_push_dialog",true);
                    }
                })
                .create();
        dialog.show();
        // getButton returns the buttons only after show(), so the colors are set here; the neutral
        // button keeps its default color.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // On this first call mNowFragment is still null, so changeFragment does not return early
        // even though the position is already 0.
        changeFragment(mCurrentFragmentPos);
    }

    @Override
    protected void onNoDoubleClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VersionManager sees every result, whatever its codes, before the check below runs.
        VersionManager.onActivityResult(requestCode, resultCode, data);

        // For request 200 with result 100 the latest stored user is read: an empty user id, or
        // is_login equal to "0", finishes all activities; any other is_login value keeps the app
        // open.
        if (requestCode == 200 && resultCode == 100) {
            User user = DBUserUtils.getLatestUser();
            if (!TextUtils.isEmpty(user.getUserId())) {
                if ("0".equals(user.getIs_login())) {
                    MyActivityManager.finishAllActivity();
                }
            } else {
                MyActivityManager.finishAllActivity();
            }

        }
    }

    public void installApp() {
        String appCode = "";
        // The build flag picks which app code goes at the end of the update-check URL.
        if (GlobalBuildConfig.IS_OFFICAL) {
            appCode = "YOUR_OFFICIAL_APP_ID";
        } else {
            appCode = "YOUR_TEST_APP_ID";
        }
        //软件刷新
        VersionManager.checkVersion(mContext,
                System.getProperty("oa.server", "http://203.0.113.10:32140/") + "api/app/checkapp/" + appCode,
                new UpdateDialogListener() {

                    @Override
                    public void dialogShow() {

                    }

                    @Override
                    public void dialogNotShow() {
                    }
                }, new UpdateDialog.OnActionListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }

                    @Override
                    public void onShow(DialogInterface dialogInterface) {

                    }
                });
    }

    /**
     * 切换fragment
     */
    private void changeFragment(int fragmentPos){
        // Returns when the requested position is already shown and a fragment exists.
        if (mCurrentFragmentPos == fragmentPos && mNowFragment != null){
            return;
        }

        androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        fragmentTransaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        if(mainFragment == null){
            mainFragment = (Fragment) ARouter.getInstance().build(ArouterPathManager.MAIN_FRAGMENT).navigation();
        }
        // A null result from the route lookup falls back to a plain empty Fragment, so the
        // transaction always has something to add.
        if(mainFragment == null){
            mainFragment = new Fragment();
        }
        fragmentTransaction.add(R.id.frame_layout, mainFragment);
        fragmentTransaction.show(mainFragment).commit();
        // Recording both values lets the early return above skip a repeat request for the same
        // position.
        mNowFragment = mainFragment;
        mCurrentFragmentPos = fragmentPos;
    }

    @Override
    public void onBackPressed() {
        // Example: a press 1,000 ms after the hint is not over 2000, so the app exits; a press
        // 2,500 ms after it only restarts the window and shows the hint again. Exactly 2000 ms
        // also exits.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            ToaUtils.show(mContext, "再按一次退出程序");
        } else {
            super.onBackPressed();
        }

    }
}
