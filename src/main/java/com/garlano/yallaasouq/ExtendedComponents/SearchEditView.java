/*
 * Makes a text field that, when the back key is released while the soft keyboard is up, tells the
 * hosting activity through its listener callback and still lets the key go on to the keyboard.
 */
package com.garlano.yallaasouq.ExtendedComponents;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.garlano.yallaasouq.Interfaces.ActivityDialogListener;

public class SearchEditView extends EditText {


    public SearchEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean result ;

        // Only the release of the back key triggers the callback. The cast requires the view's
        // context to be an Activity that implements ActivityDialogListener, or a
        // ClassCastException is thrown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Activity act =  (Activity) getContext();
            ((ActivityDialogListener)act).OnFinishLogin(5,"","");
            // Returning false marks the key as not handled here, so the keyboard still receives
            // the back key.
            result = false;
        }

        else {
            result = super.onKeyPreIme(keyCode, event);
        }
        return result;
    }
}
