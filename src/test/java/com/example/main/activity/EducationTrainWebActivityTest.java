/*
 * Checks the education web page opened from the home grid. It covers the URL loaded with the
 * user's H5 token, the JavaScript bridge that starts face capture, and what the captured image
 * does on the server and in the page. It also covers Back, an expired H5 token and a missing user.
 * capture plays the detect screen's answer (code 600, Base64 image), and answerCamera plays the
 * system's answer to the camera permission request. Server state is read inside blocks
 * synchronized on server.state().
 */
package com.example.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.webkit.WebView;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.example.chinarailwayoa.activity.MainActivity;
import com.example.common.greendao.database.DBUserUtils;
import com.example.login.activity.ZTFaceDetectActivity;
import com.example.login.activity.ZTFaceLivenessActivity;
import com.example.main.R;
import com.example.main.view.CoolIndicatorLayout;
import com.example.testsupport.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class EducationTrainWebActivityTest extends AppTestBase {
    /**
     * The first capture registers these bytes as lisi's face, and later captures are compared with
     * them.
     */
    private static final byte[] FACE = "face of lisi".getBytes(StandardCharsets.UTF_8);

    /** Logs lisi in, taps 教育管理 and opens the page that the grid started. */
    private EducationTrainWebActivity openPage() {
        ActivityController<MainActivity> main = startApp();
        login(main, "lisi", "123456");
        tapCell(main.get(), "教育管理");
        // Waits until the activity started by the grid is this page, then takes it with
        // openStarted.
        waitFor(() -> EducationTrainWebActivity.class.getName().equals(
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        return openStarted(EducationTrainWebActivity.class).get();
    }

    private static String h5Token() {
        synchronized (server.state()) {
            // The h5token the server holds for u2, the id lisi logs in as.
            return server.state().users.get("u2").get("h5token").getAsString();
        }
    }

    private static ShadowWebView web(EducationTrainWebActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_parent_layout_id));
    }

    /** The page asks the bridge for a capture; the detect screen answers 600 with the image. */
    private static void capture(EducationTrainWebActivity page, byte[] image) {
        ((AndroidInterface) web(page).getJavascriptInterface("android")).startFaceDetect();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ZTFaceDetectActivity.class.getName(), request.intent.getComponent().getClassName());
        // 600 is both the request code and the result code the page expects back.
        assertEquals(600, request.requestCode);
        // The image goes under "base64String" as Base64 with no line breaks.
        Intent result = new Intent().putExtra("base64String", Base64.encodeToString(image, Base64.NO_WRAP));
        shadowOf(page).receiveResult(request.intent, 600, result);
        // A closed dialog marks that the page has finished handling the capture.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageOpensWithTheH5TokenAndFaceIsCollectedThenRecognised() {
        EducationTrainWebActivity page = openPage();
        ShadowWebView web = web(page);
        // The URL is the server base, then "edu/#/app?token=" with the user's H5 token.
        assertEquals(System.getProperty("oa.server") + "edu/#/app?token=" + h5Token(), web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("android") instanceof AndroidInterface);
        assertNotNull(findIndicator((WebView) page.findViewById(R.id.web_parent_layout_id)));

        // the detect screen opens and stops at the SDK's licence check: no result of its own
        ((AndroidInterface) web.getJavascriptInterface("android")).startFaceDetect();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        ZTFaceDetectActivity detect = Robolectric.buildActivity(ZTFaceDetectActivity.class, request.intent).setup().get();
        // The detect screen stays open and returns no result, so the remaining captures are
        // answered by capture instead.
        assertFalse(detect.isFinishing());
        // the camera refused: asked again, but not once the system stops asking ("don't ask again")
        ShadowActivity.PermissionsRequest asked = shadowOf(detect).getLastRequestedPermission();
        Intent refused = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
        // While a rationale may still be shown, a refusal makes the screen ask again; once it is
        // false, the screen stops asking.
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answerCamera(detect, refused);
        assertNotSame(asked, shadowOf(detect).getLastRequestedPermission());
        asked = shadowOf(detect).getLastRequestedPermission();
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        answerCamera(detect, refused);
        assertSame(asked, shadowOf(detect).getLastRequestedPermission());

        // The first capture registers the face: the server stores the image under a new token for
        // u2, the user row gets that token, and the page is called back with gobackWeb.
        capture(page, FACE);
        String faceToken;
        synchronized (server.state()) {
            faceToken = server.state().faceTokens.get("u2");
            assertTrue(Arrays.equals(FACE, server.state().faceImages.get(faceToken)));
        }
        assertEquals(faceToken, DBUserUtils.getUser().getFaceToken());
        assertEquals("gobackWeb(\"" + faceToken + "\")", web.getLastEvaluatedJavascript());

        ((WebView) page.findViewById(R.id.web_parent_layout_id)).evaluateJavascript("", null); // clears the last call seen
        capture(page, FACE);
        synchronized (server.state()) {
            // A second capture of the same face reuses the token and stores no second image.
            assertEquals(faceToken, server.state().faceTokens.get("u2"));
            assertEquals(1, server.state().faceImages.size());
        }
        assertEquals("gobackWeb(\"" + faceToken + "\")", web.getLastEvaluatedJavascript());

        // A different image fails recognition and only shows a toast.
        capture(page, "someone else".getBytes(StandardCharsets.UTF_8));
        assertEquals("人脸识别失败", ShadowToast.getTextOfLatestToast());

        // Back goes back in the page's history first, then closes
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory(System.getProperty("oa.server") + "edu/#/exam");
        page.findViewById(R.id.rl_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.rl_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void unauthorizedAnswerReopensThePageWithItsToken() {
        EducationTrainWebActivity page = openPage();
        String h5 = h5Token();
        synchronized (server.state()) {
            // Removing the H5 token makes the server refuse it on the next call.
            server.state().h5Tokens.remove(h5);
        }
        capture(page, FACE);
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // The page starts itself again, and the new page must load with the same H5 token.
        EducationTrainWebActivity again = openStarted(EducationTrainWebActivity.class).get();
        assertEquals(System.getProperty("oa.server") + "edu/#/app?token=" + h5, web(again).getLastLoadedUrl());
        // The next button closes the reopened page.
        again.findViewById(R.id.iv_next).performClick();
        assertTrue(again.isFinishing());
    }

    /** Opened while no user is stored (signed out meanwhile): it asks for a login and closes. */
    @Test
    public void pageWithNoStoredUserAsksForLoginAndCloses() {
        // Started with an H5Token but with no user stored.
        ActivityController<EducationTrainWebActivity> page = Robolectric.buildActivity(EducationTrainWebActivity.class,
                new Intent().putExtra("H5Token", "h5")).setup();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(page.get().isFinishing());
        // Destroying the closed page ends its lifecycle within the test.
        page.destroy();
    }

    @Test
    public void livenessScreenBehindTheLicenceCheckToastsItsTimeout() {
        ZTFaceLivenessActivity liveness = Robolectric.buildActivity(ZTFaceLivenessActivity.class).setup().get();
        // a cancelled camera request (no answer) is not made again
        ShadowActivity.PermissionsRequest asked = shadowOf(liveness).getLastRequestedPermission();
        shadowOf(liveness.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answerCamera(liveness, null);
        assertSame(asked, shadowOf(liveness).getLastRequestedPermission());
        // A liveness timeout shows the 采集超时 toast.
        liveness.onLivenessCompletion(FaceStatusEnum.Error_LivenessTimeout, "", new HashMap<>());
        assertEquals("采集超时", ShadowToast.getTextOfLatestToast());
    }

    /** Hands the answer to the screen's camera request (99) as the system does. */
    private static void answerCamera(Activity screen, Intent answer) {
        // Sends the result under the key Activity uses for permission requests, with request code
        // 99; a null answer is how a cancelled request arrives.
        shadowOf(screen).internalCallDispatchActivityResult("@android:requestPermissions:", 99, Activity.RESULT_OK, answer);
    }

    private static CoolIndicatorLayout findIndicator(WebView web) {
        // The indicator is a sibling of the WebView in its parent, not a child of it; the method
        // returns null if there is none.
        android.view.ViewGroup frame = (android.view.ViewGroup) web.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof CoolIndicatorLayout) {
                return (CoolIndicatorLayout) frame.getChildAt(i);
            }
        }
        return null;
    }
}
