/*
 * Stores the fragment and context passed to its constructor; the class itself defines no methods
 * that use them.
 */
package com.garlano.yallaasouq.Classes.Utils;

import android.content.Context;
import android.support.v4.app.Fragment;

public class CheckLogin {

    private Context context;
    Boolean AlretResult ;
    Fragment activity;

    public CheckLogin(Fragment activity,Context context) {
        this.context = context;
        this.activity = activity;
    }
}
