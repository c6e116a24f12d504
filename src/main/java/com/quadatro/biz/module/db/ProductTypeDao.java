/*
 * Maps ProductType objects to the PRODUCT_TYPE table for greenDAO. The DAO creates and drops the
 * table, binds an entity's fields to statement parameters 1 to 6, and rebuilds entities from
 * cursor columns at the same positions. Its two list fields go through TypeConverter and
 * StringConverter, which turn them into JSON text on write and back into lists on read. After an
 * insert, the SQLite row id is written back into the entity as its key.
 */
package com.quadatro.biz.module.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadatro.biz.entity.TypeEntity;
import com.quadatro.biz.util.StringConverter;
import com.quadatro.biz.util.TypeConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRODUCT_TYPE".
*/
public class ProductTypeDao extends AbstractDao<ProductType, Long> {

    public static final String TABLENAME = "PRODUCT_TYPE";

    /**
     * Properties of entity ProductType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the cursor offset used by readEntity, and one less than the
         * bind index used by bindValues; keep all three in step when adding a column.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property TotalWeight = new Property(1, String.class, "totalweight", false, "TOTALWEIGHT");
        public final static Property TotalBalance = new Property(2, String.class, "totalbalance", false, "TOTALBALANCE");
        public final static Property Mark = new Property(3, String.class, "mark", false, "MARK");
        /**
         * Declared as String because the list is stored as JSON text, not as a separate table.
         */
        public final static Property Types = new Property(4, String.class, "types", false, "TYPES");
        public final static Property Urls = new Property(5, String.class, "urls", false, "URLS");
    }

    /**
     * One converter instance per DAO, used for every read and write of the list columns.
     */
    private final TypeConverter typeConverter = new TypeConverter();
    private final StringConverter stringConverter = new StringConverter();

    public ProductTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: true gives CREATE TABLE IF NOT EXISTS "PRODUCT_TYPE" (...), false gives a plain
        // CREATE that fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"TOTALWEIGHT\" TEXT," + // 1: TotalWeight
                "\"TOTALBALANCE\" TEXT," + // 2: TotalBalance
                "\"MARK\" TEXT," + // 3: Mark
                "\"TYPES\" TEXT," + // 4: types
                "\"URLS\" TEXT);"); // 5: urls
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductType entity) {
        // Null fields are skipped rather than bound, so clearing first leaves them as SQL NULL
        // instead of keeping the previous entity's value in a reused statement.
        stmt.clearBindings();
        // The id is always bound because it is a primitive and cannot be null.
        stmt.bindLong(1, entity.getId());
 
        String TotalWeight = entity.getTotalWeight();
        if (TotalWeight != null) {
            stmt.bindString(2, TotalWeight);
        }
 
        String TotalBalance = entity.getTotalBalance();
        if (TotalBalance != null) {
            stmt.bindString(3, TotalBalance);
        }
 
        String Mark = entity.getMark();
        if (Mark != null) {
            stmt.bindString(4, Mark);
        }
 
        List<TypeEntity> types = entity.getTypes();
        if (types != null) {
            // Only a non-null list is serialized; a null list leaves column 5 unbound, and
            // therefore NULL.
            stmt.bindString(5, typeConverter.toJson(types));
        }
 
        List<String> urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(6, stringConverter.toJson(urls));
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductType entity) {
        // Same binding as the DatabaseStatement overload, for code that works on a raw Android
        // SQLiteStatement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String TotalWeight = entity.getTotalWeight();
        if (TotalWeight != null) {
            stmt.bindString(2, TotalWeight);
        }
 
        String TotalBalance = entity.getTotalBalance();
        if (TotalBalance != null) {
            stmt.bindString(3, TotalBalance);
        }
 
        String Mark = entity.getMark();
        if (Mark != null) {
            stmt.bindString(4, Mark);
        }
 
        List<TypeEntity> types = entity.getTypes();
        if (types != null) {
            stmt.bindString(5, typeConverter.toJson(types));
        }
 
        List<String> urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(6, stringConverter.toJson(urls));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it sits at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductType readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor; with offset 3, id is read
        // from column 3 and URLS from column 8. Every nullable column is checked with isNull
        // first, so SQL NULL becomes a Java null and never reaches a converter.
        ProductType entity = new ProductType( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TotalWeight
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TotalBalance
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Mark
            cursor.isNull(offset + 4) ? null : typeConverter.fromJson(cursor.getString(offset + 4)), // types
            cursor.isNull(offset + 5) ? null : stringConverter.fromJson(cursor.getString(offset + 5)) // urls
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductType entity, int offset) {
        // Overwrites every field of an existing object in place, so a field whose column is NULL
        // is reset to null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTotalWeight(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotalBalance(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTypes(cursor.isNull(offset + 4) ? null : typeConverter.fromJson(cursor.getString(offset + 4)));
        entity.setUrls(cursor.isNull(offset + 5) ? null : stringConverter.fromJson(cursor.getString(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProductType entity, long rowId) {
        // Copies the SQLite row id into the entity, so the caller's object holds the key it was
        // stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProductType entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductType entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True allows greenDAO to update and refresh existing ProductType rows.
        return true;
    }
    
}
