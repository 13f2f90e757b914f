/*
 * Holds the single image view of one colour entry in a RecyclerView, found by id once when the
 * holder is built.
 */
package com.garlano.yallaasouq.Classes.Holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garlano.yallaasouq.R;

public class Item_Color_Item_ViewHolder extends RecyclerView.ViewHolder {
    public ImageView color_image;

    public Item_Color_Item_ViewHolder(View itemView) {
        super(itemView);
        color_image = (ImageView) itemView.findViewById(R.id.color_image);
    }
}
