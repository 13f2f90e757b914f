/*
 * Caches the image view, progress bar and progress container of one brand card in a RecyclerView
 * row. Each is found by id once, when the holder is created, so an adapter can reach them directly
 * each time the row is rebound.
 */
package com.garlano.yallaasouq.Classes.Holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garlano.yallaasouq.R;

public class Brand_Item_ViewHolder extends RecyclerView.ViewHolder {

    public ImageView brand_image;
    public ProgressBar brands_progress;
    public LinearLayout brand_card_view;
    public RelativeLayout brand_item_progress_view;

    public Brand_Item_ViewHolder(View itemView) {
        super(itemView);
        brand_image = (ImageView) itemView.findViewById(R.id.brand_card_image);
        brands_progress = (ProgressBar) itemView.findViewById(R.id.brands_progress);
        brand_item_progress_view = (RelativeLayout) itemView.findViewById(R.id.brand_item_progress_view);
    }
}
