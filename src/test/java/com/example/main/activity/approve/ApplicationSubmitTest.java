/*
 * Robolectric tests walk zhangsan through 审批, 申请, a type, a subtype and a template to the leave
 * form, fill it in, and check what the server stores. That covers the application, its first
 * approver's notice and the uploaded files. Further tests check the ten-file limit, which empty
 * required field is reported first, that cleared text and deselected tags count as empty, and that
 * a refused session while types or form load shows the server's answer and closes the loading
 * dialog. Every screen opened through open() is kept in chain, so unwind() can hand each finished
 * screen's result back to its opener by hand. Form rows are found by their first text, tags by
 * their label, and sent values by their title in the form's JSON.
 */
package com.example.main.activity.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.ess.filepicker.FilePickerActivity;
import com.ess.filepicker.model.EssFile;
import com.example.chinarailwayoa.activity.MainActivity;
import com.example.main.R;
import com.example.oaserver.OaState;
import com.example.testsupport.AppTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Issue 9: submitting an application from the home grid through type, template and form. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationSubmitTest extends AppTestBase {
    /**
     * JUnit creates a new instance for each test, so the chain starts empty every time and lists
     * screens in the order they were opened, each parent before its child.
     */
    private final List<Activity> chain = new ArrayList<>();

    @Test
    public void leaveApplicationReachesTheFirstApproverWithTheFormValues() throws IOException {
        OrdinaryOrDangerOpratActivity form = openLeaveForm();
        assertEquals("请假申请", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        // The department comes filled in from the user's profile and cannot be edited.
        EditText department = row(form, "部门").findViewById(R.id.et_text_content);
        assertEquals("第一项目部", department.getText().toString());
        assertFalse(department.isEnabled());

        ((EditText) row(form, "事由").findViewById(R.id.et_text_content)).setText("探亲");
        ((EditText) row(form, "详细说明").findViewById(R.id.et_text_more_content)).setText("回老家三天");
        // 工作交接 accepts more than one tag, so both taps select, and the server later receives an
        // array holding both labels.
        tapTag(row(form, "请假类型"), "病假");
        tapTag(row(form, "工作交接"), "已交接");
        tapTag(row(form, "工作交接"), "需通知班组");
        pickStartDate(form);
        assertEquals("2026-05-20", ((TextView) row(form, "开始日期").findViewById(R.id.tv_time_content)).getText().toString());

        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "交接说明.txt");
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write("工作已交接给李四".getBytes(StandardCharsets.UTF_8));
        }
        pickFiles(form, note);
        // The add-file button shows how many files have been chosen so far.
        assertEquals("添加文件(1)", ((TextView) row(form, "上传附件").findViewById(R.id.btn_add_file)).getText().toString());

        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // After the submit, results are passed back up the chain, and every screen except
        // ApprovalActivity is then finishing, so the flow closes back to the approval screen.
        unwind(chain);
        for (Activity a : chain) {
            assertEquals(a.getClass() != ApprovalActivity.class, a.isFinishing());
        }

        synchronized (server.state()) {
            OaState s = server.state();
            // The newest application is the last one in the list; its current approver is
            // approvers[approverIndex], which must be u4, and u4's newest notice names the
            // proposer and the form.
            JsonObject app = s.applications.get(s.applications.size() - 1);
            assertEquals("u1", app.get("proposerId").getAsString());
            assertEquals("m1", app.get("modeId").getAsString());
            assertEquals("1", app.get("examineStatus").getAsString());
            assertEquals("u4", app.getAsJsonArray("approvers").get(app.get("approverIndex").getAsInt()).getAsString());
            assertEquals("张三的请假申请待您审批", s.noticeQueues.get("u4").peekLast().get("userDefinedContext").getAsString());
            // userDefinedContent is a JSON string holding an array of {title, value} objects, one
            // per field, and value() picks a field by its title.
            JsonArray content = JsonParser.parseString(app.get("userDefinedContent").getAsString()).getAsJsonArray();
            assertEquals("第一项目部", value(content, "部门").getAsString());
            assertEquals("探亲", value(content, "事由").getAsString());
            assertEquals("回老家三天", value(content, "详细说明").getAsString());
            assertEquals("病假", value(content, "请假类型").getAsString());
            assertEquals("[\"已交接\",\"需通知班组\"]", value(content, "工作交接").toString());
            assertEquals("2026-05-20", value(content, "开始日期").getAsString());
            JsonArray files = value(content, "上传附件").getAsJsonArray();
            assertEquals(1, files.size());
            // Each attachment value carries a fileId, which the test looks up in the server's file
            // store to check the name and bytes that were uploaded.
            OaState.StoredFile stored = s.files.get(files.get(0).getAsJsonObject().get("fileId").getAsString());
            assertEquals("交接说明.txt", stored.name);
            assertEquals("工作已交接给李四", new String(stored.bytes, StandardCharsets.UTF_8));
        }
    }

    @Test
    public void moreThanTenFilesAndAnEmptyRequiredFieldAreRefused() throws Exception {
        OrdinaryOrDangerOpratActivity form = openLeaveForm();
        // The counts are taken first so the test can show that the refused submit adds nothing.
        int applications;
        int files;
        synchronized (server.state()) {
            applications = server.state().applications.size();
            files = server.state().files.size();
        }
        TextView addFile = row(form, "上传附件").findViewById(R.id.btn_add_file);
        pickFiles(form, newFiles(6));
        assertEquals("添加文件(6)", addFile.getText().toString());
        // Six files already chosen plus five more would make 11, over the limit of 10, so the
        // whole second selection is refused and the count stays at 6.
        pickFiles(form, newFiles(5));
        assertEquals("最多选择10个文件", ShadowToast.getTextOfLatestToast());
        assertEquals("添加文件(6)", addFile.getText().toString());

        ((EditText) row(form, "详细说明").findViewById(R.id.et_text_more_content)).setText("回老家三天");
        tapTag(row(form, "请假类型"), "事假");
        tapTag(row(form, "工作交接"), "需代班");
        pickStartDate(form);
        // Only 事由 is left empty, so the toast names it, and neither an application nor a file
        // reaches the server.
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> true);
        assertEquals("事由不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        synchronized (server.state()) {
            assertEquals(applications, server.state().applications.size());
            assertEquals(files, server.state().files.size());
        }

        ((EditText) row(form, "事由").findViewById(R.id.et_text_content)).setText("探亲");
        tap(form.findViewById(R.id.btn_submit));
        waitFor(form::isFinishing);
        synchronized (server.state()) {
            OaState s = server.state();
            // The application sent now sits at index applications, the first one after the counts
            // were taken; it carries only the six accepted files, and the server gains exactly
            // six.
            JsonArray content = JsonParser.parseString(s.applications.get(applications).get("userDefinedContent").getAsString()).getAsJsonArray();
            assertEquals(6, value(content, "上传附件").getAsJsonArray().size());
            assertEquals(files + 6, s.files.size());
        }
    }

    /** A field emptied again, or tags all tapped off again, counts as not filled in. */
    @Test
    public void clearedTextAndDeselectedTagsAreEmptyAgain() {
        OrdinaryOrDangerOpratActivity form = openLeaveForm();
        EditText reason = row(form, "事由").findViewById(R.id.et_text_content);
        reason.setText("探亲");
        // Typing and then clearing leaves 事由 empty, and the two taps on 需代班 select and then
        // deselect it, leaving 工作交接 with no tag.
        reason.setText("");
        ((EditText) row(form, "详细说明").findViewById(R.id.et_text_more_content)).setText("回老家三天");
        tapTag(row(form, "请假类型"), "事假");
        tapTag(row(form, "工作交接"), "需代班");
        tapTag(row(form, "工作交接"), "需代班");
        pickStartDate(form);
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> true);
        // Both fields are empty but 事由 is reported; once it is filled, the next empty field, 工作交接,
        // is reported and the form stays open.
        assertEquals("事由不能为空", ShadowToast.getTextOfLatestToast());
        reason.setText("探亲");
        tap(form.findViewById(R.id.btn_submit));
        waitFor(() -> true);
        assertEquals("工作交接不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** The server refuses the session while the types, then the form load: each shows the answer and closes its loading dialog. */
    @Test
    public void refusedTypesAndFormShowTheAnswerAndCloseTheirDialog() {
        ActivityController<MainActivity> main = startApp();
        login(main, "zhangsan", "123456");
        tapCell(main.get(), "审批");
        ApprovalActivity approval = open(ApprovalActivity.class);
        // Sessions are refused before 申请 is tapped, so the types request fails as soon as the
        // screen opens.
        Map<String, String> sessions = refuseSessions();
        tap(approval.findViewById(R.id.rl_apply));
        ApprovalClassActivity refused = open(ApprovalClassActivity.class);
        // The failure is complete once the loading dialog is closed, the toast shows the server's
        // reply and no rows are shown.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(refused).size());
        restoreSessions(sessions);

        tap(approval.findViewById(R.id.rl_apply));
        ApprovalClassActivity types = open(ApprovalClassActivity.class);
        waitFor(() -> !labels(types).isEmpty());
        tapLabel(types, "普通审批");
        tapLabel(open(ApprovalClassActivity.class), "请假");
        ApprovalTemplateActivity templates = open(ApprovalTemplateActivity.class);
        waitFor(() -> !labels(templates).isEmpty());
        refuseSessions();
        // This second refusal is not undone, because the test ends after the form's failed load;
        // the reset makes sure the toast checked next comes from the form, not from the earlier
        // refusal.
        ShadowToast.reset();
        tapLabel(templates, "请假申请");
        OrdinaryOrDangerOpratActivity form = open(OrdinaryOrDangerOpratActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(form).size());
    }

    /** The server forgets every session, so each request is refused as Unauthorized; gives back what it forgot. */
    static Map<String, String> refuseSessions() {
        // The copy is taken and the map is cleared under the same lock, so no token can be added
        // in between and then lost.
        synchronized (server.state()) {
            Map<String, String> sessions = new HashMap<>(server.state().tokens);
            server.state().tokens.clear();
            return sessions;
        }
    }

    /**
     * The saved tokens are put back, and any entries added since under other keys stay.
     */
    static void restoreSessions(Map<String, String> sessions) {
        synchronized (server.state()) {
            server.state().tokens.putAll(sessions);
        }
    }

    /** Picks 2026-05-20 in the date picker of 开始日期. */
    private static void pickStartDate(Activity form) {
        // Tapping the date text opens a DatePickerDialog, which is then taken as the latest
        // dialog.
        row(form, "开始日期").findViewById(R.id.tv_time_content).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May, which matches the 05 that the form
        // shows afterwards.
        date.updateDate(2026, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static File[] newFiles(int count) throws IOException {
        // createTempFile gives each file a unique name, and each file holds the single byte i
        // (write(int) keeps the low eight bits), so no two files have the same content.
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            files[i] = File.createTempFile("scan", ".pdf", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                out.write(i);
            }
        }
        return files;
    }

    /** Picks the files in the file picker (browsing), as one selection. */
    private static void pickFiles(Activity form, File... files) {
        // All files are delivered in one result, so the form receives them as a single selection.
        ArrayList<EssFile> picked = new ArrayList<>();
        for (File file : files) {
            picked.add(new EssFile(file.getAbsolutePath()));
        }
        row(form, "上传附件").findViewById(R.id.btn_add_file).performClick();
        // The add-file button opens a dialog, and that dialog's select-file option starts the
        // picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_file_select_file).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The result carries the EssFile list under the extra key extra_result_selection, which is
        // the key the form reads.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
    }

    /** 审批 → 申请 → 普通审批 → 请假 → 请假申请, as zhangsan; keeps the screens in {@link #chain}. */
    private OrdinaryOrDangerOpratActivity openLeaveForm() {
        ActivityController<MainActivity> main = startApp();
        login(main, "zhangsan", "123456");
        tapCell(main.get(), "审批");
        ApprovalActivity approval = open(ApprovalActivity.class);
        approval.findViewById(R.id.rl_apply).performClick();
        ApprovalClassActivity types = open(ApprovalClassActivity.class);
        waitFor(() -> !labels(types).isEmpty());
        // Along the way the test checks the tree: one top-level type, two subtypes and one
        // template, and finally the form's seven rows.
        assertEquals(Arrays.asList("普通审批"), labels(types));
        tapLabel(types, "普通审批");
        ApprovalClassActivity leafTypes = open(ApprovalClassActivity.class);
        assertEquals(Arrays.asList("请假", "办公用品"), labels(leafTypes));
        tapLabel(leafTypes, "请假");
        ApprovalTemplateActivity templates = open(ApprovalTemplateActivity.class);
        waitFor(() -> !labels(templates).isEmpty());
        assertEquals(Arrays.asList("请假申请"), labels(templates));
        tapLabel(templates, "请假申请");
        OrdinaryOrDangerOpratActivity form = open(OrdinaryOrDangerOpratActivity.class);
        waitFor(() -> rows(form).size() == 7);
        return form;
    }

    private <T extends Activity> T open(Class<T> type) {
        // Each opened screen is recorded so that unwind() can route its result.
        T activity = openStarted(type).get();
        chain.add(activity);
        return activity;
    }

    /** Hands each finished screen's result to the screen that opened it, as the system would. */
    static void unwind(List<Activity> chain) {
        // The walk runs from the last screen down to index 1, since index 0 has no opener in the
        // list; going deepest first means a parent that finishes on receiving its child's result
        // is checked, and its own result passed on, in the same pass.
        for (int i = chain.size() - 1; i > 0; i--) {
            Activity child = chain.get(i);
            if (child.isFinishing()) {
                shadowOf(chain.get(i - 1)).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                        shadowOf(child).getResultIntent());
            }
        }
    }

    /**
     * Labels are returned in row order, each read from the row's tv_organization_name.
     */
    private static List<String> labels(Activity activity) {
        List<String> labels = new ArrayList<>();
        for (View row : rows(activity)) {
            labels.add(((TextView) row.findViewById(R.id.tv_organization_name)).getText().toString());
        }
        return labels;
    }

    private static void tapLabel(Activity activity, String label) {
        for (View row : rows(activity)) {
            // contentEquals compares the label with the view's CharSequence directly; the click
            // goes to the row's ll_organization_all container, and the first matching row wins.
            if (label.contentEquals(((TextView) row.findViewById(R.id.tv_organization_name)).getText())) {
                row.findViewById(R.id.ll_organization_all).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The form row whose first text starts with the field's title. */
    private static View row(Activity form, String title) {
        // Rows are checked in list order and the first one whose first text starts with the title
        // wins, so a title that begins another field's title matches whichever row comes first.
        for (View row : rows(form)) {
            TextView first = firstText(row);
            if (first != null && first.getText().toString().startsWith(title)) {
                return row;
            }
        }
        throw new AssertionError("no field " + title);
    }

    static TextView firstText(View view) {
        // The search is depth first with children in order; EditText and Button are TextViews too,
        // so an input or button placed before any label would be the one returned.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapTag(View row, String label) {
        // Each child of the TagFlowLayout is one tag, and the first TextView inside it holds the
        // label.
        TagFlowLayout tags = row.findViewById(R.id.tf_flowlayout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (label.contentEquals(firstText(tags.getChildAt(i)).getText())) {
                tags.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + label);
    }

    private static JsonElement value(JsonArray content, String title) {
        // The search is linear by title, and the first field with that title wins.
        for (JsonElement field : content) {
            if (title.equals(field.getAsJsonObject().get("title").getAsString())) {
                return field.getAsJsonObject().get("value");
            }
        }
        throw new AssertionError("no field " + title);
    }
}
