package com.example.chinarailwayoa.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.common.param.GlobalBuildConfig;
import com.example.testsupport.AppTestBase;
import com.galromex.version.R;
import com.galromex.version.VersionManager;
import com.galromex.version.toolbox.CustomDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okio.Okio;

/** The update check on start, the notification prompt, back to exit, and CustomDialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {
    /** Rx io work not yet finished, so a test can wait for an answer that shows nothing. */
    private static final AtomicInteger ioPending = new AtomicInteger();
    private static final ExecutorService ioPool = Executors.newCachedThreadPool();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void countIoWork() {
        Scheduler io = Schedulers.from(r -> {
            ioPending.incrementAndGet();
            ioPool.execute(() -> {
                try {
                    r.run();
                } finally {
                    ioPending.decrementAndGet();
                }
            });
        });
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
    }

    @After
    public void releaseIo() {
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    private void offerVersion(boolean forced, byte[] apk) {
        synchronized (server.state()) {
            JsonObject v = server.state().versions.get(GlobalBuildConfig.IS_OFFICAL ? "YOUR_OFFICIAL_APP_ID" : "YOUR_TEST_APP_ID");
            v.addProperty("versionCode", 2);
            v.addProperty("versionName", "1.1");
            v.addProperty("content", "<p>修复了隐患上报的问题</p>");
            v.addProperty("forced", forced);
            if (apk != null) {
                v.addProperty("apkFileId", server.state().storeFile("oa-1.1.apk", apk).id);
            }
        }
    }

    private static AlertDialog waitForDialog(AlertDialog before) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private Intent nextStarted(String action) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + action);
    }

    @Test
    public void newerOptionalVersionDownloadsWithProgressAndInstallsThroughTheProvider() throws IOException {
        byte[] apk = new byte[200_000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        offerVersion(false, apk);
        ActivityController<MainActivity> main = startApp();
        AlertDialog update = waitForDialog(null);
        assertEquals("发现新版本", shadowOf(update).getTitle().toString());
        assertTrue(message(update), message(update).contains("修复了隐患上报的问题"));

        // Robolectric's network is mobile data: the second dialog asks before downloading
        click(update, DialogInterface.BUTTON_POSITIVE);
        AlertDialog notWifi = waitForDialog(update);
        assertFalse(update.isShowing());
        assertTrue(message(notWifi).contains("不是wifi"));
        click(notWifi, DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();

        // the system's unknown-sources settings first; back from it with the permission, it installs
        Intent settings = nextStarted(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals(VersionManager.REQUEST_INSTALL_PERMISSION,
                shadowOf(main.get()).getNextStartedActivityForResult().requestCode);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main.get()).receiveResult(settings, android.app.Activity.RESULT_OK, null);

        Intent install = nextStarted(Intent.ACTION_VIEW);
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(VersionManager.AUTHORITY, uri.getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("update.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        File saved = new File(app.getExternalFilesDir(null), "update.apk");
        assertArrayEquals(apk, Okio.buffer(Okio.source(saved)).readByteArray());
    }

    @Test
    public void forcedVersionCancelEndsTheAppOptionalCancelOnlyCloses() {
        offerVersion(true, null);
        startApp();
        AlertDialog forced = waitForDialog(null);
        click(forced, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        ShadowProcess.clearKilledProcesses();
        offerVersion(false, null);
        ActivityController<MainActivity> main = startApp();
        AlertDialog optional = waitForDialog(forced);
        click(optional, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(optional.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void sameVersionShowsNothing() {
        startApp();
        waitFor(() -> ioPending.get() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Starts the app with notifications on or off; gives the latest dialog then. */
    private AlertDialog startWithNotifications(boolean enabled) {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(enabled);
        startApp();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void promptWithNotificationsOffOpensTheirSettingsOrCloses() {
        AlertDialog prompt = startWithNotifications(false);
        assertEquals("提示", shadowOf(prompt).getTitle().toString());
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertFalse(prompt.isShowing());
        Intent settings = nextStarted(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        AlertDialog again = startWithNotifications(false);
        assertNotSame(prompt, again);
        click(again, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(again.isShowing());

        // Android 5.0 to 7.1: the app's details page, which the system finds by the package data
        AlertDialog onNougat = startWithNotifications(false);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            click(onNougat, DialogInterface.BUTTON_POSITIVE);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Uri.fromParts("package", app.getPackageName(), null),
                nextStarted(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).getData());
    }

    @Test
    public void doNotRemindHoldsUntilNotificationsAreOnAgain() {
        AlertDialog prompt = startWithNotifications(false);
        click(prompt, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prompt.isShowing());
        assertSame(prompt, startWithNotifications(false));

        startWithNotifications(true);
        AlertDialog again = startWithNotifications(false);
        assertNotSame(prompt, again);
        assertEquals("提示", shadowOf(again).getTitle().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = startApp().get();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(2100); // the app reads the wall clock
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Builds the dialog as README.md's example does; each click reports its action after dismissing. */
    @Test
    public void customDialogReportsEachActionAfterDismissing() {
        MainActivity main = startApp().get();
        List<Integer> actions = new ArrayList<>();
        for (int target = 0; target < 3; target++) {
            CustomDialog dialog = new CustomDialog.Builder()
                    .setContext(main)
                    .setTitle("用户协议")
                    .setClickSpan("请阅读《用户协议》后继续", 3, 9, Color.BLUE)
                    .setCancel("不同意")
                    .setConfirm("同意")
                    .setListener((d, action) -> {
                        assertFalse(d.isShowing());
                        actions.add(action);
                    })
                    .build();
            dialog.show();
            assertSame(dialog, ShadowDialog.getLatestDialog());
            assertEquals("用户协议", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
            TextView content = dialog.findViewById(R.id.dialog_content);
            if (target == 0) {
                dialog.findViewById(R.id.dialog_cancel).performClick();
            } else if (target == 1) {
                dialog.findViewById(R.id.dialog_confirm).performClick();
            } else {
                Spanned text = (Spanned) content.getText();
                ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
                assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
                spans[0].onClick(content);
            }
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList(CustomDialog.OnItemClickListener.ACTION_CANCEL,
                CustomDialog.OnItemClickListener.ACTION_CONFIRM, CustomDialog.OnItemClickListener.ACTION_SPAN), actions);
    }
}
