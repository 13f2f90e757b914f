/*
 * Binds a list of ItemSize entries to RecyclerView rows that each show a size name.
 * onCreateViewHolder inflates item_sizes_item into an Item_Size_Item_ViewHolder, and
 * onBindViewHolder writes the entry's size name into that holder's size_name text view.
 */
package com.garlano.yallaasouq.Classes.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlano.yallaasouq.Classes.DataItems.ItemSize;
import com.garlano.yallaasouq.Classes.Holders.Item_Size_Item_ViewHolder;
import com.garlano.yallaasouq.R;

import java.util.List;

public class Item_Sizes_View_Adapter extends RecyclerView.Adapter<Item_Size_Item_ViewHolder> {
    private List<ItemSize> itemSizeList;
    private ItemSize currentItemSize ;
    public Item_Sizes_View_Adapter(List<ItemSize> item_sizes_List) {
        this.itemSizeList = item_sizes_List;
    }

    @Override
    public int getItemCount() {
        return itemSizeList.size();
    }

    @Override
    public void onBindViewHolder(final Item_Size_Item_ViewHolder itemSizeHolder, int pos) {

        // Overwritten on each bind; it holds only the entry for the row currently being bound.
        currentItemSize = itemSizeList.get(pos);

        itemSizeHolder.size_name.setText(currentItemSize.getSizeName());

    }

    @Override
    public Item_Size_Item_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sizes_item, parent, false);

        return new Item_Size_Item_ViewHolder(itemView);
    }
}
