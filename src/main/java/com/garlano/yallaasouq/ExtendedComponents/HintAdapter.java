package com.garlano.yallaasouq.ExtendedComponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter over the given items plus one hint row after them, at getHintPosition(). The
 * closed spinner shows the hint in that row; the dropdown shows the row with no height and
 * disabled, so it cannot be picked. Real items keep their list index as position.
 */
public class HintAdapter<T> extends ArrayAdapter<T> {

    private final String hint;

    public HintAdapter(Context context, String hint, List<T> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.hint = hint;
    }

    public int getHintPosition() {
        return super.getCount();
    }

    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public T getItem(int position) {
        return position == getHintPosition() ? null : super.getItem(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != getHintPosition();
    }

    // Spinner allows a single view type, so a recycled view may come from the other kind of row
    // and is only reused when it is a TextView.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView reusable = convertView instanceof TextView ? (TextView) convertView : null;
        if (position != getHintPosition()) {
            TextView view = (TextView) super.getView(position, reusable, parent);
            view.setHint(null);
            return view;
        }
        if (reusable == null) {
            reusable = (TextView) LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        reusable.setText(null);
        reusable.setHint(hint);
        return reusable;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == getHintPosition()) {
            // A bare view measures zero high in the dropdown list.
            return new View(getContext());
        }
        return super.getDropDownView(position, convertView instanceof TextView ? convertView : null, parent);
    }
}
