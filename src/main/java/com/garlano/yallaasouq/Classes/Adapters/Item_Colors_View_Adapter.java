/*
 * Binds a list of ItemColor entries to RecyclerView rows, each row showing one swatch tinted with
 * that entry's colour value. onCreateViewHolder inflates item_colors_item and wraps it in an
 * Item_Color_Item_ViewHolder. onBindViewHolder then looks up the entry for the position and
 * recolours that holder's color_image background. The list is held by reference, so the row count
 * follows whatever the list holds when getItemCount is called.
 */
package com.garlano.yallaasouq.Classes.Adapters;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlano.yallaasouq.Classes.DataItems.ItemColor;
import com.garlano.yallaasouq.Classes.Holders.Item_Color_Item_ViewHolder;
import com.garlano.yallaasouq.R;

import java.util.List;

public class Item_Colors_View_Adapter extends RecyclerView.Adapter<Item_Color_Item_ViewHolder>
{
    private List<ItemColor> itemColorList;
    /**
     * Overwritten on every bind with the entry being drawn; it only carries the value from the
     * lookup to the recolouring below.
     */
    private ItemColor currentItemColor;
    public Item_Colors_View_Adapter(List<ItemColor> item_colors_List) {
        this.itemColorList = item_colors_List;
    }

    @Override
    public int getItemCount() {
        return itemColorList.size();
    }

    @Override
    public void onBindViewHolder(final Item_Color_Item_ViewHolder itemColorHolder, int pos) {

        currentItemColor = itemColorList.get(pos);

        // The swatch's background is mutated first, since every swatch inflated from the layout
        // shares one drawable state, and then recoloured. Any other drawable type keeps its colour.
        // Color.parseColor throws IllegalArgumentException for an unparseable value.
        Drawable itemColorDrawable = itemColorHolder.color_image.getBackground().mutate();
        if (itemColorDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable)itemColorDrawable).getPaint().setColor(Color.parseColor(currentItemColor.getColorValue()));
        } else if (itemColorDrawable instanceof GradientDrawable) {
            ((GradientDrawable)itemColorDrawable).setColor(Color.parseColor(currentItemColor.getColorValue()));
        } else if (itemColorDrawable instanceof ColorDrawable) {
            ((ColorDrawable)itemColorDrawable).setColor(Color.parseColor(currentItemColor.getColorValue()));
        }
    }

    @Override
    public Item_Color_Item_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false resolves the layout's own LayoutParams
        // against the RecyclerView but leaves attaching the row to it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_colors_item, parent, false);

        return new Item_Color_Item_ViewHolder(itemView);
    }
}
