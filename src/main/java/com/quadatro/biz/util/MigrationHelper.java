/*
 * Rebuilds greenDAO tables for a schema change while keeping their rows. migrate makes three
 * passes over the given DAOs: rename each existing table to <table>_TEMP, create every table from
 * its DAO, then copy the columns old and new share and drop the temp table. All renames finish
 * before any create because createTable is called with ifNotExists true and would otherwise keep
 * the old table. migrate opens no transaction of its own.
 */
package com.quadatro.biz.util;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * greenDAO 数据库升级：保留旧表数据，按新结构重建表后把同名列的数据搬回
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";
    /**
     * Lazily created and stateless; migrate works only on its arguments.
     */
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(db, daoClass));
        }
        // 1. 旧表改名为临时表
        List<String> renamed = new ArrayList<>();
        for (DaoConfig config : configs) {
            if (!getColumns(db, config.tablename).isEmpty()) {
                // A temp table already carrying that name is dropped first so the rename cannot
                // collide.
                db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + TEMP_SUFFIX + "\"");
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \"" + config.tablename + TEMP_SUFFIX + "\"");
                renamed.add(config.tablename);
            }
        }
        // 2. 按新结构建表
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // Each DAO class must declare a static createTable(Database, boolean); if the
                // reflective call fails, the migration stops with IllegalStateException.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create table of " + daoClass.getName(), e);
            }
        }
        // 3. 搬回新旧表共有列的数据，删除临时表
        for (DaoConfig config : configs) {
            if (!renamed.contains(config.tablename)) {
                continue;
            }
            String temp = config.tablename + TEMP_SUFFIX;
            List<String> columns = getColumns(db, temp);
            // Old columns ID, NAME, AGE and new ID, NAME, EMAIL leave ID and NAME to copy; AGE is
            // dropped and EMAIL keeps its default.
            columns.retainAll(Arrays.asList(config.allColumns));
            if (!columns.isEmpty()) {
                String cols = "\"" + TextUtils.join("\",\"", columns) + "\"";
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + cols + ") SELECT " + cols + " FROM \"" + temp + "\"");
            }
            // The temp table is dropped even when no column is shared, so such a table starts
            // empty.
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            // A table that does not exist yields no rows, so the list comes back empty, which pass
            // 1 relies on.
            while (cursor != null && cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return columns;
    }
}
