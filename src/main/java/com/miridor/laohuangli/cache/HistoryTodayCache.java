/*
 * Saves and loads one Java-serialized object per date and code pair as a file in the app's cache
 * directory. The name is history_ followed by dateStr and cacheCode joined with no separator, then
 * .dat; dateStr 0101 with cacheCode 5 gives history_01015.dat. With no separator, different pairs
 * can share a file, such as 01 with 015 and 010 with 15.
 */
package com.miridor.laohuangli.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class HistoryTodayCache {

    private Context context;

    private static volatile HistoryTodayCache instance;

    private HistoryTodayCache(Context context){
        this.context=context;
    }

    /**
     * Double-checked locking on a volatile field builds one instance; the first context passed is
     * kept and later arguments are ignored.
     */
    public static HistoryTodayCache getInstance(Context context){
        if(instance == null){
            synchronized (HistoryTodayCache.class){
                if(instance == null){
                    instance = new HistoryTodayCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null data is skipped; an existing file of the same name is overwritten, and write errors are
     * printed and swallowed.
     */
    public void put(Object data, String dateStr,String cacheCode){
        if(data == null){
            return;
        }
        try {
            //保存本次缓存
            File cacheFile = new File(context.getCacheDir(), "history_" + dateStr + cacheCode + ".dat");
            ObjectOutputStream oos = new ObjectOutputStream((new FileOutputStream(cacheFile)));
            try {
                oos.writeObject(data);
            } finally {
                oos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file does not exist or cannot be deserialized.
     */
    public Object get(String dateStr,String cacheCode){
        Object object = null;
        try {
            //读取本次缓存的
            File cacheFile = new File(context.getCacheDir(), "history_" + dateStr + cacheCode + ".dat");
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(cacheFile));
            try {
                object = ois.readObject();
            } finally {
                ois.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
}
