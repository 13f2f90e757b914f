/*
 * Holds the eight text views of one branch row in a RecyclerView: four value labels for address,
 * two phones and shifts, plus their four title labels. They are looked up once in the constructor,
 * so binding code can set text without searching the row again.
 */
package com.garlano.yallaasouq.Classes.Holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlano.yallaasouq.R;

public class Brand_Branch_Item_ViewHolder extends RecyclerView.ViewHolder {
    public TextView Address_lbl ;
    public TextView Phone_lbl;
    public TextView Phone2_lbl;
    public TextView Shifts_lbl;
    public TextView Address_title ;
    public TextView Phone_title;
    public TextView Phone2_title;
    public TextView Shifts_title;

    public Brand_Branch_Item_ViewHolder(View itemView) {
        super(itemView);

        // Each cast assumes the layout declares these ids as TextViews; another widget type throws
        // ClassCastException, and a missing id leaves the field null.
        Address_lbl = (TextView) itemView.findViewById(R.id.address_lbl);
        Phone_lbl = (TextView) itemView.findViewById(R.id.telephone1_lbl);
        Phone2_lbl = (TextView) itemView.findViewById(R.id.telephone2_lbl);
        Shifts_lbl = (TextView) itemView.findViewById(R.id.shifts_lbl);
        Address_title  = (TextView) itemView.findViewById(R.id.address_title );
        Phone_title = (TextView) itemView.findViewById(R.id.telephone1_title);
        Phone2_title = (TextView) itemView.findViewById(R.id.telephone2_title);
        Shifts_title= (TextView) itemView.findViewById(R.id.shifts_title);
    }
}
