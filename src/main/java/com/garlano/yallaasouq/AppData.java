/*
 * Sets up process-wide state once when the application starts. It builds one image loader whose
 * default options cache images in memory and on disk, then reads the saved language and the five
 * messages in that language. Everything lives in static fields, so other classes read
 * AppData.context, imgLoader, getAppLanguage() and the message strings directly.
 * refreshAppLanguage needs context, so it can only run after onCreate has set it. Calling it again
 * after the saved language changes rewrites all five messages.
 */
package com.garlano.yallaasouq;

import android.app.Application;
import android.content.Context;

import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Utils.SaveSharedPreference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the app language, the shared image loader and the messages shown in that
 * language.
 */
public class AppData extends Application {

    /**
     * Application context, null until onCreate assigns it.
     */
    public static Context context;
    public static Languages appLanguage;
    public static ImageLoader imgLoader;
    public static String timeOutMsg, noInternetConnectionMsg, errorOccuredMsg, nothingToDisplayMsg, changeDeviceLanguageMsg;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        imgLoader = ImageLoader.getInstance();
        // The loader is initialised once here, and the adapters call displayImage on it without
        // any further setup.
        imgLoader.init(new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build());
        refreshAppLanguage();
    }

    public static Languages getAppLanguage() {
        return appLanguage;
    }

    /**
     * Reads the saved language and sets the messages in it.
     */
    public static void refreshAppLanguage() {
        appLanguage = SaveSharedPreference.getUserInfo(context).getAppLanguage();
        // Any value other than ARABIC, null included, selects the _EN strings.
        boolean arabic = appLanguage == Languages.ARABIC;
        timeOutMsg = context.getString(arabic ? R.string.timeOutMsg_AR : R.string.timeOutMsg_EN);
        noInternetConnectionMsg = context.getString(arabic ? R.string.noInternetConnectionMsg_AR : R.string.noInternetConnectionMsg_EN);
        errorOccuredMsg = context.getString(arabic ? R.string.errorOccuredMsg_AR : R.string.errorOccuredMsg_EN);
        nothingToDisplayMsg = context.getString(arabic ? R.string.nothingToDisplayMsg_AR : R.string.nothingToDisplayMsg_EN);
        changeDeviceLanguageMsg = context.getString(arabic ? R.string.changeDeviceLanguageMsg_AR : R.string.changeDeviceLanguageMsg_EN);
    }
}
