/*
 * Stand-in for the GreenDaoUpgradeHelper library (com.github.yuweiguocn.library.greendao), which no
 * registry here serves: only the members this app calls.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the rows of greenDAO tables across a schema upgrade that drops and recreates the tables.
 */
public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    /**
     * Drops and recreates all tables through the listener, and keeps the rows of the tables of
     * the given DAOs: each existing table is first copied to a temporary table; after the
     * recreation the columns found both in the copy and in the new table are copied back, and the
     * temporary tables are dropped. Columns that the new schema no longer has are lost; new columns
     * get their defaults.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        DaoConfig[] configs = new DaoConfig[daoClasses.length];
        boolean[] copied = new boolean[daoClasses.length];
        for (int i = 0; i < daoClasses.length; i++) {
            configs[i] = new DaoConfig(db, daoClasses[i]);
            String table = configs[i].tablename;
            if (tableExists(db, table)) {
                db.execSQL("CREATE TEMPORARY TABLE " + quote(table + TEMP_SUFFIX)
                        + " AS SELECT * FROM " + quote(table));
                copied[i] = true;
            }
        }

        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);

        for (int i = 0; i < configs.length; i++) {
            if (!copied[i]) {
                continue;
            }
            String table = configs[i].tablename;
            String temp = table + TEMP_SUFFIX;
            List<String> oldColumns = columnsOf(db, temp);
            List<String> common = new ArrayList<>();
            for (Property property : configs[i].properties) {
                if (oldColumns.contains(property.columnName)) {
                    common.add(quote(property.columnName));
                }
            }
            if (!common.isEmpty()) {
                String columns = String.join(",", common);
                db.execSQL("INSERT INTO " + quote(table) + " (" + columns + ") SELECT " + columns
                        + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    /** Quotes a table or column name for SQL (names come from the DAO classes). */
    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Drops and creates the tables of the schema (usually through the generated DaoMaster).
     */
    public interface ReCreateAllTableListener {

        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }
}
