/*
 * Ties the schema together. The static helpers create or drop both tables, the constructor
 * registers both DAO classes with schema version 1, and each newSession builds a DaoSession over
 * the same database and DAO configs. DevOpenHelper is used at open time: it creates the tables on
 * first open and rebuilds them when the stored version is older.
 */
package com.mitanix.g3.yuanyires.meta;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the database schema (tables DICT and PUSH_INFO): registers the DAOs and makes
 * sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        DictDao.createTable(db, ifNotExists);
        PushInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DictDao.dropTable(db, ifExists);
        PushInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DictDao.class);
        registerDaoClass(PushInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the default Session scope, loading the same key within one session returns the same
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables; a schema change drops them and starts again (cached data only). */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS so that a partly created schema still upgrades. Every stored
            // row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
