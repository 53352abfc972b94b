/*
 * Caches app data in three places: an in-memory map shared by all callers, Java-serialized files
 * in the app's internal or external cache directory, and database tables reached through xUtils'
 * DbManager. getInstance stores the given Context in a static field that the serialized-file
 * methods read, so it must be called with a usable context before putsCahce, putsCahce_M,
 * getCache, getCache_M or getCache1. Each database write starts a new background thread that
 * rebuilds every item through Gson into the target class, deletes all existing rows of that class,
 * then saves the new rows.
 */
package com.miridor.laohuangli.cache;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.db.DbManagerImpl;
import org.xutils.ex.DbException;

public class FCache {
    private final static String TAG = "FCache";
    private static Context mContext;
    /**
     * Keyed by arbitrary objects: putsCahce and getCache1 use the caller's key, while getCache
     * uses the Class itself. clearAll does not empty it, so values read before a clear can still
     * be returned from memory afterwards.
     */
    private static final Map<Object, Object> DISK_CACHE_MAP = new HashMap<>(5);

    /**
     * Overwrites the shared context on every call; the single instance itself is created eagerly
     * when the class loads.
     */
    public static FCache getInstance(Context context){
        mContext = context;
        return instance;
    }
    private static volatile FCache instance = new FCache();
    private FCache(){

    }
    private final static int MAX_COUNT = 30;

    /**
     * Deletes files/cache and everything in the cache directory, subfolders included.
     */
    public void clearAll(Context context) {
        // Removes the files/cache folder under the internal files directory, then each entry
        // inside the cache directory; the cache directory itself is kept.
        String path = context.getFilesDir().getAbsolutePath();
        File cachePath = new File(path + "/cache");
        if(cachePath.exists()){
            deleteDir(cachePath);
        }
        File[] cached = context.getCacheDir().listFiles();
        if (cached != null) {
            for (File f : cached) {
                deleteDir(f);
            }
        }
    }
    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory;
     * listFiles returns null for a plain file, which ends the recursion.
     */
    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
    private final static String DIR = "/cache";
    /**
     * Each assignment replaces the one before, so the result is the total size in bytes of the
     * partition holding files/cache, not the space taken by cached files.
     */
    public long getSize(Context context){
        String path = context.getFilesDir().getAbsolutePath();
        File cachePath = new File(path + DIR);
        long total = cachePath.getFreeSpace();
        total = cachePath.getUsableSpace();
        total = cachePath.getTotalSpace();
        total += 0;
        return total;
    }
    /**
     * Wraps one item in a list for a SaveThread; since that thread deletes every row of cla before
     * saving, the table then holds only this item.
     */
    public <T> void put(T data, Class<?> cla, int userid, Context context){
        if(data == null){
            return;
        }
        List<T> lst = new ArrayList<>();
        lst.add(data);
        new SaveThread<>(lst, cla, userid, context).start();
    }




    /**
     * Sets the memory entry for cacheKey, then serializes data to cacheName in the internal cache
     * directory, replacing any file of that name. If data is not Serializable, writeObject throws;
     * the error is printed and swallowed, and the memory entry stays set.
     */
    public  void putsCahce(Object data, Object cacheKey, String cacheName ){
        if(data == null){
            return;
        }
        try {
            // 删除上次缓存的
            if (DISK_CACHE_MAP.containsKey(cacheKey)) {
                DISK_CACHE_MAP.remove(cacheKey);
            }
            DISK_CACHE_MAP.put(cacheKey, data);
            // 保存本次缓存
            File cacheFile = new File(mContext.getCacheDir(), cacheName);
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
     * Same file write as putsCahce but into the external cache directory; cacheKey is not used and
     * the memory map is left untouched.
     */
    public  void putsCahce_M(Object data, Object cacheKey, String cacheName ){
        if(data == null){
            return;
        }
        try {
            // 保存本次缓存
            File cacheFile = new File(mContext.getExternalCacheDir(), cacheName);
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
     * Reads one object from the external cache file, returning null when the file is missing or
     * cannot be deserialized; cla is not used.
     */
    public Object getCache_M(Class<?> cla, String cacheName) {
        Object object = null;
        try {
            // 读取本次缓存的
            File cacheFile = new File(mContext.getExternalCacheDir(), cacheName);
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


    /**
     * Looks up memory by the Class object, so it hits only entries stored under that Class, such
     * as by an earlier call here. On a miss it deserializes cacheName from the internal cache
     * directory and remembers the result under cla; a failed read leaves the map unchanged and
     * returns null.
     */
    public Object getCache(Class<?> cla, String cacheName){
        Object object = DISK_CACHE_MAP.get(cla);
        if(object == null){
            //内存没有数据，去读缓存
            try {
                File cacheFile = new File(mContext.getCacheDir(), cacheName);
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(cacheFile));
                try {
                    object = ois.readObject();
                } finally {
                    ois.close();
                }
                DISK_CACHE_MAP.put(cla, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }
    /**
     * Like getCache but keyed by a string, so putsCahce(x, "k", "f") followed by getCache1("k",
     * "f") returns x from memory without reading file f.
     */
    public Object getCache1(String cacheKey, String cacheName){
        Object object = DISK_CACHE_MAP.get(cacheKey);
        if(object == null){
            //内存没有数据，去读缓存
            try {
                File cacheFile = new File(mContext.getCacheDir(), cacheName);
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(cacheFile));
                try {
                    object = ois.readObject();
                } finally {
                    ois.close();
                }
                DISK_CACHE_MAP.put(cacheKey, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }
    /**
     * A null or empty list returns early, so passing an empty list leaves the existing rows in
     * place rather than clearing the table.
     */
    public <T> void put(List<T> data, Class cla,  int userid, Context context){
        if(data == null || data.isEmpty()){
            return;
        }
        new SaveThread<>(data, cla, userid, context).start();
    }
    /**
     * Returns every row of cla from the database, or null when cla is null or the query throws
     * DbException.
     */
    public <T> List<T> get(Class<?> cla){
        if(cla == null){
            return null;
        }
        List list = null;
        try {
            list = DbManagerImpl.getInstance(null).findAll(cla);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void clear(Class cla, int userid) {
    }
    /**
     * Holds the caller's list itself and reads it only when run executes on the new thread, so the
     * list's contents at that moment are what get saved.
     */
    private class SaveThread<T> extends Thread {
        private List<T> mData;
        private Class<?> mCla;
        private int mUserId;

        public SaveThread(List<T> data, Class<?> cla, int userid, Context context){
            mData = data;
            mCla = cla;
            mUserId = userid;
        }
        @Override
        public void run() {
            super.run();
            if(mData == null || mData.isEmpty() || mData.size() == 0){
                return;
            }
            DbManager dbManager = DbManagerImpl.getInstance(null);
            List<CacheBase> tmp = new ArrayList<>();
            Gson gson = new Gson();
            int count = mData.size();
            for (int i = 0; i < count; i++) {
                String str = gson.toJson(mData.get(i));
                // Logs the full JSON of every item at info level.
                Log.i(TAG, "$SaveThread#run cla = " + mCla.toString() + "str = " + str);

                CacheBase cacheBase = null;
                try {
                    // cla must be a CacheBase subclass. Otherwise the ClassCastException is not
                    // caught and ends the thread. Each row is rebuilt from the JSON above.
                    cacheBase = (CacheBase) gson.fromJson(str, mCla);
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
                // Items whose JSON does not parse into mCla are skipped, so fewer rows than count
                // can be saved.
                if(cacheBase != null){
                    tmp.add(cacheBase);
                }
            }
            try {
                // The table for mCla is cleared even when no item converted; if every item fails
                // to parse, the table ends up empty because the save below is skipped.
                dbManager.delete(mCla);
            } catch (DbException e) {
                e.printStackTrace();
            }
            try {
                if (!tmp.isEmpty()) {
                    dbManager.save(tmp);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
