/*
 * Checks that the home grid shows only the cells the logged-in user is granted, and that signing
 * out clears the stored user and leads back to login for another user.
 */
package com.example.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.example.chinarailwayoa.activity.MainActivity;
import com.example.common.greendao.database.DBUserUtils;
import com.example.main.R;
import com.example.testsupport.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends AppTestBase {

    @Test
    public void gridShowsTheGrantedCellsAndSignOutOpensLoginAgain() {
        ActivityController<MainActivity> main = startApp();
        login(main, "lisi", "123456");
        assertEquals(Arrays.asList("隐患上报", "处理中隐患", "审批", "安全大数据", "教育管理", "我的积分", "我的档案", "公告"),
                homeCells(main.get()));

        // Signing out toasts and removes the user kept in the local database.
        main.get().findViewById(R.id.tv_sign_out).performClick();
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertNull(DBUserUtils.getUser());

        login(main, "wujiu", "123456");
        // A user with fewer grants sees only two cells; the report cell still shows but answers
        // with a no-permission toast.
        assertEquals(Arrays.asList("隐患上报", "我的档案"), homeCells(main.get()));
        tapCell(main.get(), "隐患上报");
        assertEquals("您没有隐患上报权限", ShadowToast.getTextOfLatestToast());
    }
}
