package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.util.Log;

import com.miridor.laohuangli.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataBaseUtil {
    /**
     * Copies a database shipped in the assets into the databases folder, unless it is there
     * already.
     */
    public static void copyAssetDataBase(Context context, String name) {
        File db = context.getDatabasePath(name);
        if (db.exists()) {
            return;
        }
        db.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name);
             FileOutputStream out = new FileOutputStream(db)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("DataBaseUtil", "Can't copy " + name, e);
        }
    }

    public static void initLaoHuangLiDataBase(Context context){
        String dbPath = context.getApplicationInfo().dataDir + "/databases/laohuangliv32.sqlite";
        // forceUpdate is always true, so the database file is rewritten from the raw resource on
        // every call.
        initLaoHuangLiDb(context,true,dbPath);
    }

    private static void initLaoHuangLiDb(Context context, boolean forceUpdate, String dbPath){
        Log.i("DataBaseUtil", "###initLaoHuangLiDb: "+dbPath);
        // 不强制更新则直接返回。
        if(!forceUpdate)
            return;
        // 删除老文件
        String dataDir = context.getApplicationInfo().dataDir;
        File f;
        // Deletes laohuangli.sqlite from both the data dir and databases/. The copy target is
        // laohuangliv32.sqlite.
        f = new File(dataDir + "/laohuangli.sqlite");
        if(f.exists()) f.delete();
        f = new File(dataDir + "/databases/laohuangli.sqlite");
        if(f.exists()) f.delete();

        InputStream ins = context.getResources().openRawResource(R.raw.laohuangliv32);
        FileOutputStream fos;
        try {
            // The databases directory must already exist, or only the error is logged and nothing
            // is copied.
            fos = new FileOutputStream(dbPath);
            // One read sized by available() assumes the raw resource reports its full length.
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            fos.write(buffer);
            ins.close();
            fos.close();

        } catch (FileNotFoundException e) {
            Log.e("LaoHuangLiDbHelper", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("LaoHuangLiDbHelper", "IO exception");
            e.printStackTrace();
        }catch (Exception e){
            Log.e("LaoHuangLiDbHelper", "exception " + e.toString());
        }
    }
}
