/*
 * Robolectric tests, signed in against the test server, cover the notice list: paging, refresh,
 * the detail screen, and its image and document attachments. Other tests check that the safety web
 * page is loaded with the user's token, and the checkup report for a user who has one and for a
 * user who has none. Server state is touched only inside a lock on server.state().
 */
package com.example.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chinarailwayoa.activity.MainActivity;
import com.example.common.arouter.ArouterPathManager;
import com.example.main.R;
import com.example.testsupport.AppTestBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticesSecurityReportTest extends AppTestBase {

    /**
     * The helper takes a view rather than an activity, so it reads inside list rows and, through
     * getDecorView(), inside whole screens.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper with the clock moving, for the refresh layout's animations. */
    private static void settle() {
        // Twenty steps of 100 ms move the clock two seconds in small increments, so animations
        // that post their next frame after each step keep advancing.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void noticesPageRefreshAndOpenWithAttachments() throws Exception {
        ActivityController<MainActivity> main = startApp();
        login(main, "lisi", "123456");
        tapCell(main.get(), "公告");
        AnnouncementActivity notices = openStarted(AnnouncementActivity.class).get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The first page holds 20 notices, newest first.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("年度安全工作总结", text(rows(list).get(0), R.id.tv_notice_title));
        assertEquals("2026-01-23 09:00:00", text(rows(list).get(0), R.id.tv_publish_time));

        SmartRefreshLayout refresh = notices.findViewById(R.id.refresh_layout);
        // Each trigger of the refresh layout is wrapped in settle() calls, so its animation runs
        // out before the next action.
        settle();
        refresh.autoLoadMore();
        settle();
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        // Load-more appends the last three notices (20 + 3 = 23), and the oldest sits at index 22.
        assertEquals(23, list.getAdapter().getItemCount());
        List<View> all = rows(list);
        assertEquals("2026-01-01 09:00:00", text(all.get(22), R.id.tv_publish_time));

        // a notice published meanwhile shows first after a refresh, which starts again at page 1
        synchronized (server.state()) {
            server.state().publishNotice("防汛演练通知", "周五下午防汛演练。");
        }
        settle();
        refresh.autoRefresh();
        settle();
        // The list goes back to 20 rows, not 24, because the refresh replaces the list with page 1
        // instead of adding to it.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("防汛演练通知", text(rows(list).get(0), R.id.tv_notice_title));

        // After the refresh, row 1 is the notice that was first before, so the detail screen shows
        // its title, time and content.
        rows(list).get(1).performClick();
        AnnouncementInfoActivity info = openStarted(AnnouncementInfoActivity.class).get();
        assertEquals("年度安全工作总结", text(info.getWindow().getDecorView(), R.id.tv_notice_title));
        assertEquals("2026-01-23 09:00:00", text(info.getWindow().getDecorView(), R.id.tv_publish_time));
        assertEquals("年度安全工作总结，请各部门认真落实。", text(info.getWindow().getDecorView(), R.id.tv_notice_content));
        List<View> files = rows(info.findViewById(R.id.recyclerView));
        // The detail screen lists two attachments: the document at index 0 and the image at index
        // 1.
        assertEquals(2, files.size());
        assertEquals("安全工作总结.txt", text(files.get(0), R.id.tv_item_add_file));

        // the image opens full screen, loaded from the server
        files.get(1).performClick();
        PhotoViewActivity photo = openStarted(PhotoViewActivity.class).get();
        assertEquals("现场.png", text(photo.getWindow().getDecorView(), R.id.tv_title));
        ImageView image = photo.findViewById(R.id.iv_photo);
        // The image is fetched from the server after the screen opens, so the test waits for a
        // drawable.
        waitFor(() -> image.getDrawable() != null);

        // the document is downloaded and handed to another app from the reader screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // This relies on the storage permissions granted just above, because the download is
        // written into external storage.
        files.get(0).performClick();
        OpenFileWebViewActivity reader = openStarted(OpenFileWebViewActivity.class).get();
        assertEquals("安全工作总结.txt", text(reader.getWindow().getDecorView(), R.id.tv_title));
        File storage = Environment.getExternalStorageDirectory();
        // The wait is for exactly one .txt file in external storage, so no other .txt file may be
        // there when the test starts.
        waitFor(() -> storage.listFiles((dir, name) -> name.endsWith(".txt")).length == 1);
        File saved = storage.listFiles((dir, name) -> name.endsWith(".txt"))[0];
        assertEquals("2026年度安全工作总结：全年无重大事故。", okio.Okio.buffer(okio.Okio.source(saved)).readUtf8());
        reader.findViewById(R.id.tv_next).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser wraps the VIEW intent, and the URI in that intent ends with the saved file's
        // name.
        assertEquals(saved.getName(), chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getData().getLastPathSegment());
    }

    @Test
    public void securityPageOpensWithTheUsersToken() {
        ActivityController<MainActivity> main = startApp();
        login(main, "lisi", "123456");
        tapCell(main.get(), "安全大数据");
        SecurityDataAcitvity page = openStarted(SecurityDataAcitvity.class).get();
        LinearLayout parent = page.findViewById(R.id.ll_web);
        // The web view is added to ll_web after the page opens, so the test waits for a child
        // before looking the view up by id.
        waitFor(() -> parent.getChildCount() > 0);
        android.webkit.WebView web = parent.findViewById(com.example.chinarailwayoa.R.id.web_parent_layout_id);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String token;
        synchronized (server.state()) {
            // On the server, lisi's record is keyed u2, and its h5token is the value the page must
            // put into the URL.
            token = server.state().users.get("u2").get("h5token").getAsString();
        }
        // The expected URL is the server base from the oa.server system property, followed by
        // safety/#/app?token= and then the token.
        assertEquals(System.getProperty("oa.server") + "safety/#/app?token=" + token, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void reportOfAUserWhoHasOneAndOfOneWhoHasNone() {
        ActivityController<MainActivity> main = startApp();
        login(main, "zhangsan", "123456");
        // The report screen is opened through its ArouterPathManager route rather than through a
        // home-screen cell.
        ArouterPathManager.startActivity(ArouterPathManager.CHECKUPMANAGEMENT_ACTIVITY);
        CheckupManagementActivity report = openStarted(CheckupManagementActivity.class).get();
        TextView date = report.findViewById(R.id.tv_examination_date);
        // The report arrives after the screen opens, so the test waits for the date before reading
        // the other fields.
        waitFor(() -> date.getText().length() > 0);
        assertEquals("2026-01-15", date.getText().toString());
        assertEquals("市职业病防治院", text(report.getWindow().getDecorView(), R.id.tv_hospital));
        assertEquals("可继续从事原岗位作业", text(report.getWindow().getDecorView(), R.id.tv_conclusion));
        LinearLayout items = report.findViewById(R.id.ll_items);
        // Each checkup item becomes one TextView child of ll_items, and zhangsan's report has
        // three.
        assertEquals(3, items.getChildCount());
        assertEquals("听力：正常", ((TextView) items.getChildAt(0)).getText().toString());

        // another user, who has had no examination, gets the server's word and an empty report
        main.get().findViewById(R.id.tv_sign_out).performClick();
        login(main, "wangwu", "123456");
        ArouterPathManager.startActivity(ArouterPathManager.CHECKUPMANAGEMENT_ACTIVITY);
        CheckupManagementActivity none = openStarted(CheckupManagementActivity.class).get();
        waitFor(() -> "暂无体检报告".equals(ShadowToast.getTextOfLatestToast()));
        // With no report, ll_items stays empty and the date text is an empty string.
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.ll_items)).getChildCount());
        assertEquals("", text(none.getWindow().getDecorView(), R.id.tv_examination_date));
    }
}
