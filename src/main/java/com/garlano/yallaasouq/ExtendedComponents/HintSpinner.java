package com.garlano.yallaasouq.ExtendedComponents;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Binds a HintAdapter to a Spinner: the spinner starts on the hint row and the callback hears
 * only about real items, with their index in the item list (also the spinner's position).
 */
public class HintSpinner<T> {

    public interface Callback<T> {
        void onItemSelected(int position, T item);
    }

    private final Spinner spinner;
    private final HintAdapter<T> adapter;
    private final Callback<T> callback;

    public HintSpinner(Spinner spinner, HintAdapter<T> adapter, Callback<T> callback) {
        this.spinner = spinner;
        this.adapter = adapter;
        this.callback = callback;
    }

    public void init() {
        spinner.setAdapter(adapter);
        spinner.setSelection(adapter.getHintPosition());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != adapter.getHintPosition() && callback != null) {
                    callback.onItemSelected(position, adapter.getItem(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
