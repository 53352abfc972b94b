/*
 * Open helper built on DaoMaster.OpenHelper that passes construction and upgrades to its parent,
 * so upgrade behaviour is whatever the parent defines.
 */
package com.miridor.laohuangli.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.laohuangli.model.DaoMaster;

public class HuangLiHelper extends DaoMaster.OpenHelper {


    public HuangLiHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
