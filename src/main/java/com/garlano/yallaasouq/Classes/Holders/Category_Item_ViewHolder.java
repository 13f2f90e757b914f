/*
 * Caches a category card's title, image and progress views for a RecyclerView row. On creation it
 * sets the card's height to two thirds of the screen width while the card fills its parent's
 * width.
 */
package com.garlano.yallaasouq.Classes.Holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlano.yallaasouq.R;

public class Category_Item_ViewHolder extends RecyclerView.ViewHolder {

    public TextView category_title;
    public ImageView category_image;
    public ProgressBar categories_progress;
    public LinearLayout category_card_view;
    public RelativeLayout category_item_progress_view;

    public Category_Item_ViewHolder(View itemView) {
        super(itemView);
        category_title = (TextView) itemView.findViewById(R.id.category_card_title);
        category_image = (ImageView) itemView.findViewById(R.id.category_card_image);
        categories_progress = (ProgressBar) itemView.findViewById(R.id.categories_progress);
        category_card_view = (LinearLayout) itemView.findViewById(R.id.category_card_view);
        category_item_progress_view = (RelativeLayout) itemView.findViewById(R.id.category_item_progress_view);

        // Metrics come from the window service of the card's context, so the height follows the
        // full display width, not the list's width.
        Context context = category_card_view.getContext();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int w = displayMetrics.widthPixels;
        // Integer division truncates: a 1080 px wide screen gives 720, and a 1000 px screen gives
        // 666.
        int h = ((w * 2) / 3) ;
        // These RelativeLayout params replace the height set in the layout file, so the card's
        // parent is expected to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
        category_card_view.setLayoutParams(layoutParams);
    }
}
