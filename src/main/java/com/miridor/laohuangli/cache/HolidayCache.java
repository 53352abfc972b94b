/*
 * Keeps one Java-serialized object per holiday name in the app's cache directory, in a file named
 * from FileNamePreference.HolidayName, an underscore, the name and .dat. isCached only checks that
 * the file exists, so it can report true for a file that get then fails to read. The instance is
 * created once with the first context passed in; later getInstance calls ignore their argument.
 */
package com.miridor.laohuangli.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class HolidayCache {

    private Context context;
    private static volatile HolidayCache instance;

    private HolidayCache(Context context) {
        this.context = context;
    }

    /**
     * The volatile field with the second null check inside the lock keeps two threads from each
     * building an instance and lets other threads see it fully built.
     */
    public static HolidayCache getInstance(Context context) {
        if (instance == null) {
            synchronized (HolidayCache.class) {
                if (instance == null) {
                    instance = new HolidayCache(context);
                }
            }
        }
        return instance;
    }

    public boolean isCached(String holidayName){
        File file = new File(context.getCacheDir(), FileNamePreference.HolidayName + "_" + holidayName + ".dat");
        return file.exists();
    }

    /**
     * Null data is skipped and an existing file is replaced. Errors are swallowed, so a failed
     * write shows up only as get returning null or stale data.
     */
    public void put(Object data, String holidayName) {
        if (data == null) {
            return;
        }
        try {
            //保存本次缓存
            File cacheFile = new File(context.getCacheDir(), FileNamePreference.HolidayName + "_" + holidayName + ".dat");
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
     * Returns null when no file exists for the name or it cannot be deserialized.
     */
    public Object get(String holidayName) {
        Object object = null;
        try {
            //读取本次缓存的
            File cacheFile = new File(context.getCacheDir(), FileNamePreference.HolidayName + "_" + holidayName + ".dat");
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
