/*
 * Shows a dialog for picking the interface language from a spinner filled from a string-array
 * resource, with its labels in the current app language. OK reports the selected position to the
 * host activity as a string with code 6. Cancel reports code 0 with empty strings, and both
 * buttons then dismiss the dialog. onStart sets the window width to the screen width less 100
 * pixels.
 */
package com.garlano.yallaasouq.Fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Interfaces.ActivityDialogListener;
import com.garlano.yallaasouq.R;

public class Languages_Fragment extends DialogFragment {

    public static final String ARG_ITEM_ID = "languages_fragment";

    Spinner language_txt;
    TextView language_lbl;
    Button okBtn, cancelBtn;

    Activity activity;
    /**
     * This is the spinner position of the chosen language, counted from 0 in the order of
     * R.array.languages_array.
     */
    int Lang;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }
    @Override
    public void onStart() {
        super.onStart();
        Point size = new Point();
        // getSize gives the display size in pixels, so the dialog is 100 pixels narrower than the
        // screen at any density.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        getDialog().getWindow().setLayout(size.x - 100, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.languages_fragment, container, false);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout draws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog();

        language_lbl = (TextView) rootView.findViewById(R.id.reg_language_lbl);
        language_txt = (Spinner) rootView.findViewById(R.id.reg_language_txt);
        okBtn= (Button) rootView.findViewById(R.id.ok_btn);
        cancelBtn= (Button) rootView.findViewById(R.id.cancel_btn);

        if (AppData.appLanguage == Languages.ARABIC) {
            language_lbl.setText(R.string.Language_AR);
            okBtn.setText(R.string.Ok_AR);
            cancelBtn.setText(R.string.Cancel_AR);
        }
        else {
            language_lbl.setText(R.string.Language_EN);
            okBtn.setText(R.string.Ok_EN);
            cancelBtn.setText(R.string.Cancel_EN);
        }

        // Entries appear in resource order, so a selected position maps straight onto that array.
        ArrayAdapter<CharSequence> lanugaes_adapter = ArrayAdapter.createFromResource(getContext(),R.array.languages_array, android.R.layout.simple_spinner_item);
        lanugaes_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        language_txt.setAdapter(lanugaes_adapter);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read when OK is pressed. The host activity must implement
                // ActivityDialogListener, or the cast that follows throws ClassCastException.
                Lang = language_txt.getSelectedItemPosition();
                ((ActivityDialogListener) activity).OnFinishLogin(6, Integer.toString(Lang), "");
                // Dismissing after the callback closes the dialog only once the host has received
                // the choice.
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ActivityDialogListener) activity).OnFinishLogin(0, "", "");
                dismiss();
            }
        });
        return rootView;
    }
}
