package com.miridor.laohuangli.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The calendar tab's cards (content = card name, mode "1" shown / "2" hidden) and the family
 * members whose fortunes are followed.
 */
public class CardManagerDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "card_manager.db";
    private static final int VERSION = 1;

    public CardManagerDB(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE card (content TEXT, mode TEXT)");
        db.execSQL("CREATE TABLE member (uid TEXT, name TEXT, time TEXT, sex INTEGER, xingzuo TEXT,"
                + " shengxiao TEXT, default_M INTEGER, shichen INTEGER, yinyang INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
