/*
 * Puts prepackaged SQLite files into the app's private storage. copyAssetDataBase copies a named
 * asset into the databases folder only when no file is there yet, while initLaoHuangLiDataBase
 * rewrites a database file from a raw resource on every call. Both copy in 8 KB chunks and log
 * copy errors instead of throwing.
 */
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
        // An existing file is kept, so a newer asset is not copied over it.
        if (db.exists()) {
            return;
        }
        // Creates the databases folder on a fresh install so that the output stream can open the
        // file.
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
        // forceUpdate is always true here, so every call deletes the older laohuangli.sqlite files
        // and rewrites the target from R.raw.laohuangliv32.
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
        // The old file name is removed both at the data folder root and under databases.
        f = new File(dataDir + "/laohuangli.sqlite");
        if(f.exists()) f.delete();
        f = new File(dataDir + "/databases/laohuangli.sqlite");
        if(f.exists()) f.delete();

        // The databases directory is created here if it does not exist yet.
        new File(dbPath).getParentFile().mkdirs();
        // FileOutputStream truncates an existing target, so the copy replaces it rather than
        // adding to it.
        try (InputStream ins = context.getResources().openRawResource(R.raw.laohuangliv32);
             FileOutputStream fos = new FileOutputStream(dbPath)) {
            // The raw resource is copied in chunks until the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = ins.read(buffer)) > 0) {
                fos.write(buffer, 0, n);
            }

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
