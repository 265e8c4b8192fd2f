/*
 * Opens the local greenDAO database and hands schema upgrades to MigrationHelper. The helper
 * receives callbacks that create or drop every table through the generated master class. It also
 * receives the DAO classes whose rows it carries across.
 */
package com.pritarel.air_doctor.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.pritarel.air_doctor.autodb.AutoDbDaoMaster;
import com.pritarel.air_doctor.autodb.PmInfoTableDao;
import com.pritarel.air_doctor.autodb.UserInfoTableDao;

public class DbOpenHelper extends AutoDbDaoMaster.BaseOpenHelper {


    //数据库升级
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        // Equal or lower versions do nothing here; for example, opening at version 3 over a stored
        // version 3 leaves the tables untouched.
        if (newVersion > oldVersion) {
            // Only the two DAO classes listed are passed to the migration.
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
                    // The ifNotExists flag is passed through unchanged, so creation can tolerate
                    // tables that already exist.
                    AutoDbDaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
                    AutoDbDaoMaster.dropAllTables(db, ifExists);
                }

            }, PmInfoTableDao.class, UserInfoTableDao.class);
        }
    }
}
