/*
 * Tests push polling and the crash handler. Push notices come from the service started by the home
 * screen; the test builds that service from the same intent and advances the main looper three
 * seconds for each poll. Notifications, the static unread counters and the launcher badge
 * broadcasts are then checked. A failing poll and the crash handler are both run under a
 * SecurityManager that turns System.exit into a recorded status, so the test can see whether an
 * exit was asked for.
 */
package com.example.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chinarailwayoa.activity.MainActivity;
import com.example.common.utils.PublicConstantsUtils;
import com.example.main.R;
import com.example.main.activity.AnnouncementActivity;
import com.example.main.activity.DangerousProcessActivity;
import com.example.main.activity.DangerousPushActivity;
import com.example.main.activity.organization.HomeOrganizationChildrenActivity;
import com.example.main.activity.organization.OrganizationChildrenActivity;
import com.example.testsupport.AppTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

/**
 * Push notices: PushService polls every 3 s, PushMSGReceiver counts and notifies, resuming a
 * screen clears its counter and sets the launcher badge; and the crash handler.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest extends AppTestBase {
    /**
     * The broadcast action that carries the launcher badge count; lastBadge reads its count extra.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    @Test
    public void noticesRaiseCountersNotifyAndResumingTheirScreenClearsTheBadge() {
        // a fresh process starts with no unread notices
        PublicConstantsUtils.MESSAGE_PUBILC_NUM = PublicConstantsUtils.MESSAGE_DANGER_NUM = 0;
        PublicConstantsUtils.MESSAGE_RISKY_OR_LABOUR_NUM = PublicConstantsUtils.MESSAGE_PROJECT_NUM = 0;
        Application app = RuntimeEnvironment.getApplication();
        // a launcher that takes badge counts
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        launcher.activityInfo.name = "launcher.Badges";
        // Registers a component for the badge intent, so a query for that intent resolves to one
        // receiver.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), launcher);

        ActivityController<MainActivity> main = startApp();
        // Starting the home screen has queued the push service's start; the intent is kept to
        // build the service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        login(main, "lisi", "123456");

        // lisi reports a hazard in 安监部, which he manages: it waits for him (DANGER) ...
        reportHazard(main.get(), "安监部");
        // ... and a notice is published (PUBLISH)
        server.state().publishNotice("停电通知", "明日全天停电");

        // Built from the queued intent and started with flags 0 and start id 1.
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // a poll that fails (the server refuses the session for a while) ends nothing and is retried
        String token;
        synchronized (server.state()) {
            // Finds the session token of the logged-in user and removes it so polls are refused;
            // it is kept to be put back.
            token = server.state().tokens.entrySet().stream().filter(e -> e.getValue().equals("u2")).findFirst().get().getKey();
            server.state().tokens.remove(token);
        }
        // Three seconds of main-looper time, then repeated idling with short sleeps, let the
        // refused answer come back from its thread. No exit may be asked for.
        assertEquals("the app ended itself", -1, refusingExit(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep(20);
            }
        }));
        // A refused poll posts nothing.
        assertEquals(0, shadowOf(notifications).size());
        synchronized (server.state()) {
            server.state().tokens.put(token, "u2");
        }
        Notification first = poll(notifications, null);
        assertEquals("DANGER", first.getChannelId());
        assertEquals("隐患待接收", first.extras.getString(Notification.EXTRA_TITLE));
        // Both notices use one notification id, so the second replaces the first, and its number
        // counts the notices so far: 1, then 2.
        assertEquals(1, first.number);
        assertEquals(DangerousProcessActivity.class.getName(),
                shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());

        Notification second = poll(notifications, first);
        assertEquals("PUBLISH", second.getChannelId());
        assertEquals("停电通知", second.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("明日全天停电", second.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2, second.number);
        assertEquals(1, PublicConstantsUtils.MESSAGE_DANGER_NUM);
        assertEquals(1, PublicConstantsUtils.MESSAGE_PUBILC_NUM);
        synchronized (server.state()) {
            // The server empties the user's queue as it hands the notices out.
            assertTrue(server.state().noticeQueues.get("u2").isEmpty());
        }

        // the tap opens the notices; resuming them clears their counter, the hazard stays unread
        Intent tap = shadowOf(second.contentIntent).getSavedIntent();
        assertEquals(AnnouncementActivity.class.getName(), tap.getComponent().getClassName());
        // Resuming the notices screen clears only their counter, so the badge falls to the one
        // unread hazard.
        Robolectric.buildActivity(AnnouncementActivity.class, tap).setup();
        assertEquals(0, PublicConstantsUtils.MESSAGE_PUBILC_NUM);
        assertEquals(1, PublicConstantsUtils.MESSAGE_DANGER_NUM);
        assertEquals(1, lastBadge(app));

        // a notice without a type is posted on the default channel
        JsonObject untyped = new JsonObject();
        untyped.addProperty("noticeTitle", "系统通知");
        synchronized (server.state()) {
            server.state().noticeQueues.get("u2").add(untyped);
        }
        // A notice with no type field is posted on the default channel.
        assertEquals("DEFAULT", poll(notifications, second).getChannelId());

        // stopped from outside, the service asks no more
        service.destroy();
        synchronized (server.state()) {
            server.state().noticeQueues.get("u2").add(untyped);
        }
        // After destroy, one more poll period passes; the queued notice still being there shows no
        // request was made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sleep(500);
        synchronized (server.state()) {
            assertEquals(1, server.state().noticeQueues.get("u2").size());
        }
    }

    @Test
    public void crashReopensHomeToastsAndEndsTheProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The handler installed by the application.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler.getClass().getName().endsWith("BaseApplication$MyUnCaughtExceptionHandler"));
        // The handler asks for exit status 1, kills the process, shows the crash toast and starts
        // the home screen again.
        int exit = refusingExit(() -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash")));
        assertEquals(1, exit);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("抓到闪退", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A new task is needed because the start comes from outside any activity.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a crash in a worker thread: the toast goes to the main thread, the exit is still asked for
        int[] workerExit = {-1};
        // The array lets the lambda store a result despite Java's effectively-final rule.
        Thread worker = new Thread(() -> workerExit[0] = refusingExit(() -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"))));
        // Swallows anything the worker throws, so the test fails only on the assertions below.
        worker.setUncaughtExceptionHandler((thread, error) -> { });
        worker.start();
        worker.join();
        assertEquals(1, workerExit[0]);
        // Reset first, so the toast found after idling is the one the worker posted to the main
        // looper.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("抓到闪退", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the code with System.exit refused; gives the status of the exit that it asked for, else -1. */
    private static int refusingExit(Runnable code) {
        int[] exit = {-1};
        // checkPermission allows everything, which also allows removing this manager afterwards;
        // checkExit records the status and throws, so the process keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit refused");
            }
        });
        try {
            code.run();
        } catch (SecurityException refused) {
            // Only the refusal from this manager is expected; any other SecurityException fails
            // here.
            assertEquals("exit refused", refused.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        return exit[0];
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /** Lets the service's next 3 s tick run and waits for the notification it posts. */
    private static Notification poll(NotificationManager notifications, Notification previous) {
        // Advancing three seconds runs the next poll; the wait then needs a notification under the
        // shared id that is a different object from the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Notification[] shown = new Notification[1];
        waitFor(() -> {
            shown[0] = shadowOf(notifications).getNotification(32154);
            return shown[0] != null && shown[0] != previous;
        });
        // Exactly one notification may exist, since each notice replaces the last.
        assertEquals(1, shadowOf(notifications).size());
        return shown[0];
    }

    /** The count of the last badge update the launcher got. */
    private static int lastBadge(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Searched from the newest broadcast back; a badge intent without the count extra reads as
        // -1.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (BADGE.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        throw new AssertionError("no badge update");
    }

    /** Reports a hazard from the home grid, in the given second-level department. */
    private static void reportHazard(MainActivity main, String department) {
        Application app = RuntimeEnvironment.getApplication();
        tapCell(main, "隐患上报");
        // The report screen may start after a callback, so the wait is for its intent to be
        // queued.
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && DangerousPushActivity.class.getName().equals(next.getComponent().getClassName());
        });
        DangerousPushActivity push = openStarted(DangerousPushActivity.class).get();

        push.findViewById(R.id.tv_select_department).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(push).getNextStartedActivityForResult();
        // The department picker is a company screen started for a result, which starts the
        // children screen for another result; each is built from the intent it was asked with.
        HomeOrganizationChildrenActivity company = Robolectric.buildActivity(HomeOrganizationChildrenActivity.class, pick.intent).setup().get();
        // The company name arrives from the server, so the name field is tapped only once it has
        // text.
        waitFor(() -> ((TextView) company.findViewById(R.id.tv_organization_name)).length() > 0);
        company.findViewById(R.id.tv_organization_name).performClick();
        ShadowActivity.IntentForResult down = shadowOf(company).getNextStartedActivityForResult();
        OrganizationChildrenActivity children = Robolectric.buildActivity(OrganizationChildrenActivity.class, down.intent).setup().get();
        RecyclerView rows = children.findViewById(R.id.recyclerView);
        // Waits for the children list to load before searching it by name.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        rowNamed(rows, department).findViewById(R.id.iv_select).performClick();
        // Results are handed back from the inside out: children to company, then company to the
        // report screen.
        returnResult(company, children);
        returnResult(push, company);

        tap(push.findViewById(R.id.tv_dangerous_class));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The class wheel is confirmed with its default value.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        ((EditText) push.findViewById(R.id.et_region)).setText("二号库房");
        ((EditText) push.findViewById(R.id.et_dangerous_description)).setText("灭火器过期");
        tap(push.findViewById(R.id.btn_update));
        // The report screen finishing marks the answer to the submit.
        waitFor(push::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
    }

    private static View rowNamed(RecyclerView list, String name) {
        for (View row : rows(list)) {
            // Matches the row whose organization name equals the given name.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_organization_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Hands a finished screen's result to the screen that started it, as the system would. */
    private static void returnResult(Activity caller, Activity finished) {
        // The finished screen must be finishing and have set a result before it is delivered.
        assertTrue(finished.isFinishing());
        assertNotNull(shadowOf(finished).getResultIntent());
        deliver(caller, finished);
    }
}
