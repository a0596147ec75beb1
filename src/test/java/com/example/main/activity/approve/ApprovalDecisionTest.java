/*
 * Drives the approval screens from the home screen under Robolectric and checks both what each
 * screen shows and what the test server's in-memory state holds afterwards. A typical path logs in
 * as an approver, opens the waiting list and a detail with its trail, and agrees or rejects on the
 * confirm screen. It then logs in as the proposer to see the result in their own list, trail and
 * status filter. Shared helpers start screens, wait for background work and read list rows. Every
 * read or change of server.state() here holds that object's monitor. Copies of the first
 * application are added before the app starts, so lists run past a first page of 20 rows.
 */
package com.example.main.activity.approve;

import static com.example.main.activity.approve.ApplicationSubmitTest.refuseSessions;
import static com.example.main.activity.approve.ApplicationSubmitTest.restoreSessions;
import static com.example.main.activity.approve.ApplicationSubmitTest.unwind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.chinarailwayoa.activity.MainActivity;
import com.example.common.greendao.database.DBUserUtils;
import com.example.common.param.GlobalConstant;
import com.example.main.R;
import com.example.main.activity.PhotoViewActivity;
import com.example.testsupport.AppTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Issue 10: the approval lists, the detail with its trail, and agreeing or rejecting with a signature. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalDecisionTest extends AppTestBase {

    /** The user has let the app read and write storage (the detail screen asks first). */
    @Before
    public void grantStorage() {
        // Granted on the application's shadow, so every activity started in the test already holds
        // both permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void approverAgreesWithCommentAndNewSignatureThenProposerSeesTheTrail() throws Exception {
        // The approver logs in, finds one application waiting, agrees to it with a comment after
        // replacing their signature, and then the proposer sees the decision, comment and
        // signature in the trail.
        ActivityController<MainActivity> main = startApp();
        login(main, "zhaoliu", "123456");
        ApprovalActivity approval = openApproval(main);
        MyApproveActivity mine = openMyApprovals(approval);
        // Tab 0 of the pager is the waiting list; tab 1 is the list of ones already decided.
        List<View> waiting = rows(tab(mine, 0));
        assertEquals(Arrays.asList("张三的请假申请"), names(waiting));
        // The round head shows only the first character of the proposer's name.
        assertEquals("张", ((TextView) waiting.get(0).findViewById(R.id.tv_head)).getText().toString());
        assertEquals("2026-03-02 08:30:00", ((TextView) waiting.get(0).findViewById(R.id.tv_apply_time_content)).getText().toString());

        waiting.get(0).findViewById(R.id.rl_apply).performClick();
        ApprovalInfoActivity info = openStarted(ApprovalInfoActivity.class).get();
        List<String> detail = shown(info);
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("部门: 第一项目部", "事由: 家中有事",
                "详细说明: 需回家处理事务两天", "请假类型: 事假", "工作交接: 已交接", "开始日期: 2026-03-05")));
        // With no decision yet, the trail's last row is the start entry, written as name, action
        // and time.
        assertEquals("张三发起审批 2026-03-02 08:30:00", detail.get(detail.size() - 1));
        // The agree and reject bar shows because the logged-in user is the application's current
        // approver.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_bottom_item).getVisibility());

        info.findViewById(R.id.btn_submit).performClick();
        ConfirmActivity confirm = openStarted(ConfirmActivity.class).get();
        assertEquals("确认同意", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        ((TextView) confirm.findViewById(R.id.ed_text_context)).setText("同意请假");
        // offline, the picked signature gets the no-network message from the compression thread and the loading dialog closes
        ConnectivityManager net = (ConnectivityManager) confirm.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that the network can be restored once the offline
        // attempt has been checked.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        chooseSignature(confirm);
        // Read right after choosing, while the loading dialog is the latest one; a later dialog
        // would otherwise replace it in this reference.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // Both conditions are needed: the no-network toast shows the attempt failed, and the
        // hidden dialog shows the screen recovered.
        waitFor(() -> GlobalConstant.TOAST_NO_NET.equals(ShadowToast.getTextOfLatestToast()) && !loading.isShowing());
        shadowOf(net).setActiveNetworkInfo(online);
        // Online again, the same pick now uploads and returns the new file id that the trail's
        // signature must later open.
        String signature = pickSignature(confirm);
        tap(confirm.findViewById(R.id.btn_submit));
        // The confirm screen finishing marks the point when the submit answer has arrived.
        waitFor(confirm::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        unwind(Arrays.asList(mine, info, confirm));
        // Both the detail and the list must be finishing, so a submit closes the whole chain back
        // to the approval menu.
        assertTrue(info.isFinishing() && mine.isFinishing());
        synchronized (server.state()) {
            JsonObject a1 = server.state().applications.get(0);
            JsonArray track = a1.getAsJsonArray("approveTrack");
            // One decision gives exactly one trail entry, by the approver, carrying the typed
            // comment.
            assertEquals(1, track.size());
            assertEquals("u4", track.get(0).getAsJsonObject().get("resolveUserId").getAsString());
            assertEquals("同意请假", track.get(0).getAsJsonObject().get("approveAdvice").getAsString());
            // An agreed application is stored with status "1", and its approver index now points
            // at the next approver in the list.
            assertEquals("1", a1.get("examineStatus").getAsString());
            assertEquals("u6", a1.getAsJsonArray("approvers").get(a1.get("approverIndex").getAsInt()).getAsString());
        }

        Thread.sleep(600);
        // Opening the list again loads it fresh from the server, so the agreed application has
        // left the waiting tab.
        mine = openMyApprovals(approval);
        waitFor(() -> "数据为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(tab(mine, 0)).isEmpty());
        tapTitle(mine, "我已审批的");
        // The lambda below needs an effectively final variable, and mine itself is reassigned
        // above.
        MyApproveActivity shownMine = mine;
        // Switching tabs loads the decided list on demand, so its rows appear only after that
        // answer.
        waitFor(() -> !rows(tab(shownMine, 1)).isEmpty());
        assertEquals(Arrays.asList("张三的请假申请"), names(rows(tab(mine, 1))));

        main.get().findViewById(R.id.tv_sign_out).performClick();
        login(main, "zhangsan", "123456");
        MyInitiateActivity initiated = openMyApplications(openApproval(main));
        assertEquals(Arrays.asList("张三的请假申请", "张三的动火作业申请"), names(rows(initiated)));
        assertEquals("2026-03-02 08:30:00", ((TextView) rows(initiated).get(0).findViewById(R.id.tv_apply_time_content)).getText().toString());
        rows(initiated).get(0).findViewById(R.id.rl_apply).performClick();
        ApprovalInfoActivity own = openStarted(ApprovalInfoActivity.class).get();
        // For the proposer the trail holds the start entry and then the decision, so the last row
        // is the decision.
        List<View> trail = rows(own);
        View decision = trail.get(trail.size() - 1);
        List<String> lines = shown(own);
        assertEquals("张三发起审批 2026-03-02 08:30:00", lines.get(lines.size() - 2));
        // The decision line starts with the approver's name and the action, then a newline and the
        // comment in quotes; the signature time follows and is not checked.
        assertTrue(lines.toString(), lines.get(lines.size() - 1).startsWith("赵六同意\n\"同意请假\" "));
        // The proposer is not an approver, so the decision bar stays hidden.
        assertEquals(View.GONE, own.findViewById(R.id.ll_bottom_item).getVisibility());
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        // Each call removes one queued intent, so looping until null empties the queue.
        while (system.getNextStartedActivity() != null) {
            // the screens opened so far (login among them) are not what this tap starts
        }
        decision.findViewById(R.id.iv_img_name).performClick();
        // The tap may start the photo screen from a callback; peeking waits without taking the
        // intent off the queue.
        waitFor(() -> system.peekNextStartedActivity() != null);
        Intent photo = system.getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        // The photo screen is asked for the file id of the signature uploaded online above.
        assertEquals(signature, photo.getStringExtra("fileId"));
    }

    @Test
    public void rejectedApplicationShowsUnderTheProposersRejectedFilter() throws Exception {
        // Rejecting stores status "0"; the proposer then finds the application with the rejected
        // filter and no other row.
        ActivityController<MainActivity> main = startApp();
        login(main, "zhaoliu", "123456");
        MyApproveActivity mine = openMyApprovals(openApproval(main));
        rows(tab(mine, 0)).get(0).findViewById(R.id.rl_apply).performClick();
        ApprovalInfoActivity info = openStarted(ApprovalInfoActivity.class).get();
        // The reject button opens the same confirm screen as agreeing, with a different title.
        info.findViewById(R.id.btn_rejected).performClick();
        ConfirmActivity confirm = openStarted(ConfirmActivity.class).get();
        assertEquals("确认拒绝", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        ((TextView) confirm.findViewById(R.id.ed_text_context)).setText("与检修时间冲突");
        confirm.findViewById(R.id.btn_submit).performClick();
        waitFor(confirm::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            JsonObject a1 = server.state().applications.get(0);
            assertEquals("0", a1.get("examineStatus").getAsString());
            assertEquals("与检修时间冲突", a1.getAsJsonArray("approveTrack").get(0).getAsJsonObject().get("approveAdvice").getAsString());
        }

        main.get().findViewById(R.id.tv_sign_out).performClick();
        login(main, "zhangsan", "123456");
        MyInitiateActivity initiated = openMyApplications(openApproval(main));
        // Before filtering, the proposer's list holds both of their applications.
        assertEquals(2, rows(initiated).size());
        // The arrow opens the filter as a popup window; its status field opens a wheel dialog.
        initiated.findViewById(R.id.iv_next).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tv_processing_status_content).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(picker, NumberPicker.class);
        // Index 1 of the wheel is the rejected status; setting the value picks it without
        // scrolling.
        assertEquals("驳回", wheel.getDisplayedValues()[1]);
        wheel.setValue(1);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("驳回", ((TextView) filter.findViewById(R.id.tv_processing_status_content)).getText().toString());
        filter.findViewById(R.id.btn_confirm).performClick();
        // Confirming the filter reloads the list from the server, so the wait is for the filtered
        // answer.
        waitFor(() -> rows(initiated).size() == 1);
        assertEquals(Arrays.asList("张三的请假申请"), names(rows(initiated)));
    }

    /**
     * 25 applications, 24 of them zhangsan's: on 我发起的 and 全部审批 a load-more that the server
     * refuses asks for its page again, and a filter confirmed after paging shows its own first
     * page and pages on.
     */
    @Test
    public void listsPageOnAfterARefusedLoadMoreAndAFilter() {
        // 22 copies plus the existing applications make 25, of which 24 belong to the proposer.
        // Their list shows 20, the refused load-more keeps 20, and the retried load-more adds 4 to
        // make 24. The completed filter leaves 1. The all list pages 20 then 25 and then reports
        // nothing more. Its in-progress filter holds the 22 copies and their original, 23 in all:
        // 20 on the first page and 3 on the next.
        copyFirstApplication(22);
        ActivityController<MainActivity> main = startApp();
        login(main, "zhangsan", "123456");
        ApprovalActivity approval = openApproval(main);
        MyInitiateActivity initiated = openMyApplications(approval);
        assertEquals(20, rows(initiated).size());
        loadMoreRefused(initiated);
        loadMore(initiated);
        assertEquals(24, rows(initiated).size());
        filter(initiated, "已完成");
        waitFor(() -> rows(initiated).size() == 1);
        assertEquals(Arrays.asList("张三的动火作业申请"), names(rows(initiated)));

        // tap is used here rather than performClick on the approval menu, which has stayed open
        // behind the list.
        tap(approval.findViewById(R.id.rl_all_approval));
        AllApprovalActivity all = openStarted(AllApprovalActivity.class).get();
        waitFor(() -> rows(all).size() == 20);
        loadMoreRefused(all);
        loadMore(all);
        assertEquals(25, rows(all).size());
        loadMore(all);
        // A load-more after the last page gets the all-loaded toast instead of more rows.
        assertEquals("已加载全部内容", ShadowToast.getTextOfLatestToast());
        filter(all, "审批中");
        waitFor(() -> rows(all).size() == 20);
        loadMore(all);
        assertEquals(23, rows(all).size());
    }

    /** 25 waiting: a load-more tried offline, the tab shown again, a filter applied; each pages on from the right page. */
    @Test
    public void pendingListPagesFromTheRightPage() {
        // 24 copies plus the original give 25 waiting for the approver: 20 on page one and 5 on
        // page two.
        copyFirstApplication(24);
        ActivityController<MainActivity> main = startApp();
        login(main, "zhaoliu", "123456");
        MyApproveActivity mine = openMyApprovals(openApproval(main));
        assertEquals(20, rows(tab(mine, 0)).size());
        ConnectivityManager net = (ConnectivityManager) mine.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the load-more cannot fetch, and the next load-more online must
        // still ask for page two to reach 25.
        shadowOf(net).setActiveNetworkInfo(null);
        loadMore(mine);
        shadowOf(net).setActiveNetworkInfo(online);
        loadMore(mine);
        assertEquals(25, rows(tab(mine, 0)).size());

        tapTitle(mine, "我已审批的");
        // The decided tab is empty here, and its empty toast shows that its load has finished
        // before switching back.
        waitFor(() -> "数据为空".equals(ShadowToast.getTextOfLatestToast()));
        tapTitle(mine, "待我审批的");
        // Shown again, the waiting tab reloads from page one, so 20 rows and then 25 after one
        // load-more.
        waitFor(() -> rows(tab(mine, 0)).size() == 20);
        loadMore(mine);
        assertEquals(25, rows(tab(mine, 0)).size());

        mine.findViewById(R.id.iv_next).performClick();
        // Confirming the filter with its default values also reloads from page one, back to 20
        // rows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, rows(tab(mine, 0)).size());
    }

    /** Adds copies of the stand-in's first application (zhangsan's, waiting for zhaoliu). */
    private static void copyFirstApplication(int times) {
        // Must run before the app loads any list. A deep copy keeps the added entries independent
        // of the original, and the ids "a1-0", "a1-1" and so on keep every id distinct.
        synchronized (server.state()) {
            for (int i = 0; i < times; i++) {
                JsonObject copy = server.state().applications.get(0).deepCopy();
                copy.addProperty("id", "a1-" + i);
                server.state().applications.add(copy);
            }
        }
    }

    /** Pulls the list up past its end and waits for the page to be asked for and answered. */
    private static void loadMore(Activity list) {
        // Activity screens keep their list inside the layout with this id.
        loadMore((SmartRefreshLayout) list.findViewById(R.id.refresh_layout));
    }

    /** The same on the list of 待我审批的. */
    private static void loadMore(MyApproveActivity mine) {
        // In the pager, each tab's list sits directly inside its own refresh layout.
        loadMore((SmartRefreshLayout) tab(mine, 0).getParent());
    }

    private static void loadMore(SmartRefreshLayout list) {
        // Starts the load-more as if pulled. Idling two seconds of main-looper time runs the
        // delayed steps that send the request, and the wait covers the loading dialog that closes
        // on the answer.
        list.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void loadMoreRefused(Activity list) {
        // The returned map holds the sessions that refuseSessions took away; restoring it
        // afterwards lets later requests succeed.
        Map<String, String> sessions = refuseSessions();
        // Cleared so that the check below can only see a toast from this load.
        ShadowToast.reset();
        loadMore(list);
        // The server's refusal text reaches the user as a toast.
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        restoreSessions(sessions);
    }

    /** Picks the status in the list's filter and confirms it. */
    private static void filter(Activity list, String status) {
        tap(list.findViewById(R.id.iv_next));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tv_processing_status_content).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(picker, NumberPicker.class);
        // The wheel's value is the index of the status among its displayed values.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(status));
        picker.findViewById(R.id.tv_finish).performClick();
        filter.findViewById(R.id.btn_confirm).performClick();
    }

    private static ApprovalActivity openApproval(ActivityController<MainActivity> main) {
        // The home grid cell starts the approval menu, and openStarted builds the screen from that
        // intent.
        tapCell(main.get(), "审批");
        return openStarted(ApprovalActivity.class).get();
    }

    /** 我的审批: the 待我审批的 tab shows once loaded. */
    private static MyApproveActivity openMyApprovals(ApprovalActivity approval) {
        approval.findViewById(R.id.rl_approval).performClick();
        MyApproveActivity mine = openStarted(MyApproveActivity.class).get();
        // tab gives null until the first tab's fragment has a view, so this wait must come first.
        waitFor(() -> tab(mine, 0) != null);
        // Either rows arrive or the empty-data toast shows; both mean the load has ended.
        waitFor(() -> !rows(tab(mine, 0)).isEmpty() || "数据为空".equals(ShadowToast.getTextOfLatestToast()));
        return mine;
    }

    private static MyInitiateActivity openMyApplications(ApprovalActivity approval) {
        approval.findViewById(R.id.rl_initiate).performClick();
        MyInitiateActivity initiated = openStarted(MyInitiateActivity.class).get();
        // Waits for at least one row, so this fits only a proposer with an application.
        waitFor(() -> !rows(initiated).isEmpty());
        return initiated;
    }

    /** Tapping the signature, choosing a new image in the album; returns the file id the server then holds. */
    private static String pickSignature(ConfirmActivity confirm) throws IOException {
        chooseSignature(confirm);
        waitFor(() -> "签名已修改".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            // The server holds the user's new signature id, which must differ from the old one,
            // name a stored file and match the user saved in the local database.
            String id = server.state().users.get("u4").get("signature").getAsString();
            assertNotEquals("sig-u4", id);
            assertTrue(server.state().files.containsKey(id));
            assertEquals(id, DBUserUtils.getUser().getSignature());
            return id;
        }
    }

    private static void chooseSignature(ConfirmActivity confirm) throws IOException {
        // Writes a small PNG, decoded from the embedded Base64 text, into the cache directory for
        // the album result to point at.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        }
        tap(confirm.findViewById(R.id.iv_signature));
        // The signature tap opens a chooser dialog; its album entry starts the image grid for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), album.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = png.getAbsolutePath();
        item.name = png.getName();
        // The chosen image comes back as a one-item list under the picker's result key, with the
        // picker's result code.
        shadowOf(confirm).receiveResult(album.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(item))));
    }

    private static RecyclerView tab(MyApproveActivity mine, int index) {
        ViewPager pager = mine.findViewById(R.id.viewpager);
        // The adapter's fragment for the index is used; its view is null until that fragment has
        // been created.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return page == null ? null : page.findViewById(R.id.recyclerView);
    }

    private static void tapTitle(Activity activity, String title) {
        ViewGroup indicator = activity.findViewById(R.id.indicator);
        for (TextView view : all(indicator, TextView.class)) {
            // Only visible titles are searched; the first one whose text matches is clicked.
            if (title.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * Each row's name field, in list order.
     */
    private static List<String> names(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Each row of the screen's list as its texts joined by a space. */
    private static List<String> shown(Activity activity) {
        List<String> lines = new ArrayList<>();
        for (View row : rows(activity)) {
            StringBuilder line = new StringBuilder();
            for (TextView text : all(row, TextView.class)) {
                // A space goes between texts but not before the first: a row with "A" and "B"
                // gives "A B".
                line.append(line.length() == 0 ? "" : " ").append(text.getText());
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = all(root, type);
        // The first match in depth-first order, the root itself coming before its children; null
        // if none.
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Views that are not visible are skipped together with all their children, so hidden
        // layouts add nothing.
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
