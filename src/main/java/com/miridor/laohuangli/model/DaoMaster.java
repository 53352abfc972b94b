/*
 * Registers JPushMesDao and CityIdBeanDao with greenDAO at schema version 1, creates their tables,
 * and opens sessions that share the registered DAO configs. The OpenHelper subclass calls
 * createAllTables when a new database is made, passing the same SCHEMA_VERSION the master uses.
 */
package com.miridor.laohuangli.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.laohuangli.model.weather.CityIdBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The greenDAO schema of the app's own databases: the pushed messages and the city positions.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true the statements skip tables that already exist. The helper passes false
     * because onCreate runs only on a newly created database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        JPushMesDao.createTable(db, ifNotExists);
        CityIdBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(JPushMesDao.class);
        registerDaoClass(CityIdBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps one object per loaded row for the session's life, so loading the
        // same key twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables of a new database. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
