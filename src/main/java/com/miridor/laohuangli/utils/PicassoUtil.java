/*
 * Holds one shared Picasso instance built with a fresh LruCache as its memory cache.
 * cancelPicassoCache shuts down and drops any current instance before building a new one, and
 * getPicasso does that build only when none exists yet.
 */
package com.miridor.laohuangli.utils;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * 用于取消 picasso 内存缓存
 */
public class PicassoUtil {
    private static Picasso picasso;
    public static Picasso getPicasso(Context context){
        if(picasso == null){
            cancelPicassoCache(context);
        }
        return  picasso;
    }

    public static  void cancelPicassoCache(Context context){
        if(picasso != null){
            picasso.shutdown();
            picasso = null;
        }
        LruCache cache = new LruCache(context);
        cache.clear();
        Picasso.Builder builder = new Picasso.Builder(context).memoryCache(cache);
        cache.clear();
        picasso = builder.build();
    }


}
