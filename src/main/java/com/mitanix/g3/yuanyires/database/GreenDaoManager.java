package com.mitanix.g3.yuanyires.database;

import android.content.Context;

import com.mitanix.g3.G3Application;
import com.mitanix.g3.yuanyires.meta.DaoMaster;
import com.mitanix.g3.yuanyires.meta.DaoSession;

/** The app's greenDAO database "g3.db" and its one session. */
public class GreenDaoManager {
    private static GreenDaoManager instance;
    private final Context context;
    private final DaoSession daoSession;

    private GreenDaoManager(Context context) {
        this.context = context;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, "g3.db").getWritableDb()).newSession();
    }

    /** Opened again only when the application context has changed (a new app start). */
    public static synchronized GreenDaoManager getInstance() {
        Context ctx = G3Application.getContext();
        if (instance == null || instance.context != ctx) {
            instance = new GreenDaoManager(ctx);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
