/*
 * Caches the size label and its enclosing layout for one size entry in a RecyclerView. The label
 * is cast to AutofitTextView, so the layout must declare size_name with that class.
 */
package com.garlano.yallaasouq.Classes.Holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.garlano.yallaasouq.R;

import me.grantland.widget.AutofitTextView;

public class Item_Size_Item_ViewHolder extends RecyclerView.ViewHolder {
    public AutofitTextView size_name;
    public LinearLayout item_size_view;

    public Item_Size_Item_ViewHolder(View itemView) {
        super(itemView);
        size_name = (AutofitTextView) itemView.findViewById(R.id.size_name);
        item_size_view = (LinearLayout) itemView.findViewById(R.id.item_size_card_view);

    }
}
