/*
 * greenDAO data-access object that maps CityIdBean entities to the CITY_ID_BEAN table with columns
 * id, shi, jingdu and weidu. The static createTable and dropTable methods manage the schema.
 * bindValues copies an entity into an insert or update statement, readEntity and readKey build or
 * refill entities from a cursor row starting at a column offset, and updateKeyAfterInsert writes
 * the new row id back into the entity. Column order is shared by the Properties ordinals, the SQL,
 * the bind indexes and the cursor offsets, so all four must change together.
 */
package com.miridor.laohuangli.model.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miridor.laohuangli.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CityIdBeanDao extends AbstractDao<CityIdBean, Long> {

    public static final String TABLENAME = "CITY_ID_BEAN";

    /**
     * Properties of entity CityIdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor offsets used by readEntity; bind indexes are one higher
         * because statement parameters start at 1. Only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Shi = new Property(1, String.class, "shi", false, "shi");
        public final static Property Jingdu = new Property(2, String.class, "jingdu", false, "jingdu");
        public final static Property Weidu = new Property(3, String.class, "weidu", false, "weidu");
    }


    /**
     * The second constructor also ties the DAO to a DaoSession; both simply pass through to
     * AbstractDao.
     */
    public CityIdBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CityIdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column serves as SQLite's rowid, and AUTOINCREMENT keeps ids of
        // deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_ID_BEAN\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"shi\" TEXT," + // 1: shi
                "\"jingdu\" TEXT," + // 2: jingdu
                "\"weidu\" TEXT);"); // 3: weidu
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_ID_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityIdBean entity) {
        // Clearing first matters because a reused statement keeps its earlier bindings. A null
        // field is skipped, so its parameter stays NULL: an entity with a null id binds nothing to
        // parameter 1, and SQLite assigns a new id on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String shi = entity.getShi();
        if (shi != null) {
            stmt.bindString(2, shi);
        }
 
        String jingdu = entity.getJingdu();
        if (jingdu != null) {
            stmt.bindString(3, jingdu);
        }
 
        String weidu = entity.getWeidu();
        if (weidu != null) {
            stmt.bindString(4, weidu);
        }
    }

    /**
     * Same binding as the overload above, for the Android SQLiteStatement type; the two overloads
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CityIdBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String shi = entity.getShi();
        if (shi != null) {
            stmt.bindString(2, shi);
        }
 
        String jingdu = entity.getJingdu();
        if (jingdu != null) {
            stmt.bindString(3, jingdu);
        }
 
        String weidu = entity.getWeidu();
        if (weidu != null) {
            stmt.bindString(4, weidu);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns at offset; a SQL NULL gives a null Long
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CityIdBean readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before reading, so absent values become null rather than
        // 0. offset lets this entity's columns begin partway through a wider cursor row.
        CityIdBean entity = new CityIdBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shi
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jingdu
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // weidu
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CityIdBean entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShi(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJingdu(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeidu(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CityIdBean entity, long rowId) {
        // Writes the rowid SQLite returned into the entity, so an entity inserted with a null id
        // receives its key: inserting the first row into an empty table gives rowId 1, and the
        // entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CityIdBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CityIdBean entity) {
        // An entity whose id is still null, such as one not yet inserted, counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this entity type.
        return true;
    }
    
}
