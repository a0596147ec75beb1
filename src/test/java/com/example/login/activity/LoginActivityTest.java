/*
 * Runs LoginActivity under Robolectric against the test server from AppTestBase. The login helper
 * fills the account and password fields and clicks the login button. The tests check the screen's
 * widgets, the toasts for an empty field or a wrong password, what DBUserUtils holds after a
 * successful login (including the face token fetched later), how a second user takes over, and
 * that exit and Back close every open login screen.
 */
package com.example.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.example.common.greendao.dao.User;
import com.example.common.greendao.database.DBUserUtils;
import com.example.login.R;
import com.example.testsupport.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    /**
     * Each call builds a fresh screen and returns it, so the caller can check whether that
     * attempt's screen is finishing.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account_number)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void showsTwoFieldsAndTwoButtons() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.et_account_number) instanceof EditText);
        assertTrue(activity.findViewById(R.id.et_password) instanceof EditText);
        assertEquals("登录", ((Button) activity.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("退出", ((Button) activity.findViewById(R.id.btn_log_out)).getText().toString());
    }

    @Test
    public void emptyFieldsAndWrongPasswordStayOnTheScreen() {
        // The empty-field checks toast at once, with no wait; only the wrong password needs the
        // server's answer, which is why waitFor is used there.
        LoginActivity activity = login("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        activity = login("zhangsan", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        activity = login("zhangsan", "wrong");
        LoginActivity wrong = activity;
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open and stores no user.
        assertFalse(wrong.isFinishing());
        assertEquals(null, DBUserUtils.getUser());
    }

    @Test
    public void rightPasswordStoresTheUserTheServerIssued() {
        // Sets the face token the server hands out for u2, the id the lisi account logs in as.
        server.state().faceTokens.put("u2", "face-u2");
        LoginActivity activity = login("lisi", "123456");
        waitFor(activity::isFinishing);
        // the face token comes from the education API once the user is stored
        waitFor(() -> "face-u2".equals(DBUserUtils.getUser().getFaceToken()));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // 100 is the result code the screen returns after a successful login.
        assertEquals(100, shadowOf(activity).getResultCode());
        User user = DBUserUtils.getUser();
        assertEquals("u2", user.getUserId());
        // The stored token must be the key the server mapped to u2, so the check does not depend
        // on how the server makes its tokens.
        assertEquals(server.state().tokens.entrySet().stream()
                .filter(e -> e.getValue().equals("u2")).findFirst().get().getKey(), user.getToken());
        assertEquals("r1", user.getRolesBean().get(0).getRoleId());
        assertTrue(user.getPermissions().containsAll(Arrays.asList("App-hidden-report", "HiddenTrouble-processing-12")));

        // a second user takes over; the first one's row stays, logged out
        activity = login("zhangsan", "123456");
        LoginActivity second = activity;
        waitFor(second::isFinishing);
        assertEquals("u1", DBUserUtils.getUser().getUserId());
        // u2's row is kept with is_login "0", while u1 becomes the current user.
        assertEquals("0", DBUserUtils.queryByUserId("u2").get(0).getIs_login());
    }

    @Test
    public void exitAndBackCloseEveryTrackedActivity() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Two screens are open, and exit on the second one must also finish the first, so the
        // button acts on every tracked activity and not only the one tapped.
        second.findViewById(R.id.btn_log_out).performClick();
        assertTrue(first.isFinishing() && second.isFinishing());

        first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Back on the second screen must close the first one as well.
        second.onBackPressed();
        assertTrue(first.isFinishing() && second.isFinishing());
    }
}
