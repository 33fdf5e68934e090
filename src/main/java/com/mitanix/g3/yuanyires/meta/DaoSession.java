/*
 * Builds one greenDAO session holding the DAOs for Dict and PushInfo over a shared Database.
 */
package com.mitanix.g3.yuanyires.meta;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dictDaoConfig;
    private final DaoConfig pushInfoDaoConfig;

    private final DictDao dictDao;
    private final PushInfoDao pushInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Clones the shared config so this session gets its own identity scope of the requested
        // type instead of sharing another session's cache.
        dictDaoConfig = daoConfigMap.get(DictDao.class).clone();
        dictDaoConfig.initIdentityScope(type);

        pushInfoDaoConfig = daoConfigMap.get(PushInfoDao.class).clone();
        pushInfoDaoConfig.initIdentityScope(type);

        dictDao = new DictDao(dictDaoConfig, this);
        pushInfoDao = new PushInfoDao(pushInfoDaoConfig, this);

        // Registering by entity class lets the session's generic insert, update and query methods
        // find the matching DAO.
        registerDao(Dict.class, dictDao);
        registerDao(PushInfo.class, pushInfoDao);
    }
    
    /**
     * Empties both identity scopes so later reads load entities from the database again.
     */
    public void clear() {
        dictDaoConfig.clearIdentityScope();
        pushInfoDaoConfig.clearIdentityScope();
    }

    public DictDao getDictDao() {
        return dictDao;
    }

    public PushInfoDao getPushInfoDao() {
        return pushInfoDao;
    }

}
