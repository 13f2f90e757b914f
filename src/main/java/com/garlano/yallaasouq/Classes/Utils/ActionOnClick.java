/*
 * Wires views to open outside apps on click: the phone dialer, Facebook, Instagram or a web
 * browser. Each method captures its arguments in an anonymous listener that, when tapped, builds
 * an ACTION_DIAL or ACTION_VIEW intent and starts it from the shared AppData.context. Every intent
 * carries FLAG_ACTIVITY_NEW_TASK, which Android requires when the starting context is not an
 * activity. The Facebook and Instagram handlers query PackageManager first and fall back to a
 * browser URL when the app is not installed.
 */
package com.garlano.yallaasouq.Classes.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.garlano.yallaasouq.AppData;

public class ActionOnClick {

    public static void CallOnClick(View view,final String phoneNumber){

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only number makes the click do nothing; otherwise the
                // untrimmed number goes into the tel: URI.
                if(!phoneNumber.trim().equals("")){
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String tele = "tel:"+phoneNumber;
                    dialIntent.setData(Uri.parse(tele));
                    AppData.context.startActivity(dialIntent);
                }
            }});
    }

    public static void FacebookOnClick(View view,final String facebookPageName,final String facebookPageLink){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String webURl = "https://www.facebook.com/" + facebookPageName;
                String newfacebookUrl = "fb://facewebmodal/f?href=" + webURl;
                String oldfacebookUrl = "fb://page/" + facebookPageLink;
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context context = AppData.context;
                PackageManager packageManager = context.getPackageManager();
                String Url = webURl;
                try {
                    // getPackageInfo throws NameNotFoundException when the Facebook app is
                    // missing, which leaves the browser URL in place.
                    int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                    if (versionCode >= 3002850) { //newer versions of fb app
                        Url = newfacebookUrl;
                    } else { //older versions of fb app
                        Url = oldfacebookUrl;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Url = webURl;
                }
                facebookIntent.setData(Uri.parse(Url));
                context.startActivity(facebookIntent);
            }});
    }


    public static void InstagramOnClick(View view,final String instagramPageLink){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = AppData.context;
                String Url = "http://instagram.com/_u/" + instagramPageLink;
                String weburl = "https://instagram.com/" + instagramPageLink;
                PackageManager packageManager = context.getPackageManager();
                try {
                    // Called only for its exception: reaching the next line means the Instagram
                    // package is installed.
                    packageManager.getPackageInfo("com.instagram.android", 0);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weburl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }});
    }


    public static void WebOnClick(View view,final String website){

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Website = "http://"+website;
                Intent WebsiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Website));
                WebsiteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppData.context.startActivity(WebsiteIntent);
            }});
    }

}
