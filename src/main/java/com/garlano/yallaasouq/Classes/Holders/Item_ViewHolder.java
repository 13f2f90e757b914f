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

import com.garlano.yallaasouq.Classes.DataItems.Item;
import com.garlano.yallaasouq.R;

import me.grantland.widget.AutofitTextView;

/**
 * A view holder is used to store the inflated views in order to recycle them when displaying a lot
 * of views in recycler views
 */
public class Item_ViewHolder extends RecyclerView.ViewHolder {
    //the data item of the view holder (if presented in a recycler view)
    Item item;
    //the text views used in the card view
    public TextView item_price, item_price2, item_discount, item_offer;
    /**
     * This must be an AutofitTextView in the layout, or the cast in the constructor fails.
     */
    public AutofitTextView item_title;
    // the image view for the item
    public ImageView item_image;
    //the layout that contains the whole item
    public LinearLayout item_card_view;
    //progress indicator for the item image
    public ProgressBar items_progress;
    //layout for item holding the data (price - name - discount.........)
    public RelativeLayout item_data_view,items_progress_view;


    public Item_ViewHolder(View v) {
        super(v);
        //getting the text views of the card view
        item_price= (TextView) v.findViewById(R.id.item_card_price);
        item_price2= (TextView) v.findViewById(R.id.item_card_price2);
        item_title = (AutofitTextView) v.findViewById(R.id.item_card_title);
        item_image = (ImageView) v.findViewById(R.id.item_card_image);
        item_discount = (TextView) v.findViewById(R.id.item_card_discount);
        items_progress = (ProgressBar) v.findViewById(R.id.items_progress);
        item_data_view= (RelativeLayout) v.findViewById(R.id.item_data_view);
        items_progress_view= (RelativeLayout) v.findViewById(R.id.item_item_progress_view);

        // This view must exist in the layout, since its context is used to read the display
        // metrics.
        item_card_view = (LinearLayout) v.findViewById(R.id.item_card_view);
        item_offer = (TextView) v.findViewById(R.id.item_card_offer);

        // The display width is read once per holder. A 1080-pixel-wide screen gives a 720-pixel
        // card, and integer division drops any fraction.
        Context context = item_card_view.getContext();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int w = displayMetrics.widthPixels;
        int h = (((w * 2) / 3) * 100) / 84;
        // the card height is two thirds of the screen width
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (w * 2) / 3);
        // This replaces the params set in XML. The card's parent must be a RelativeLayout for them
        // to apply.
        item_card_view.setLayoutParams(layoutParams);
    }
}
