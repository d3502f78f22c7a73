/*
 * Stores and reads string values in a private SharedPreferences file named spCache, which is
 * loaded on first use and then kept in a static field; each write commits synchronously.
 */
package com.cydefen.oupinhui.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static SharedPreferences spCache;
    private static SharedPreferences.Editor editor;
    /**
     * Only the first caller's context is used; once spCache is set, later contexts are ignored.
     */
    private static void init(Context context){
        if(spCache == null){
            spCache = context.getSharedPreferences("spCache",Context.MODE_PRIVATE);
        }
    }


    public static void set(Context context, String key, String value){
        init(context);
        editor = spCache.edit();
        editor.putString(key,value);
        editor.commit();
    }
    /**
     * Returns an empty string for a missing key.
     */
    public static String get(Context context, String key){
        init(context);
        return spCache.getString(key,"");
    }
    public static String get(Context context, String key, String defaultStr){
        init(context);
        return spCache.getString(key,defaultStr);
    }
}
