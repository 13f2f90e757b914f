/*
 * Stores the signed-in user's name, id and language plus a notification id in the app's default
 * SharedPreferences. Writes go through an editor saved with apply(), which returns before the disk
 * write finishes, and reads fall back to defaults, so with nothing stored getUserInfo yields empty
 * strings and Arabic. removeUserInfo clears name and id but keeps the language.
 */
package com.garlano.yallaasouq.Classes.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garlano.yallaasouq.Classes.Enums.Languages;

public class SaveSharedPreference
{
    static final String PREF_USER_NAME= "username";
    static final String PREF_USER_ID= "userid";
    static final String PREF_APP_LANGUAGE= "AppLanguage";
    static final String PREF_APP_NOTIFICATIONID= "NotificationId";

    static SharedPreferences getSharedPreferences(Context ctx)
    {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void removeUserInfo(Context ctx)
    {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.remove(PREF_USER_NAME);
        editor.remove(PREF_USER_ID);
        editor.apply();
    }

    public static void setUserInfo(Context ctx, UserInfo userInfo)
    {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_USER_NAME, userInfo.getUserName());
        editor.putString(PREF_USER_ID, userInfo.getUserId());
        editor.putInt(PREF_APP_LANGUAGE, userInfo.getAppLanguage().getValue());
        editor.apply();
    }

    public static void setNotificationId(Context ctx, int notificationId)
    {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(PREF_APP_NOTIFICATIONID, notificationId);
        editor.apply();
    }

    public int getNotificationId(Context ctx)
    {
        // An unset notification id reads as 1.
        return getSharedPreferences(ctx).getInt(PREF_APP_NOTIFICATIONID, 1);
    }



    public static UserInfo getUserInfo(Context ctx)
    {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserName(getSharedPreferences(ctx).getString(PREF_USER_NAME, ""));
        userInfo.setUserId(getSharedPreferences(ctx).getString(PREF_USER_ID, ""));
        // The stored getValue() number is used as an index into values(), so each constant's value
        // must equal its ordinal; otherwise the wrong language is picked or an
        // ArrayIndexOutOfBoundsException is thrown.
        userInfo.setAppLanguage(Languages.values()[getSharedPreferences(ctx).getInt(PREF_APP_LANGUAGE, Languages.ARABIC.getValue())]);

        return userInfo;
    }
}
