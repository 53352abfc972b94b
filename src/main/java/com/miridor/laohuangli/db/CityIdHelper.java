package com.miridor.laohuangli.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.laohuangli.commonutils.DataBaseUtil;
import com.miridor.laohuangli.model.DaoMaster;

/**
 * The city positions for the weather requests. A new install gets them from the shipped asset
 * of the same name.
 */
public class CityIdHelper extends DaoMaster.OpenHelper {

    public CityIdHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        DataBaseUtil.copyAssetDataBase(context, name);
    }
}
