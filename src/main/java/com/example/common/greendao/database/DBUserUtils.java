package com.example.common.greendao.database;

import android.content.Context;

import com.example.common.base.BaseApplication;
import com.example.common.greendao.DaoMaster;
import com.example.common.greendao.DaoSession;
import com.example.common.greendao.UserDao;
import com.example.common.greendao.dao.User;

import java.util.List;

/**
 * The stored users. One row per userId; the logged-in user is the row with is_login "1". The
 * database opens on first use, from the application context.
 */
public class DBUserUtils {
    private static final String DB_NAME = "user.db";

    private static Context sContext;
    private static DaoSession sDaoSession;

    private static synchronized UserDao getUserDao() {
        Context context = BaseApplication.getAppContext();
        if (sDaoSession == null || sContext != context) {
            sContext = context;
            sDaoSession = new DaoMaster(new DaoMaster.OpenHelper(context, DB_NAME).getWritableDb()).newSession();
        }
        return sDaoSession.getUserDao();
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public static User getUser() {
        List<User> list = getUserDao().queryBuilder().where(UserDao.Properties.Is_login.eq("1"))
                .orderDesc(UserDao.Properties.Time_lastlogin).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The user who logged in last, logged in or not; null when no user is stored.
     */
    public static User getLatestUser() {
        List<User> list = getUserDao().queryBuilder().orderDesc(UserDao.Properties.Time_lastlogin).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The logged-in user, whose getUserId() and getToken() every request uses.
     */
    public static User getUserIdAndToken() {
        return getUser();
    }

    public static List<User> queryByUserId(String userId) {
        return getUserDao().queryBuilder().where(UserDao.Properties.UserId.eq(userId)).list();
    }

    public static void update(User user) {
        getUserDao().update(user);
    }

    public static void insertOneUser(User user) {
        getUserDao().insert(user);
    }

    /**
     * Marks every stored user as logged out.
     */
    public static void SetIsLoginFalse() {
        UserDao dao = getUserDao();
        List<User> list = dao.queryBuilder().where(UserDao.Properties.Is_login.eq("1")).list();
        for (User user : list) {
            user.setIs_login("0");
        }
        dao.updateInTx(list);
    }

    public static void Logout() {
        SetIsLoginFalse();
    }
}
