package com.example.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.oaserver.OaServer;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

/**
 * Runs the app against the OA server stand-in: one server per JVM on a free port of this machine,
 * named by the address setting before any app class reads it, back to its seed before each test.
 */
public abstract class AppTestBase {
    protected static OaServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new OaServer();
            System.setProperty("oa.server", "http://127.0.0.1:" + server.start(0) + "/");
        }
        server.reset();
    }

    /** ARouter keeps its statics across tests: let the next test's Application init it again. */
    @After
    public void releaseARouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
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
}
