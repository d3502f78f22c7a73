/*
 * Keeps the logged-in user's data in a private SharedPreferences file named spUser: id, phone,
 * nickname, avatar URL, city, password, a pay-password flag, location and the RongIM token. Every
 * accessor except setLocation calls init first, which fetches the preferences and a fresh shared
 * editor; each write commits synchronously. A stored user id other than 0 means logged in. login
 * writes the id, phone and token, and logout wipes the file and disconnects RongIM.
 */
package com.cydefen.oupinhui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydefen.oupinhui.pojo.User;

import io.rong.imkit.RongIM;

public class UserUtil {
    private static SharedPreferences spUser;
    private static SharedPreferences.Editor editor;
    private UserUtil(){

    }
    /**
     * Runs at the start of almost every accessor and replaces the shared editor each time; this
     * works because every setter commits right after putting its value.
     */
    public static void init(Context context){
        spUser = context.getSharedPreferences("spUser",Context.MODE_PRIVATE);
        editor = spUser.edit();
    }
    public static void setHasPayPwd(Context context,boolean hasPayPwd){
        init(context);
        editor.putBoolean("hasPayPwd",hasPayPwd);
        editor.commit();
    }
    public static boolean hasPayPwd(Context context){
        init(context);
        return spUser.getBoolean("hasPayPwd",false);
    }
    public static void setString(Context context, String key, String value){
        init(context);
        editor.putString(key,value);
        editor.commit();
    }
    public static void setNickName(Context context, String nickname){
        setString(context,"nickname",nickname);
    }
    public static void setHeadUrl(Context context, String headUrl){
        setString(context,"headUrl",headUrl);
    }
    public static String getHeadUrl(Context context){
        return getString(context,"headUrl");
    }
    public static void setPassword(Context context, String password){
        setString(context,"password",password);
    }
    public static String getPassword(Context context){
        return getString(context,"password");
    }
    public static String getNickName(Context context){
        return getString(context,"nickname");
    }

    public static String getCity(Context context){
        return getString(context,"city");
    }
    public static void setCity(Context context, String city){
        setString(context,"city",city);
    }
    public static String getPhone(Context context){
        return getString(context,"phone");
    }
    public static void setPhone(Context context, String phone){
        setString(context,"phone",phone);
    }
    /**
     * Returns an empty string, not null, for a missing key.
     */
    public static String getString(Context context, String key){
        init(context);
        return spUser.getString(key,"");
    }
    public static void setUserId(Context context, int userId){
        init(context);
        editor.putInt("userId",userId);
        editor.commit();
    }
    /**
     * Takes no context and never calls init, so it needs some other accessor to have run first to
     * set editor. The coordinates are narrowed to float and stored under the keys exactly as
     * spelled here, which the getters must match.
     */
    public static void setLocation(double lon, double lat){
        editor.putFloat("longtitude",(float)lon);
        editor.putFloat("latutite",(float)lat);
        editor.commit();
    }
    /**
     * Returns 133 when no longitude has been stored.
     */
    public static float getLongtitude(Context context){
        init(context);
        return spUser.getFloat("longtitude",133);
    }
    /**
     * Returns 28 when no latitude has been stored.
     */
    public static float getLatutite(Context context){
        init(context);
        return spUser.getFloat("latutite",28);
    }
    public static int getUserId(Context context){
        init(context);
        return spUser.getInt("userId",0);
    }
    /**
     * Derived from the stored id; 0, which is also the default when the key is absent, counts as
     * logged out.
     */
    public static boolean isUserLogin(Context context){
        return getUserId(context) != 0;
    }
    public static void logout(Context context){
        init(context);
        // clear plus commit removes every key, including the token, password and location;
        // setUserId then writes 0 so the id key holds the logged-out value.
        editor.clear();
        editor.commit();
        setUserId(context,0);
        RongIM.getInstance().disconnect();

    }
    /**
     * Overwrites only the id, phone and RongIM token from user; nickname, avatar, city and the
     * other keys keep whatever was stored.
     */
    public static void login(Context context, User user){
        init(context);
        setUserId(context,user.getId());
        setPhone(context,user.getPhone());
        setRyToken(context,user.getRytoken());
    }
    public static void setRyToken(Context context, String token){
        init(context);
        editor.putString("rytoken",token);
        editor.commit();
    }
    public static String getRyToken(Context context){
        init(context);
        return spUser.getString("rytoken","");
    }
}
