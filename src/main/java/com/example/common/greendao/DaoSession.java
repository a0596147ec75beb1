/*
 * Gives each session its own UserDao. It clones the master's UserDao configuration, so the
 * identity scope chosen for one session is not shared with others. It then registers the DAO so
 * that session-level calls on User objects reach it.
 */
package com.example.common.greendao;

import com.example.common.greendao.dao.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the user table's DAO; entities loaded in one session share one identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;

    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Throws NullPointerException if the master never registered UserDao in the map.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // Runs on the clone, so the master's copy keeps no scope.
        userDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);

        registerDao(User.class, userDao);
    }

    public UserDao getUserDao() {
        return userDao;
    }
}
