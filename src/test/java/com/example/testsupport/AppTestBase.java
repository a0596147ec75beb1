package com.example.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chinarailwayoa.activity.MainActivity;
import com.example.common.base.BaseActivity;
import com.example.login.R;
import com.example.login.activity.LoginActivity;
import com.example.oaserver.OaServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app against the OA server stand-in: one server per sandbox (a graphics mode has its
 * own) on a free port of this machine, named by the address setting before any app class of the
 * sandbox reads it, back to its seed before each test.
 */
public abstract class AppTestBase {
    protected static OaServer server;
    private static String address;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new OaServer();
            address = "http://127.0.0.1:" + server.start(0) + "/";
        }
        System.setProperty("oa.server", address);
        server.reset();
    }

    /**
     * ARouter keeps its statics across tests: let the next test's Application init it again.
     * FileProvider keeps the folders of the first test that used it: forget them.
     */
    @After
    public void releaseStatics() throws Exception {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (requests run on Rx's io threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app as the launcher does; on a fresh start its home screen opens login for 200. */
    protected static ActivityController<MainActivity> startApp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> true);
        return main;
    }

    /** Logs in on the login screen that the home screen opened, and hands its result back. */
    protected static void login(ActivityController<MainActivity> main, String account, String password) {
        ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
        assertTrue("login was not opened for 200", request != null && request.requestCode == 200);
        main.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        ((EditText) login.findViewById(R.id.et_account_number)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        RecyclerView grid = main.get().findViewById(com.example.main.R.id.recyclerView);
        List<?> before = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(login).getResultCode(), null);
        main.resume();
        // the grid gets a new list once the new user's permissions are in
        waitFor(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData() != before);
    }

    /** The home grid's cells as the user sees them: label of each visible cell, in order. */
    protected static List<String> homeCells(Activity main) {
        List<String> labels = new ArrayList<>();
        for (View cell : rows(main.findViewById(com.example.main.R.id.recyclerView))) {
            if (cell.getVisibility() == View.VISIBLE) {
                labels.add(((TextView) cell.findViewById(com.example.main.R.id.tv_home_item_content)).getText().toString());
            }
        }
        return labels;
    }

    /** Taps a home grid cell by its label. */
    protected static void tapCell(Activity main, String label) {
        for (View cell : rows(main.findViewById(com.example.main.R.id.recyclerView))) {
            if (label.contentEquals(((TextView) cell.findViewById(com.example.main.R.id.tv_home_item_content)).getText())) {
                cell.findViewById(com.example.main.R.id.ll_home_item).performClick();
                return;
            }
        }
        throw new AssertionError("no cell " + label);
    }

    /** Lays a view out on a screen 1080 px wide and the given height, so that its rows bind. */
    protected static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The rows a list shows, laid out on a screen tall enough for all of them. */
    protected static List<View> rows(RecyclerView list) {
        layOut(list, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The rows of the screen's list (its recyclerView). */
    protected static List<View> rows(Activity activity) {
        return rows((RecyclerView) activity.findViewById(com.example.main.R.id.recyclerView));
    }

    /** Taps a view as a user does: past BaseActivity's guard against a second tap within 500 ms, which reads the real clock. */
    protected static void tap(View view) {
        try {
            Thread.sleep(BaseActivity.MIN_CLICK_DELAY_TIME + 100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        waitFor(() -> true);
    }

    /** Hands a finished screen's result to the screen that started it, as the system would. */
    protected static void deliver(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    /** Opens the activity that the app asked the system to start last, as the system would. */
    protected static <T extends Activity> ActivityController<T> openStarted(Class<T> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null
                && type.getName().equals(app.peekNextStartedActivity().getComponent().getClassName()));
        Intent intent = app.getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        waitFor(() -> true);
        return controller;
    }
}
