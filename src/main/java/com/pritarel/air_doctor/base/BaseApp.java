/*
 * Application subclass that publishes itself as a static singleton and owns the single shared
 * greenDAO session over the local database file. The session is created at start-up and created
 * again on demand whenever it is found missing. A helper also checks the stored login token.
 */
package com.pritarel.air_doctor.base;

import android.database.sqlite.SQLiteDatabase;

import com.pritarel.air_doctor.autodb.AutoDbDaoMaster;
import com.pritarel.air_doctor.autodb.AutoDbSession;
import com.pritarel.base.base.App;
import com.pritarel.base.base.BaseActivity;

import com.pritarel.base.utils.Logger;

public class BaseApp extends App {

    private static AutoDbSession daoSession;

    private final static String DB_NAME = "airdoctor.db";
    /**
     * Null until initCustomComponents runs; DbUtils and AppConfig both reach the app through it.
     */
    public static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    private void initGreenDao() {
        try {
            DbOpenHelper helper = new DbOpenHelper(getInstance(), DB_NAME, null);
            // Opening the writable database runs DbOpenHelper.onUpgrade when the schema version
            // has risen.
            SQLiteDatabase db = helper.getWritableDatabase();
            AutoDbDaoMaster daoMaster = new AutoDbDaoMaster(db);

            setDaoSession(daoMaster.newSession());

        } catch (Exception e) {
            // A failure is only logged, which leaves daoSession null so that the next
            // getDaoSession call tries again.
            Logger.log("initGreenDao--->" + e.toString());
        }
    }

    @Override
    public void initCustomComponents() {
        // Set before initGreenDao, which reads it back through getInstance() as the helper's
        // context.
        instance = this;
        initGreenDao();
    }


    /**
     * 検証トークン
     */
    public boolean isTokenValid(BaseActivity activity) {

        String token = AppPreferences.getToken(activity);
        // An empty token or the literal "Invalid token" counts as logged out; any other value
        // passes.
        if ("".equals(token)) {
            return false;
        } else if ("Invalid token".equals(token)) {
            return false;
        }
        return true;
    }

    public AutoDbSession getDaoSession() {
        // If creation failed at start-up, each call tries again and may still return null.
        if (daoSession == null) {
            initGreenDao();
        }
        return daoSession;
    }

    public void setDaoSession(AutoDbSession session) {
        // A null session is never stored; the database is opened again instead.
        if (session == null) {
            initGreenDao();
            return;
        }
        daoSession = session;
    }


}
