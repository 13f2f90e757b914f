/*
 * Callback contract with one method that takes an int request code and two strings.
 */
package com.garlano.yallaasouq.Interfaces;

public interface ActivityDialogListener {

     /**
      * Interface fields are implicitly public static final, so Lang is the constant 0.
      */
     int Lang = 0;

    void OnFinishLogin(int RequestCode, String Param, String Param2);
}
