/*
 * Drives DBUserUtils through the steps the login screen takes with a server answer. It checks that
 * only one user counts as logged in across a first login, a switch of users, a return of the first
 * user and a logout. answer builds a UserInfoEntity whose fields are derived from the given id and
 * token. login then updates the row already stored for that user id, or calls SetIsLoginFalse and
 * inserts a new row.
 */
package com.example.common.greendao.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.common.entity.UserInfoEntity;
import com.example.common.greendao.dao.User;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBUserUtilsTest {

    /**
     * For id "a" and token "ta" this gives h5token "h5-ta", realName "Name a" and role id "r-a",
     * the values the test asserts.
     */
    private static UserInfoEntity answer(String id, String token) {
        return new Gson().fromJson("{\"token\":\"" + token + "\",\"h5token\":\"h5-" + token + "\","
                + "\"registerReq\":{\"id\":\"" + id + "\",\"realName\":\"Name " + id + "\",\"departmentId\":\"d1\"},"
                + "\"roles\":[{\"roleId\":\"r-" + id + "\",\"roleName\":\"n\"}],"
                + "\"permissions\":[\"HiddenTrouble-report\"]}", UserInfoEntity.class);
    }

    /** What LoginActivity does with a successful login answer. */
    private static void login(UserInfoEntity data) throws InterruptedException {
        // Without the pause, two logins in the same millisecond would carry equal times, and
        // getLatestUser could not order them.
        Thread.sleep(2); // time_lastlogin has millisecond resolution
        // The id is trimmed before the lookup, so spaces around it in the answer do not lead to a
        // second row.
        List<User> list = DBUserUtils.queryByUserId(data.getRegisterReq().getId().trim());
        if (list.size() > 0) {
            list.get(0).UserInfoEntityToUser(data);
            DBUserUtils.update(list.get(0));
        } else {
            DBUserUtils.SetIsLoginFalse();
            DBUserUtils.insertOneUser(new User(null, data));
        }
    }

    @Test
    public void oneUserIsLoggedInAcrossLoginsAndLogout() throws Exception {
        assertNull(DBUserUtils.getUser());

        login(answer("a", "ta"));
        User a = DBUserUtils.getUser();
        assertEquals("ta", DBUserUtils.getUserIdAndToken().getToken());
        assertEquals("h5-ta", a.getH5token());
        assertEquals("Name a", a.getRealName());
        assertEquals("r-a", a.getRolesBean().get(0).getRoleId());
        assertEquals(Arrays.asList("HiddenTrouble-report"), a.getPermissions());
        // The face token is set only on the stored row and never comes from the answer, so a's
        // later login checks that updating from a new answer keeps it.
        a.setFaceToken("face-a");
        DBUserUtils.update(a);

        login(answer("b", "tb"));
        assertEquals("b", DBUserUtils.getUser().getUserId());
        // is_login is kept as a string, and "0" marks a user who is no longer current.
        assertEquals("0", DBUserUtils.queryByUserId("a").get(0).getIs_login());

        // a's stored row is updated; b is no longer the current user
        login(answer("a", "ta2"));
        User again = DBUserUtils.getUser();
        assertEquals("a", again.getUserId());
        assertEquals("ta2", again.getToken());
        assertEquals("face-a", again.getFaceToken());
        assertEquals("a", DBUserUtils.getLatestUser().getUserId());

        // After Logout no user is current, but a's row is still the latest one and carries
        // is_login "0".
        DBUserUtils.Logout();
        assertNull(DBUserUtils.getUser());
        assertEquals("0", DBUserUtils.getLatestUser().getIs_login());
    }
}
