/*
 * Robolectric tests that drive the hazard-processing screens end to end: log in as one account,
 * open the lists screen from the home grid, open a hazard's detail screen, then its process page,
 * and check visible rows, steps, tabs and toasts alongside the hazard records kept in the server
 * state. Each screen is opened with request code 500 from the one before and caught with
 * openForResult, and the newest controller is kept in a field that the helpers read. A successful
 * step finishes the process page with result 500, which closeChain passes back to the detail
 * screen and then to the lists. Every read or edit of server state holds that state's lock.
 */
package com.example.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.chinarailwayoa.activity.MainActivity;
import com.example.main.R;
import com.example.testsupport.AppTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * 处理中隐患: the seeded hazard h1 (张三's, waiting for 赵六) goes through its life as each user
 * takes their step from the home grid: receive, assign 孙七 with dates, 孙七's result with a photo,
 * 赵六's review to done.
 */
@RunWith(RobolectricTestRunner.class)
public class HazardProcessTest extends AppTestBase {
    /**
     * The trailing space lets H1 plus a status match ROW's "region status" output, such as "一号工地北侧
     * 待接收".
     */
    private static final String H1 = "一号工地北侧 ";
    /**
     * Turns a list row into its region and state texts, joined by one space.
     */
    private static final Function<View, String> ROW = row -> text(row, R.id.tv_region_content) + " " + text(row, R.id.tv_state);
    /**
     * Turns a step row into its name and status texts, joined by one space, the format that
     * steps() and the flow screen comparison use.
     */
    private static final Function<View, String> STEP = row -> text(row, R.id.tv_heard_name) + " " + text(row, R.id.tv_status_content);

    /**
     * Each of these four controllers is replaced when its screen is opened again, so the helpers
     * always act on the most recent instance.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<DangerousProcessActivity> lists;
    private ActivityController<DangerousInfoActivity> info;
    private ActivityController<ProcessDangerousActivity> process;

    @Before
    public void grant() {
        // Granted before each test because the photo steps use the album, the camera and cached
        // image files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void hazardGoesFromReceiptToDoneAsEachUserTakesTheirStep() throws Exception {
        // The home screen stays open for the whole test, and switchUser signs out and back in on
        // this same controller.
        main = startApp();
        login(main, "zhaoliu", "123456");
        openLists();
        // Tab 0 holds only h1, tab 1 is empty, and tab 2 also lists h1 among others.
        assertEquals(Arrays.asList(H1 + "待接收"), rows(0));
        assertEquals(Arrays.asList(), rows(1));
        assertTrue(rows(2).contains(H1 + "待接收"));
        openInfo(H1 + "待接收");
        assertEquals(Arrays.asList("张三 上报隐患"), steps());
        assertEquals("接收", text(info.get(), R.id.btn_process));
        RecyclerView photos = info.get().findViewById(R.id.recyclerView);
        // Binds every photo row so that child 0 exists before it is clicked.
        bound(photos, row -> "");
        photos.getChildAt(0).findViewById(R.id.iv_item_img).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), view.getComponent().getClassName());
        // The seeded report photo is opened by its file id alone.
        assertEquals("img-1", view.getStringExtra("fileId"));

        tap(info.get().findViewById(R.id.btn_process));
        // Receiving reloads the detail screen, and its button then reads 处理 in place of 接收.
        waitFor(() -> "处理".contentEquals(text(info.get(), R.id.btn_process)));
        assertEquals("2", hazard().get("statusCode").getAsString());
        // Counts java.util.Timer threads before the process page opens, so that after the page is
        // destroyed the count can be checked to return to this value.
        long timersBefore = timers();
        openProcess();
        // With the hazard received, the process page offers four tabs. The assign tab is index 1.
        assertEquals(Arrays.asList("处理结果", "指派经办人", "整改方案", "撤销"), tabs());
        View assign = tab(1);
        tap(assign.findViewById(R.id.tv_responsible_person));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The assignee picker is a list dialog. Its items are read so that the chosen person's
        // index is found by name rather than by position.
        List<CharSequence> names = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        assertTrue(names.toString(), names.contains("孙七"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(names.indexOf("孙七"));
        pickTime(assign.findViewById(R.id.tv_statr_date), 2026, 3, 5, 8);
        pickTime(assign.findViewById(R.id.tv_end_date), 2026, 3, 7, 10);
        // The two picked times are 50 hours apart, which the page shows as 2 days, 2 hours and 0
        // minutes.
        waitFor(() -> "2天2小时0分钟".contentEquals(text(assign, R.id.tv_total_time)));
        tap(assign.findViewById(R.id.btn_submit));
        // Submitting without a requirement is refused with a toast, and the server status stays 2.
        assertEquals("整改要求不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("2", hazard().get("statusCode").getAsString());
        refusesCleared(assign, R.id.et_claim, "整改要求不能为空");
        ((EditText) assign.findViewById(R.id.et_claim)).setText("加固护栏");
        tap(assign.findViewById(R.id.btn_submit));
        closeChain();
        // the assign page's date check timer ends with its screen
        process.pause().stop().destroy();
        waitFor(() -> timers() == timersBefore);
        JsonObject h = hazard();
        assertEquals("3", h.get("statusCode").getAsString());
        // The hazard now waits for the id expected for the chosen assignee, and requireFrom keeps
        // the picked start time in ISO form down to the minute.
        assertEquals("u5", h.get("latestReceiptUserId").getAsString());
        assertEquals("2026-03-05T08:00", h.get("requireFrom").getAsString());

        switchUser("sunqi");
        openLists();
        assertEquals(Arrays.asList(H1 + "整改中"), rows(0));
        assertTrue(rows(2).contains(H1 + "整改中"));
        openInfo(H1 + "整改中");
        // The third step shows the assignment: its manager, requirement and time span are read
        // from that row.
        assertEquals(Arrays.asList("张三 上报隐患", "赵六 待指派整改", "赵六 整改中"), steps());
        View assigned = ((RecyclerView) info.get().findViewById(R.id.rv_process)).getChildAt(2);
        assertEquals("孙七", text(assigned, R.id.tv_manager_nmame));
        assertEquals("加固护栏", text(assigned, R.id.tv_rectification_requirements));
        assertEquals("2026-03-05 08:00至2026-03-07 10:00", text(assigned, R.id.tv_requirements_time));
        assertEquals("处理", text(info.get(), R.id.btn_process));
        tap(info.get().findViewById(R.id.btn_process));
        openProcess();
        // The assignee's process page has only the result tab.
        assertEquals(Arrays.asList("提交验收"), tabs());
        View result = tab(0);
        pickFromAlbum(result, "护栏.png");
        // and a camera shot, taken off again in the grid: only the album's photo is uploaded
        RecyclerView grid = result.findViewById(R.id.rv_img_list);
        // With one photo in the grid, child 1 is the add cell. Tapping it opens the source dialog,
        // where the camera is chosen.
        grid.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(process.get()).getNextStartedActivityForResult();
        // The generated PNG is copied to the file the image picker expects a camera shot in, so
        // the RESULT_OK with no data finds a real image.
        Files.copy(photo().toPath(), ImagePicker.getInstance().getTakeImageFile().toPath());
        shadowOf(process.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        layout(result);
        // After the camera shot, child 1 is that shot, and its delete button removes it, leaving
        // only the album photo.
        grid.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        layout(result);
        refusesCleared(result, R.id.et_process_result, "处理结果不能为空");
        ((EditText) result.findViewById(R.id.et_process_result)).setText("护栏已加固");
        // the cache can't take the compressed copy (a file stands where its folder goes): the failure closes the loading dialog
        File blocker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compress");
        assertTrue(blocker.createNewFile());
        tap(result.findViewById(R.id.btn_submit));
        // Waits until the failure toast appears and the loading dialog is closed, so the second
        // submit starts from an idle page.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("compress failed") && !ShadowDialog.getLatestDialog().isShowing());
        // With the blocking file gone, the next submit can compress and upload.
        assertTrue(blocker.delete());
        tap(result.findViewById(R.id.btn_submit));
        closeChain();
        h = hazard();
        assertEquals("4", h.get("statusCode").getAsString());
        JsonObject step = h.getAsJsonArray("processes").get(3).getAsJsonObject();
        assertEquals("护栏已加固", step.get("result").getAsString());
        // Only one image reaches step 3, because the camera shot was removed before submitting.
        assertEquals(1, step.getAsJsonArray("images").size());
        String image = step.getAsJsonArray("images").get(0).getAsString();
        // Images are stored as "fileId|name". The album name 护栏.png comes back with a .jpg
        // extension, the name of the compressed copy.
        assertTrue(image, image.endsWith("|护栏.jpg"));
        synchronized (server.state()) {
            // The part before '|' must be a file id the server actually holds.
            assertTrue(server.state().files.containsKey(image.substring(0, image.indexOf('|'))));
        }

        String doc;
        synchronized (server.state()) {
            // A PDF is stored and then linked into step 3's files directly in server state, so the
            // detail screen lists it after the step's image.
            doc = server.state().storeFile("方案.pdf", "%PDF-1.4".getBytes()).id + "|方案.pdf";
            hazardNamed("h1").getAsJsonArray("processes").get(3).getAsJsonObject().getAsJsonArray("files").add(doc);
        }

        switchUser("zhaoliu");
        openLists();
        assertEquals(Arrays.asList(H1 + "待提交"), rows(0));
        openInfo(H1 + "待提交");
        assertEquals(Arrays.asList("张三 上报隐患", "赵六 待指派整改", "赵六 整改中", "孙七 待提交"), steps());
        // Step 0 shows only the seeded report photo.
        assertEquals(Arrays.asList("img-1|现场.png"), files(0));
        assertEquals(Arrays.asList(image, doc), files(3));
        ((RecyclerView) ((RecyclerView) info.get().findViewById(R.id.rv_process)).getChildAt(3).findViewById(R.id.rv_img_list))
                .getChildAt(1).findViewById(R.id.tv_item_add_file).performClick();
        Intent open = openStarted(OpenFileWebViewActivity.class).get().getIntent();
        // The viewer gets the id and name as separate extras, which rejoin to the stored string.
        assertEquals(doc, open.getStringExtra("fileId") + "|" + open.getStringExtra("fileName"));
        assertEquals("护栏已加固", text(((RecyclerView) info.get().findViewById(R.id.rv_process)).getChildAt(3), R.id.tv_process_result));
        tap(info.get().findViewById(R.id.btn_process));
        openProcess();
        // The reviewer's process page has an approve tab and a reject tab, and each refuses an
        // empty opinion.
        assertEquals(Arrays.asList("审核意见", "驳回"), tabs());
        refusesCleared(tab(1), R.id.et_dismiss_opinion, "驳回意见不能为空");
        View review = tab(0);
        refusesCleared(review, R.id.et_audit_opinion, "审核意见不能为空");
        ((EditText) review.findViewById(R.id.et_audit_opinion)).setText("验收合格");
        tap(review.findViewById(R.id.btn_submit));
        closeChain();
        assertEquals("100", hazard().get("statusCode").getAsString());

        openLists();
        // Once done, the hazard leaves tab 0 but stays in tab 2 as 已完成.
        assertEquals(Arrays.asList(), rows(0));
        assertTrue(rows(2).contains(H1 + "已完成"));
        openInfo(H1 + "已完成");
        assertEquals(Arrays.asList("张三 上报隐患", "赵六 待指派整改", "赵六 整改中", "孙七 待提交", "赵六 已完成"), steps());
        // The action button is hidden on a finished hazard. Only the process-flow button remains.
        assertEquals(View.GONE, info.get().findViewById(R.id.btn_process).getVisibility());
        tap(info.get().findViewById(R.id.btn_process_flow));
        ActivityController<ProcessFlowActivity> flow = openStarted(ProcessFlowActivity.class);
        // The flow screen lists the same "name status" steps as the detail screen.
        assertEquals(steps(), bound(flow.get().findViewById(R.id.recyclerView), STEP));

        // 25 hazards waiting: page 1, load more, another tab and back shows page 1 again
        synchronized (server.state()) {
            // Makes 25 copies of h1, each with its own id and waiting for u4, and appends them to
            // the server's hazard list.
            for (int i = 0; i < 25; i++) {
                JsonObject copy = hazardNamed("h1").deepCopy();
                copy.addProperty("id", "h1-" + i);
                copy.addProperty("latestReceiptUserId", "u4");
                server.state().hazards.add(copy);
            }
        }
        openLists();
        // Tab 0 first shows a page of 20 rows out of the 25 copies.
        assertEquals(20, rows(0).size());
        // a load-more tried offline: the next one still gets page 2
        ConnectivityManager net = (ConnectivityManager) lists.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // Removing the active network makes the first load-more attempt run offline. The later
        // attempt must still fetch page 2 rather than skip it.
        shadowOf(net).setActiveNetworkInfo(null);
        ((SmartRefreshLayout) tab(lists.get(), 0).findViewById(R.id.refresh_layout)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(net).setActiveNetworkInfo(online);
        ((SmartRefreshLayout) tab(lists.get(), 0).findViewById(R.id.refresh_layout)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second page adds the remaining 5 rows, for 25 in total.
        assertEquals(25, rows(0).size());
        // Showing tab 1 and then tab 0 again reloads tab 0 from page 1, so it is back to 20 rows.
        rows(1);
        assertEquals(20, rows(0).size());
    }

    /**
     * 赵六 moves h1 to 第二项目部, whose manager 李四 receives it and is the one it waits for; 李四
     * receives h3 for the safety department and assigns 王五 on its page, who sends his result on
     * to the safety department's acceptance.
     */
    @Test
    public void hazardWaitsForTheOneItIsMovedOrAssignedTo() throws Exception {
        synchronized (server.state()) {
            // Sets h3's selectSecure to 0 before the app starts, so the first load already sees
            // the edited record.
            hazardNamed("h3").addProperty("selectSecure", 0);
        }
        main = startApp();
        login(main, "zhaoliu", "123456");
        openLists();
        rows(0);
        openInfo(H1 + "待接收");
        tap(info.get().findViewById(R.id.btn_process));
        waitFor(() -> "处理".contentEquals(text(info.get(), R.id.btn_process)));
        openProcess();
        // The plan tab, index 2, is where the hazard is moved to another department.
        View plan = tab(2);
        tap(plan.findViewById(R.id.tv_select_department));
        // Plays the department picker's answer back to the page: result code 300 with the
        // department's id and name as extras.
        shadowOf(process.get()).receiveResult(shadowOf(process.get()).getNextStartedActivityForResult().intent, 300,
                new Intent().putExtra("departmentId", "org202").putExtra("departmentName", "第二项目部"));
        refusesCleared(plan, R.id.et_claim, "整改要求不能为空");
        ((EditText) plan.findViewById(R.id.et_claim)).setText("移交第二项目部");
        pickTime(plan.findViewById(R.id.tv_statr_date), 2026, 3, 5, 8);
        pickTime(plan.findViewById(R.id.tv_end_date), 2026, 3, 7, 10);
        tap(plan.findViewById(R.id.btn_submit));
        closeChain();
        // After the move the hazard's status code is 7, and it shows as 转部门待接收 to the new
        // department's manager.
        assertEquals("7", hazard().get("statusCode").getAsString());

        switchUser("lisi");
        openLists();
        assertTrue(rows(0).contains(H1 + "转部门待接收"));
        openInfo(H1 + "转部门待接收");
        tap(info.get().findViewById(R.id.btn_process));
        waitFor(() -> "处理".contentEquals(text(info.get(), R.id.btn_process)));
        // Receiving the moved hazard sets status 2 and makes it wait for u2, the id expected for
        // the account that received it.
        assertEquals("2", hazard().get("statusCode").getAsString());
        assertEquals("u2", hazard().get("latestReceiptUserId").getAsString());

        // The lists screen is still open, since receiving closes no screens, so h3 is opened from
        // the same list.
        openInfo("二号工地 待接收");
        tap(info.get().findViewById(R.id.btn_process));
        waitFor(() -> "处理".contentEquals(text(info.get(), R.id.btn_process)));
        openProcess();
        assertEquals(Arrays.asList("提交验收", "指派经办人", "整改方案", "撤销"), tabs());
        View assign = tab(1);
        // The dialog shown last so far is kept, so the wait below detects a newly shown picker by
        // identity.
        android.app.AlertDialog earlier = ShadowAlertDialog.getLatestAlertDialog();
        tap(assign.findViewById(R.id.tv_responsible_person));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != earlier);
        List<CharSequence> names = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // For h3 the picker offers exactly these two people, in this order.
        assertEquals(Arrays.asList("李四", "王五"), names);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(names.indexOf("王五"));
        ((EditText) assign.findViewById(R.id.et_claim)).setText("复查护栏");
        pickTime(assign.findViewById(R.id.tv_statr_date), 2026, 3, 5, 8);
        pickTime(assign.findViewById(R.id.tv_end_date), 2026, 3, 7, 10);
        tap(assign.findViewById(R.id.btn_submit));
        closeChain();
        JsonObject h3;
        synchronized (server.state()) {
            h3 = hazardNamed("h3").deepCopy();
        }
        // h3 is copied under the lock before its fields are asserted.
        assertEquals("10", h3.get("statusCode").getAsString());
        assertEquals("u3", h3.get("latestReceiptUserId").getAsString());

        switchUser("wangwu");
        openLists();
        assertEquals(Arrays.asList("二号工地 安监部指派整改"), rows(0));
        openInfo("二号工地 安监部指派整改");
        tap(info.get().findViewById(R.id.btn_process));
        openProcess();
        assertEquals(Arrays.asList("提交验收"), tabs());
        ((EditText) tab(0).findViewById(R.id.et_process_result)).setText("护栏已复查");
        // sent with a photo while the server refuses, the photo taken off: the next report carries no image
        pickFromAlbum(tab(0), "复查.png");
        // Pointing h3 at another user makes the server refuse this submit with the 无权处理 toast. The
        // value is then set back to u3.
        synchronized (server.state()) {
            hazardNamed("h3").addProperty("latestReceiptUserId", "u2");
        }
        tap(tab(0).findViewById(R.id.btn_submit));
        waitFor(() -> "当前用户无权处理该隐患".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            hazardNamed("h3").addProperty("latestReceiptUserId", "u3");
        }
        ((RecyclerView) tab(0).findViewById(R.id.rv_img_list)).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        layout(tab(0));
        tap(tab(0).findViewById(R.id.btn_submit));
        closeChain();
        synchronized (server.state()) {
            assertEquals("8", hazardNamed("h3").get("statusCode").getAsString());
            JsonArray steps = hazardNamed("h3").getAsJsonArray("processes");
            // The last step holds no images, so the photo from the refused attempt is not carried
            // into the retry.
            assertEquals(0, steps.get(steps.size() - 1).getAsJsonObject().getAsJsonArray("images").size());
        }
    }

    /** A step list that begins with a 待复核 step, with no step before it to look back at, shows it without the red line. */
    @Test
    public void stepListThatBeginsWithARecheckIsShown() {
        synchronized (server.state()) {
            // Rewrites the first step's statusCode before the app starts, so the detail screen
            // first loads the list already changed.
            hazardNamed("h1").getAsJsonArray("processes").get(0).getAsJsonObject().addProperty("statusCode", 9);
        }
        main = startApp();
        login(main, "zhaoliu", "123456");
        openLists();
        rows(0);
        openInfo(H1 + "待接收");
        assertEquals(Arrays.asList("张三 上报隐患"), steps());
        View step = ((RecyclerView) info.get().findViewById(R.id.rv_process)).getChildAt(0);
        // The only step shows without its red line, since there is no earlier step to compare it
        // with.
        assertEquals(View.GONE, step.findViewById(R.id.ll_red_line).getVisibility());
    }

    /**
     * Returns a deep copy taken under the lock, so later assertions read a snapshot that
     * server-side changes cannot alter.
     */
    private JsonObject hazard() {
        synchronized (server.state()) {
            return hazardNamed("h1").deepCopy();
        }
    }

    /** The stand-in's own record of a hazard (hold the state's lock). */
    private static JsonObject hazardNamed(String id) {
        // A linear scan by id. An id that is not there fails the test with an AssertionError
        // naming it.
        for (JsonObject h : server.state().hazards) {
            if (id.equals(h.get("id").getAsString())) {
                return h;
            }
        }
        throw new AssertionError("no " + id);
    }

    /**
     * Signs out from the home screen and logs in on the same controller. All the accounts share
     * one password.
     */
    private void switchUser(String account) {
        tap(main.get().findViewById(R.id.tv_sign_out));
        login(main, account, "123456");
    }

    private void openLists() {
        tapCell(main.get(), "处理中隐患");
        // The lists screen is plain-started from the home grid, so openStarted picks it up rather
        // than openForResult.
        lists = openStarted(DangerousProcessActivity.class);
    }

    /** The rows of a list tab as "region status", once its page has loaded. */
    private List<String> rows(int index) {
        // Selecting the tab may start a page load, so rows are read only once the loading dialog
        // is no longer showing.
        RecyclerView list = tab(lists.get(), index).findViewById(R.id.recyclerView);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return bound(list, ROW);
    }

    private void openInfo(String row) {
        ViewPager pager = lists.get().findViewById(R.id.viewpager);
        // Looks in whichever tab the pager shows now. The row text must appear there exactly as
        // ROW formats it.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.recyclerView);
        list.getChildAt(bound(list, ROW).indexOf(row)).findViewById(R.id.rl_card_view).performClick();
        info = openForResult(lists.get(), DangerousInfoActivity.class);
        // The detail screen counts as loaded once the reporter name is no longer empty.
        waitFor(() -> !"".contentEquals(text(info.get(), R.id.tv_reporter_name)));
    }

    /** The steps the detail screen lists, as "who what". */
    private List<String> steps() {
        return bound(info.get().findViewById(R.id.rv_process), STEP);
    }

    /** The files a step of the detail screen shows. */
    private List<Object> files(int step) {
        RecyclerView row = ((RecyclerView) info.get().findViewById(R.id.rv_process)).getChildAt(step).findViewById(R.id.rv_img_list);
        // Copies the adapter's data, so the returned list is the step's file strings in display
        // order.
        return new ArrayList<>(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) row.getAdapter()).getData());
    }

    private void openProcess() {
        process = openForResult(info.get(), ProcessDangerousActivity.class);
    }

    /**
     * Titles come from the pager adapter in tab order and are converted to strings, since
     * getPageTitle returns a CharSequence.
     */
    private List<String> tabs() {
        ViewPager pager = process.get().findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    private View tab(int index) {
        return tab(process.get(), index);
    }

    private static View tab(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Switches without smooth scrolling, then lays out the fragment's view at a fixed width so
        // its children are measured and bound before use.
        pager.setCurrentItem(index, false);
        waitFor(() -> true);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        layout(fragment.getView());
        return fragment.getView();
    }

    /** A step's success hands 500 back along the chain: each screen closes, the lists too. */
    private void closeChain() {
        // On success the process page finishes itself with the 提交完成 toast and result code 500.
        waitFor(() -> process.get().isFinishing());
        assertEquals("提交完成", ShadowToast.getTextOfLatestToast());
        assertEquals(500, shadowOf(process.get()).getResultCode());
        // Delivering that result to the detail screen makes it finish too. Its own result then
        // makes the lists screen finish.
        deliver(info.get(), process.get());
        assertTrue(info.get().isFinishing());
        deliver(lists.get(), info.get());
        assertTrue(lists.get().isFinishing());
    }

    private static <T extends Activity> ActivityController<T> openForResult(Activity from, Class<T> type) {
        // Takes the next activity started for a result from the given screen. It must target the
        // expected class and use request code 500.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertTrue("nothing was started", request != null);
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        assertEquals(500, request.requestCode);
        // Builds the real activity from the captured intent and runs it through setup to the
        // resumed state.
        ActivityController<T> controller = Robolectric.buildActivity(type, request.intent).setup();
        waitFor(() -> true);
        return controller;
    }

    /** Picks a date, then the hour, as the two pickers ask for them. */
    private static void pickTime(View field, int year, int month, int day, int hour) {
        tap(field);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so month 3 is passed as 2.
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The minute is always 0, so only whole hours are picked.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** Text typed into a required field and deleted again counts as none: submit refuses. */
    private static void refusesCleared(View tab, int field, String refusal) {
        ((EditText) tab.findViewById(field)).setText("草稿");
        ((EditText) tab.findViewById(field)).setText("");
        // Resetting toasts first makes sure the asserted toast comes from this submit and not from
        // an earlier one.
        ShadowToast.reset();
        tap(tab.findViewById(R.id.btn_submit));
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    /** Live threads of java.util.Timer. */
    private static long timers() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this counts live
        // timer threads across the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** Adds a photo from the album on a result page, under the given name. */
    private void pickFromAlbum(View page, String name) throws Exception {
        tap(page.findViewById(R.id.iv_camera));
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        // The album is started for a result from the process page. The reply hands back one
        // ImageItem that points at the generated PNG under the given display name.
        ShadowActivity.IntentForResult album = shadowOf(process.get()).getNextStartedActivityForResult();
        ImageItem photo = new ImageItem();
        photo.path = photo().getAbsolutePath();
        photo.name = name;
        shadowOf(process.get()).receiveResult(album.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(photo))));
        layout(page);
    }

    private static File photo() throws Exception {
        // Every call rewrites the same cache file, a 40×30 image filled with one colour.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "guardrail.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        // The width is fixed at 1080 and the height is capped at 4000.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // The height is at least 1, so a view that measures empty still gets a real layout pass.
        view.layout(0, 0, 1080, Math.max(view.getMeasuredHeight(), 1));
        waitFor(() -> true);
    }

    /** The bound rows of a list, laid out on a tall screen so that every row binds. */
    private static List<String> bound(RecyclerView list, Function<View, String> row) {
        // Applies the formatter to each row view in child order, so the list's order matches what
        // the screen shows.
        List<String> bound = new ArrayList<>();
        for (View shown : rows(list)) {
            bound.add(row.apply(shown));
        }
        return bound;
    }
}
