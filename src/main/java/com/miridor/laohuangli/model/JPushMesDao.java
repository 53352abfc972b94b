/*
 * greenDAO mapping between JPushMes objects and the JPUSH_MES table. createTable and dropTable
 * manage the schema; bindValues writes an entity into a prepared statement, while readKey and both
 * readEntity forms read one back from a cursor row. All of them rely on one column order, fixed by
 * the Property ordinals 0 to 7, so statement bind positions are ordinal plus one and cursor
 * positions are offset plus ordinal. After an insert, updateKeyAfterInsert copies the new row id
 * into the entity so later updates and deletes can find that row.
 */
package com.miridor.laohuangli.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JPUSH_MES".
*/
public class JPushMesDao extends AbstractDao<JPushMes, Long> {

    public static final String TABLENAME = "JPUSH_MES";

    /**
     * Properties of entity JPushMes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal, the column order in createTable, the bind position minus one and the cursor
         * offset must stay in step; moving one column means changing all four places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Content = new Property(3, String.class, "content", false, "content");
        public final static Property Image = new Property(4, String.class, "image", false, "image");
        public final static Property Url = new Property(5, String.class, "url", false, "url");
        public final static Property DeleFlag = new Property(6, boolean.class, "deleFlag", false, "deleFlag");
        public final static Property CanRemove = new Property(7, boolean.class, "canRemove", false, "canRemove");
    }


    public JPushMesDao(DaoConfig config) {
        super(config);
    }
    
    public JPushMesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are kept as INTEGER 0 or 1, and because id is an AUTOINCREMENT primary key, a
        // row inserted with a NULL id gets the next id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"JPUSH_MES\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"type\" INTEGER NOT NULL ," + // 1: type
                "\"title\" TEXT," + // 2: title
                "\"content\" TEXT," + // 3: content
                "\"image\" TEXT," + // 4: image
                "\"url\" TEXT," + // 5: url
                "\"deleFlag\" INTEGER NOT NULL ," + // 6: deleFlag
                "\"canRemove\" INTEGER NOT NULL );"); // 7: canRemove
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPUSH_MES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JPushMes entity) {
        // Null fields are skipped rather than bound, so clearing first is what leaves them NULL;
        // on a reused statement a value bound for the previous entity would otherwise stay in that
        // slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite assigns the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // type is a primitive int and its column is NOT NULL, so it is always bound.
        stmt.bindLong(2, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
        // true is written as 1 and false as 0, matching how readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(7, entity.getDeleFlag() ? 1L: 0L);
        stmt.bindLong(8, entity.getCanRemove() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JPushMes entity) {
        // Same binding as the DatabaseStatement form, for a raw SQLiteStatement; the two must be
        // changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
        stmt.bindLong(7, entity.getDeleFlag() ? 1L: 0L);
        stmt.bindLong(8, entity.getCanRemove() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset, so the same
        // code reads a row in which this entity's columns do not start at zero.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JPushMes readEntity(Cursor cursor, int offset) {
        // Nullable text and id columns are checked with isNull first; type and the two flags are
        // NOT NULL and read directly, with any non-zero short meaning true.
        JPushMes entity = new JPushMes( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.getShort(offset + 6) != 0, // deleFlag
            cursor.getShort(offset + 7) != 0 // canRemove
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JPushMes entity, int offset) {
        // Fills an existing object instead of creating one, overwriting every field, including
        // those set to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeleFlag(cursor.getShort(offset + 6) != 0);
        entity.setCanRemove(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JPushMes entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity so it has a key for later updates
        // or deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JPushMes entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(JPushMes entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows for this entity type.
        return true;
    }
    
}
