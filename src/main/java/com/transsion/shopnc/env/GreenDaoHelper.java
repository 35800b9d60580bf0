/*
 * Opens the "cache-db" greenDAO database on a new background thread and keeps its helper, writable
 * database, master and session in static fields. The getters return null until that thread
 * finishes. inited is set only at the end, so calls made before then each start another thread.
 */
package com.transsion.shopnc.env;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dx168.patchsdk.DaoMaster;
import com.dx168.patchsdk.DaoSession;

public class GreenDaoHelper {
    private static DaoMaster.DevOpenHelper devOpenHelper;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    private static DaoSession daoSession;

    public static SQLiteDatabase getDb() {
        return database;
    }

    private static SQLiteDatabase database;

    private static DaoMaster daoMaster;

    private static boolean inited = false;

    public static void initDatabase(final Context context) {
        if (inited || null == context) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
                // is raised.
                devOpenHelper = new DaoMaster.DevOpenHelper(context, "cache-db", null);
                database = devOpenHelper.getWritableDatabase();
                daoMaster = new DaoMaster(database);
                daoSession = daoMaster.newSession();
                inited = true;
            }
        }).start();

    }
}
