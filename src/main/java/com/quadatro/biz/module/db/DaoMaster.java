/*
 * Defines the greenDAO schema at version 3, whose only table is the one managed by ProductTypeDao.
 * The static helpers create or drop that table. OpenHelper builds it when the database file is
 * first created. A DaoMaster must register the DAO class in its constructor before newSession can
 * hand the shared config map to each DaoSession.
 */
package com.quadatro.biz.module.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the SQLite open helper and to AbstractDaoMaster; raising it is what makes
     * SQLite treat an existing database as needing an upgrade.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is skipped when PRODUCT_TYPE already exists, instead
        // of failing.
        ProductTypeDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ProductTypeDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate only runs for a freshly created database,
            // where the table cannot exist yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts the ProductTypeDao entry into daoConfigMap, which the DaoSession
        // constructor looks up and clones.
        registerDaoClass(ProductTypeDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so repeated loads of one key in a
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
