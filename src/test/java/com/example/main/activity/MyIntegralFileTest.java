/*
 * Robolectric tests drive the app from the home screen as a signed-in user against the test server
 * and check three screens. The points screen is checked for its totals, its paged history and the
 * hazard a record links to. The profile screen is checked for changing the password and signing
 * out, and a notice attachment is checked for being saved to external storage and offered to
 * another app. Server state is read and changed only inside a lock on server.state(), and each
 * test starts the app and logs in by itself.
 */
package com.example.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chinarailwayoa.activity.MainActivity;
import com.example.common.greendao.database.DBUserUtils;
import com.example.login.activity.LoginActivity;
import com.example.main.R;
import com.example.oaserver.OaState;
import com.example.testsupport.AppTestBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyIntegralFileTest extends AppTestBase {

    /**
     * The found view is cast to TextView, so the id must name a TextView, or a subclass of it, in
     * the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every row of the points list as the user sees it while scrolling down a short screen (rows are
     * recycled): "reason score time", with " >" when the row opens a hazard.
     */
    private static List<String> scrollThrough(RecyclerView list) {
        // Rows are collected in the order they are first seen while scrolling down, and a row
        // whose text equals one already seen is kept once, so two records with the same reason,
        // score and time would count as one.
        List<String> rows = new ArrayList<>();
        // Scrolling to each adapter position and laying the list out 400 pixels high makes the
        // list bind every item at some point, even though only a few rows fit at once.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            layOut(list, 400);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String shown = ((TextView) row.findViewById(R.id.tv_reason_content)).getText() + " "
                        + ((TextView) row.findViewById(R.id.tv_adjustment_fraction_content)).getText() + " "
                        + ((TextView) row.findViewById(R.id.tv_time_content)).getText()
                        + (row.findViewById(R.id.iv_next).getVisibility() == View.VISIBLE ? " >" : "");
                // the score stays at the right, with or without the arrow
                View score = row.findViewById(R.id.tv_adjustment_fraction_content);
                // The row text is the failure message, so a score placed in the left half of its
                // row names that row.
                assertTrue(shown, score.getLeft() > row.getWidth() / 2);
                if (!rows.contains(shown)) {
                    rows.add(shown);
                }
            }
        }
        return rows;
    }

    /** The user has allowed the storage and phone permissions that the file and hazard screens ask for. */
    private static void allowStorage() {
        // The grant goes through Robolectric's shadow application, so later permission checks in
        // the same test see these permissions as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    private static MyIntegralActivity openPoints(ActivityController<MainActivity> main) {
        // The wait needs both a non-empty list and a filled-in total before the caller reads
        // either of them.
        tapCell(main.get(), "我的积分");
        MyIntegralActivity points = openStarted(MyIntegralActivity.class).get();
        waitFor(() -> points.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() > 0
                && !text(points, R.id.tv_total_fraction).isEmpty());
        return points;
    }

    @Test
    public void pointsOfTwoUsersPageAndOpenTheirHazard() {
        ActivityController<MainActivity> main = startApp();
        login(main, "zhangsan", "123456");
        MyIntegralActivity points = openPoints(main);
        // For zhangsan the total is the sum of the three parts: 100 + 7 + (-3) = 104.
        assertEquals(Arrays.asList("100", "7", "-3", "104"), Arrays.asList(text(points, R.id.tv_base_fraction_content),
                text(points, R.id.tv_dangerous_fraction_content), text(points, R.id.tv_adjustment_fraction_content),
                text(points, R.id.tv_total_fraction)));
        RecyclerView list = points.findViewById(R.id.recyclerView);
        List<String> shown = scrollThrough(list);
        // The first page holds 20 records, newest first, and row 0 carries the arrow because it
        // opens a hazard.
        assertEquals(20, shown.size());
        assertEquals("安监部发现 2 2026-01-23 10:00:00 >", shown.get(0));
        assertEquals("积分兑换 -2 2026-01-21 10:00:00 >", shown.get(2));

        SmartRefreshLayout refresh = points.findViewById(R.id.refresh_layout);
        // a load-more that the server refuses asks for the same page the next time
        Map<String, String> tokens;
        // Clearing the server's tokens makes the next request fail as unauthorized, and the copy
        // lets the same session be put back afterwards.
        synchronized (server.state()) {
            tokens = new HashMap<>(server.state().tokens);
            server.state().tokens.clear();
        }
        refresh.autoLoadMore();
        // This moves the paused main looper's clock on two seconds, so callbacks that the refresh
        // layout posts with a delay get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "Unauthorized".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            server.state().tokens.putAll(tokens);
        }
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Reaching 23 rows (20 + 3) after the retry proves the retry asked for page 2; had the
        // refused attempt moved the page on, the retry would ask for a later page and the count
        // would not reach 23.
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        shown = scrollThrough(list);
        assertEquals(23, shown.size());
        assertEquals("内部发现 2 2026-01-01 10:00:00 >", shown.get(22));
        // only manual adjustments lead nowhere
        for (String row : shown) {
            // Each row must start with 手动调整 exactly when it has no arrow, and the row text serves
            // as the failure message.
            assertEquals(row, row.startsWith("手动调整"), !row.endsWith(">"));
        }

        // the newest record comes from hazard h2 (the storage permission was allowed before)
        allowStorage();
        // Row 0 has to be laid out again, because the earlier scroll left the list at its end.
        list.scrollToPosition(0);
        layOut(list, 400);
        list.getChildAt(0).findViewById(R.id.rl_card_view).performClick();
        DangerousInfoActivity hazard = openStarted(DangerousInfoActivity.class).get();
        // The hazard screen fills in its details after it opens, so the test waits for the
        // description.
        waitFor(() -> "灭火器过期".equals(text(hazard, R.id.tv_dangerous_description)));

        // Signing out and logging in as lisi checks that the points screen now shows lisi's data:
        // 100 + 3 + 5 = 108, with two records, newest first.
        main.get().findViewById(R.id.tv_sign_out).performClick();
        login(main, "lisi", "123456");
        points = openPoints(main);
        assertEquals(Arrays.asList("100", "3", "5", "108"), Arrays.asList(text(points, R.id.tv_base_fraction_content),
                text(points, R.id.tv_dangerous_fraction_content), text(points, R.id.tv_adjustment_fraction_content),
                text(points, R.id.tv_total_fraction)));
        assertEquals(Arrays.asList("手动调整 5 2026-02-02 10:00:00", "安监部发现 3 2026-02-01 10:00:00 >"),
                scrollThrough(points.findViewById(R.id.recyclerView)));
    }

    /**
     * This always signs in as zhangsan, and only the password varies.
     */
    private static void signIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(com.example.login.R.id.et_account_number)).setText("zhangsan");
        ((EditText) login.findViewById(com.example.login.R.id.et_password)).setText(password);
        login.findViewById(com.example.login.R.id.btn_login).performClick();
    }

    @Test
    public void changedPasswordIsNeededForTheNextLogin() throws Exception {
        ActivityController<MainActivity> main = startApp();
        login(main, "zhangsan", "123456");
        tapCell(main.get(), "我的档案");
        MyFileActivity file = openStarted(MyFileActivity.class).get();
        // The profile screen shows the greeting, name, department and ID number that the server
        // holds for the user.
        assertEquals(Arrays.asList("zhangsan，欢迎您", "张三", "第一项目部", "110101198506010011"), Arrays.asList(
                text(file, R.id.tv_title_name), text(file, R.id.tv_name_content), text(file, R.id.tv_department_content),
                text(file, R.id.tv_ID_card_code_content)));

        ((EditText) file.findViewById(R.id.et_old_password_content)).setText("654321");
        ((EditText) file.findViewById(R.id.et_new_password_content)).setText("abc789");
        file.findViewById(R.id.btn_save).performClick();
        // A wrong old password is refused with a toast, the screen stays open and the locally
        // stored user is kept.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!file.isFinishing() && DBUserUtils.getUser() != null);

        ((EditText) file.findViewById(R.id.et_old_password_content)).setText("123456");
        tap(file.findViewById(R.id.btn_save));
        // A successful change closes the screen and clears the stored user, so the next sign-in
        // has to go through the login screen.
        waitFor(file::isFinishing);
        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(DBUserUtils.getUser());
        LoginActivity login = openStarted(LoginActivity.class).get();
        signIn(login, "123456");
        // After the change the old password is refused and only the new one signs in, after which
        // the stored user is zhangsan's id u1.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(600);
        signIn(login, "abc789");
        waitFor(login::isFinishing);
        assertEquals("u1", DBUserUtils.getUser().getUserId());

        // 退出 signs out at once
        tapCell(main.get(), "我的档案");
        file = openStarted(MyFileActivity.class).get();
        // The tap alone, with no wait, clears the user and finishes the screen, and the login
        // screen is started next.
        file.findViewById(R.id.tv_next).performClick();
        assertNull(DBUserUtils.getUser());
        assertTrue(file.isFinishing());
        openStarted(LoginActivity.class);
    }

    /**
     * These bytes are stored on the server as the attachment and compared exactly with the saved
     * copy, so any change the download makes to them fails the test.
     */
    private static final byte[] DOCUMENT = {'%', 'P', 'D', 'F', '-', '1', '.', '4', '\n', (byte) 0xE4, (byte) 0xB8, 0, (byte) 0xFF, (byte) 0x80, 13, 10};

    /** Opens the newest notice's attachment from the 公告 screen. */
    private static OpenFileWebViewActivity openAttachment(ActivityController<MainActivity> main) {
        // Both lists are laid out 1920 pixels high so that their first rows exist before they are
        // clicked; the caller relies on its notice being the first row and its file being the
        // first attachment.
        tapCell(main.get(), "公告");
        AnnouncementActivity notices = openStarted(AnnouncementActivity.class).get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layOut(list, 1920);
        list.getChildAt(0).performClick();
        AnnouncementInfoActivity notice = openStarted(AnnouncementInfoActivity.class).get();
        RecyclerView files = notice.findViewById(R.id.recyclerView);
        layOut(files, 1920);
        files.getChildAt(0).performClick();
        return openStarted(OpenFileWebViewActivity.class).get();
    }

    @Test
    public void documentIsSavedAndHandedToAnotherAppAndAMissingOneIsReported() throws Exception {
        OaState.StoredFile stored;
        synchronized (server.state()) {
            // The file is stored and a notice carrying it is published before the app starts, so
            // the first notice list already includes it.
            stored = server.state().storeFile("检查记录.pdf", DOCUMENT);
            server.state().publishNotice("检查通知", "见附件", stored);
        }
        allowStorage();
        ActivityController<MainActivity> main = startApp();
        login(main, "zhangsan", "123456");
        OpenFileWebViewActivity open = openAttachment(main);
        assertEquals("检查记录.pdf", text(open, R.id.tv_title));
        open.findViewById(R.id.tv_next).performClick();
        // The app starts a chooser, and its EXTRA_INTENT holds the VIEW intent for the saved file.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // the other app gets the saved file as a content URI
        File saved = new File(Environment.getExternalStorageDirectory(), view.getData().getLastPathSegment());
        assertEquals("content", view.getData().getScheme());
        // The saved file is found by the URI's last path segment inside external storage, so the
        // content URI must end with the file's name.
        assertArrayEquals(DOCUMENT, Files.readAllBytes(saved.toPath()));

        synchronized (server.state()) {
            // With the stored file removed the server cannot return the attachment, so the second
            // download fails.
            server.state().files.remove(stored.id);
        }
        open = openAttachment(main);
        waitFor(() -> "获取文件失败".equals(ShadowToast.getTextOfLatestToast()));
        // nothing was saved, so there is nothing to hand on
        ShadowToast.reset();
        // Peeking leaves the queue as it is, so the same intent must still be next after the tap;
        // the reset above means the toast checked next was raised by the tap itself.
        Intent before = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        open.findViewById(R.id.tv_next).performClick();
        assertEquals("获取文件失败", ShadowToast.getTextOfLatestToast());
        assertSame(before, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
