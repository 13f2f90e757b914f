/*
 * Shows a cancelable message dialog with a single OK button that can also close the calling
 * activity.
 */
package com.garlano.yallaasouq.Classes.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class Alert {

    /**
     * When finish is true, pressing OK also closes the host activity.
     */
    public static void showAlertDialog(final Activity activity, String message, final boolean finish) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage(message);
        alertDialog.setCancelable(true);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Back or a tap outside cancels without running this listener, so the activity
                // stays open even when finish is true.
                if (finish) {
                    activity.finish();
                }
            }
        });
        alertDialog.show();
    }
}
