/*
 * Walks the hazard report screen end to end against the test server. The screen is opened from the
 * home grid after login, a department is picked through the organization screens, options are
 * chosen from wheels and date and time dialogs, album photos are added, and the report is sent.
 * The helpers act for the user and the system: they build each screen a tap started from that same
 * intent, hand each screen's result back to its caller, and search views by type. Server state is
 * read inside blocks synchronized on server.state(), and the asserts compare the stored hazard's
 * JSON with what was entered.
 */
package com.example.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chinarailwayoa.activity.MainActivity;
import com.example.common.dialog.LoadingDialog;
import com.example.main.R;
import com.example.main.activity.organization.HomeOrganizationChildrenActivity;
import com.example.main.activity.organization.OrganizationChildrenActivity;
import com.example.oaserver.OaState;
import com.example.testsupport.AppTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos are compressed as under the README's start
public class DangerousPushActivityTest extends AppTestBase {

    /** 张三 reports in 第二项目部 (two levels below the company), forgets the description once, then sends. */
    @Test
    public void reportWithDepartmentClassAndTwoPhotosReachesTheAreaManager() throws Exception {
        DangerousPushActivity push = openReport("zhangsan");
        // For this account the requirement section stays hidden; the safety-staff test below
        // checks the opposite.
        assertEquals(View.GONE, push.findViewById(R.id.rl_claim).getVisibility());

        // 选择部门: company -> 工程部 -> 第二项目部
        pickDepartment(push, "工程部", "第二项目部");
        // After the pick, the department field shows the name of the deepest level chosen, after
        // its "* 所属部门：" prefix.
        assertEquals("* 所属部门：第二项目部", ((TextView) push.findViewById(R.id.tv_select_department)).getText().toString());

        // 隐患分类 from the server's list, third entry
        choose(push, R.id.tv_dangerous_class, 2);
        assertEquals("* 隐患分类：人员行为", ((TextView) push.findViewById(R.id.tv_dangerous_class)).getText().toString());

        ((EditText) push.findViewById(R.id.et_region)).setText("三号隧道口");
        // three photos from the album, the third taken off again in the grid
        tap(push.findViewById(R.id.iv_camera));
        // The photo-source dialog is the latest dialog, and its album entry starts the image grid
        // for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        ShadowActivity.IntentForResult toAlbum = shadowOf(push).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), toAlbum.intent.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(image(push, "a.png", 0xff0000));
        picked.add(image(push, "b.png", 0x0000ff));
        picked.add(image(push, "c.png", 0x00ff00));
        // Hands the three images back as the grid would, with the picker library's result code and
        // extra.
        shadowOf(push).receiveResult(toAlbum.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        RecyclerView photos = push.findViewById(R.id.rv_img_list);
        // Laying out the list makes it create its rows; without this, getChildAt would have no
        // rows to return.
        layOut(photos, 1920);
        // The counter shows the number of photos picked over a limit of 4.
        assertEquals("3/4", ((TextView) push.findViewById(R.id.tv_select_sum)).getText().toString());
        // Child 2 is the third photo, and its delete icon takes it off the list.
        photos.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        layOut(photos, 1920);
        assertEquals("2/4", ((TextView) push.findViewById(R.id.tv_select_sum)).getText().toString());

        // The file count before the send shows later that the refused send uploaded nothing.
        int files = storedFiles();
        tap(push.findViewById(R.id.btn_update));
        // The empty description is refused before anything goes to the server.
        assertEquals("隐患描述不能为空", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // An unchanged file count and the three hazards the server already held show that the
        // refused send stored nothing.
        assertEquals(files, storedFiles());
        synchronized (server.state()) {
            assertEquals(3, server.state().hazards.size());
        }

        ((EditText) push.findViewById(R.id.et_dangerous_description)).setText("洞口护栏松动");
        // Six characters have been typed, against a limit of 80.
        assertEquals("6/80", ((TextView) push.findViewById(R.id.tv_enter_sum)).getText().toString());
        // a fourth photo, its folder deleted before the send: its compression fails, the loading dialog
        // closes, and the user takes the photo off and sends again
        assertTrue(new File(push.getCacheDir(), "album").mkdir());
        ImageItem gone = image(push, "album/d.png", 0xffff00);
        tap(push.findViewById(R.id.iv_camera));
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        shadowOf(push).receiveResult(shadowOf(push).getNextStartedActivityForResult().intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(gone))));
        layOut(photos, 1920);
        assertEquals("3/4", ((TextView) push.findViewById(R.id.tv_select_sum)).getText().toString());
        // Once both are deleted, the photo is still listed, but its file can no longer be
        // compressed when the report is sent.
        assertTrue(new File(gone.path).delete() && new File(gone.path).getParentFile().delete());
        tap(push.findViewById(R.id.btn_update));
        // The loading dialog shown for the send must be closed after the failure, not left over
        // the screen.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("compress failed"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The fourth photo is child 2 again, because the third photo was removed earlier.
        photos.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        layOut(photos, 1920);
        assertEquals("2/4", ((TextView) push.findViewById(R.id.tv_select_sum)).getText().toString());
        tap(push.findViewById(R.id.btn_update));
        waitFor(push::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());

        synchronized (server.state()) {
            OaState state = server.state();
            // The newest hazard is the last one in the list.
            JsonObject h = state.hazards.get(state.hazards.size() - 1);
            // u2 is the receiver that the test name calls the area manager; org202 and code 3 are
            // the server's ids for the department and class picked above.
            assertStored(h, "departmentId", "org202", "departmentName", "第二项目部", "dangerTypeCode", "3",
                    "dangerTypeName", "人员行为", "area", "三号隧道口", "dangerDesc", "洞口护栏松动",
                    "reporterUserId", "u1", "statusCode", "1", "latestReceiptUserId", "u2");
            // "fileId|fileName" of each upload, compressed to JPEG under the photo's name
            TreeSet<String> names = new TreeSet<>();
            // Each entry is "fileId|fileName": the id must point to a stored upload with bytes,
            // and that upload's name is paired with the entry's name.
            for (JsonElement image : h.getAsJsonArray("images")) {
                String[] idName = image.getAsString().split("\\|");
                assertTrue(state.files.get(idName[0]).bytes.length > 0);
                names.add(state.files.get(idName[0]).name + "=" + idName[1]);
            }
            // The TreeSet sorts the pairs, so upload order does not matter; only a and b remain,
            // renamed to .jpg.
            assertEquals("[a.jpg=a.jpg, b.jpg=b.jpg]", names.toString());
            // Exactly two files were added across both send attempts.
            assertEquals(files + 2, state.files.size());
        }
    }

    /** 王五 (安监部 staff) also gives the requirement, 是否上传安监部 and a period; a start after the end is refused. */
    @Test
    public void safetyStaffReportCarriesRequirementAndPeriod() throws Exception {
        DangerousPushActivity push = openReport("wangwu");
        // wangwu is safety staff, so the requirement section is shown.
        assertEquals(View.VISIBLE, push.findViewById(R.id.rl_claim).getVisibility());
        // the company itself, picked on the first screen
        pickDepartment(push);
        choose(push, R.id.tv_dangerous_class, 0);
        ((EditText) push.findViewById(R.id.et_region)).setText("机关大院");
        ((EditText) push.findViewById(R.id.et_dangerous_description)).setText("灭火器过期");
        ((EditText) push.findViewById(R.id.et_claim)).setText("三日内更换");
        // Option 1 of the 是否上传安监部 wheel; the stored selectSecure and bySecure both come out as
        // "0".
        choose(push, R.id.rl_is_push_ssd, 1);
        // The start is 10 March 09:00 and the end 9 March 18:00, so the end comes before the start
        // and the send must be refused.
        pickTime(push, R.id.rl_start_date, 10, 9, 0);
        pickTime(push, R.id.rl_end_date, 9, 18, 0);
        // The field shows the time as "yyyy-MM-dd HH:mm".
        assertEquals("2026-03-09 18:00", ((TextView) push.findViewById(R.id.tv_end_date)).getText().toString());

        tap(push.findViewById(R.id.btn_update));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // The check below passes only if the refused send added no hazard to the three already
        // held.
        waitFor(() -> true);
        synchronized (server.state()) {
            assertEquals(3, server.state().hazards.size());
        }

        // Moving the end to 12 March 17:30 puts it after the start, so this send goes through.
        pickTime(push, R.id.rl_end_date, 12, 17, 30);
        tap(push.findViewById(R.id.btn_update));
        waitFor(push::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            // Index 3 is the fourth hazard, after the three the server already held.
            JsonObject h = server.state().hazards.get(3);
            // The server stores the times with a "T" between date and time, while the screen shows
            // a space.
            assertStored(h, "departmentId", "org1", "dangerTypeCode", "1", "requireContent", "三日内更换",
                    "requireFrom", "2026-03-10T09:00", "requireTo", "2026-03-12T17:30", "selectSecure", "0",
                    "bySecure", "0", "reporterUserId", "u3", "latestReceiptUserId", "u6");
        }
    }

    /** Logs in and taps 隐患上报; the role lookup decides how the report screen opens. */
    private static DangerousPushActivity openReport(String account) {
        ActivityController<MainActivity> main = startApp();
        login(main, account, "123456");
        // what the start left in the system's list (the login screen, the home screen's permission request)
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        tapCell(main.get(), "隐患上报");
        // Waits until the tap has started something, then takes that screen with openStarted.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return openStarted(DangerousPushActivity.class).get();
    }

    /** Opens the options picker behind the view, turns its wheel to the option and taps 完成. */
    private static void choose(Activity activity, int id, int option) {
        tap(activity.findViewById(id));
        // The picker may appear only after the tap's own work is done, so the test waits until it
        // is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker found in the dialog is the wheel, and setValue picks the option
        // by index.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(option);
        picker.findViewById(R.id.tv_finish).performClick();
    }

    /** Picks a day of March 2026 and a time in the date and time dialogs behind the view. */
    private static void pickTime(Activity activity, int id, int day, int hour, int minute) {
        tap(activity.findViewById(id));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March, because DatePicker months count from 0.
        date.updateDate(2026, 2, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // The time dialog is expected to be the latest dialog once the date is confirmed;
        // otherwise this cast fails.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** The stored hazard holds each key with its value. */
    private static void assertStored(JsonObject hazard, String... keyValues) {
        // Keys sit at even indexes with their expected values after them, and each key is the
        // assert message, so a failure names the field.
        for (int i = 0; i < keyValues.length; i += 2) {
            assertEquals(keyValues[i], keyValues[i + 1], hazard.get(keyValues[i]).getAsString());
        }
    }

    private static int storedFiles() {
        synchronized (server.state()) {
            return server.state().files.size();
        }
    }

    /**
     * 选择部门: the first screen shows the company; with no names its own icon picks it, else its
     * name opens the levels below, walked by the names. The pick comes back to the report screen.
     */
    private static void pickDepartment(DangerousPushActivity push, String... names) {
        tap(push.findViewById(R.id.tv_select_department));
        // The tap starts the home organization screen for a result; building it from that intent
        // gives it the same extras.
        ShadowActivity.IntentForResult toHome = shadowOf(push).getNextStartedActivityForResult();
        HomeOrganizationChildrenActivity home = Robolectric.buildActivity(HomeOrganizationChildrenActivity.class, toHome.intent).setup().get();
        // The company name comes from the server, so the test waits until it is filled in before
        // tapping.
        waitFor(() -> ((TextView) home.findViewById(R.id.tv_organization_name)).length() > 0);
        if (names.length == 0) {
            tap(home.findViewById(R.id.iv_select));
        } else {
            tap(home.findViewById(R.id.tv_organization_name));
            pickBelow(home, names);
        }
        // Returns the home screen's result to the report screen, as the system would.
        shadowOf(push).receiveResult(toHome.intent, shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());
    }

    /**
     * Opens the department list that the screen started, taps the first name there (a branch opens
     * the next level, a leaf is picked), and hands each level's result up, so the screen closes.
     */
    private static void pickBelow(Activity screen, String... names) {
        // Each level is the screen that the previous screen started for a result.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        OrganizationChildrenActivity level = Robolectric.buildActivity(OrganizationChildrenActivity.class, started).setup().get();
        RecyclerView rows = level.findViewById(R.id.recyclerView);
        // Rows come from the server, so the test waits until there are some, then lays them out so
        // they exist as views.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        layOut(rows, 1920);
        boolean found = false;
        // Only rows laid out within 1920 pixels are searched, and the loop stops at the first
        // match.
        for (int i = 0; i < rows.getChildCount() && !found; i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_organization_name);
            // The assignment sets found and tests it in one step, so a match also ends the loop.
            if (found = names[0].contentEquals(name.getText())) {
                name.performClick();
            }
        }
        assertTrue("no row " + names[0], found);
        waitFor(() -> true);
        if (names.length > 1) {
            // The recursion walks the remaining names; the deepest level finishes first, and its
            // result is passed up one level at a time.
            pickBelow(level, Arrays.copyOfRange(names, 1, names.length));
        }
        assertTrue(level.isFinishing());
        // Handing the level's result to the screen above must make that screen close as well.
        shadowOf(screen).receiveResult(started, shadowOf(level).getResultCode(), shadowOf(level).getResultIntent());
        assertTrue(screen.isFinishing());
    }

    /**
     * Searches depth first, checking the view itself before its children, and returns the first
     * view of the type, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A photo in the album: a small PNG of one colour. */
    private static ImageItem image(Activity activity, String name, int rgb) throws Exception {
        // A 64 by 48 PNG of one colour in the cache; the ImageItem carries its path and name as
        // the picker would.
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                picture.setRGB(x, y, rgb);
            }
        }
        File file = new File(activity.getCacheDir(), name);
        ImageIO.write(picture, "png", file);
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = name;
        return item;
    }
}
