package com.garlano.yallaasouq.Classes.Holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlano.yallaasouq.R;

/**
 * A view holder is used to store the inflated views in order to recycle them when displaying a lot
 * of views in recycler views
 */
public class PeopleMayAlsoLike_Item_ViewHolder extends RecyclerView.ViewHolder {
    // the image view for the item
    public ImageView peoplemayalsolike_image;
    //the layout that contains the whole item
    public LinearLayout container;
    // the root view of the item
    public View mRootLayout;
    //progress indicator for the item image
    public ProgressBar peoplemayalsolike_progress;
    //the text views used in the card view
    public TextView peoplemayalsolike_discount, peoplemayalsolike_offer;
    //layout holding the progress indicator
    public RelativeLayout peoplemayalsolike_progress_view;

    /**
     * Unlike Item_ViewHolder, this holder does not resize its card, so the size comes from the
     * layout alone. mRootLayout is the same view passed to super. Any id missing from the inflated
     * layout leaves its field null.
     */
    public PeopleMayAlsoLike_Item_ViewHolder(View view) {
        super(view);
        mRootLayout = view;
        container = (LinearLayout) view.findViewById(R.id.peoplemayalsolike_card_view);

        peoplemayalsolike_image = (ImageView) view.findViewById(R.id.peoplemayalsolike_card_image);
        peoplemayalsolike_progress = (ProgressBar) view.findViewById(R.id.peoplemayalsolike_progress);
        peoplemayalsolike_progress_view= (RelativeLayout) view.findViewById(R.id.peoplemayalsolike_progress_view);
        peoplemayalsolike_discount = (TextView) view.findViewById(R.id.peoplemayalsolike_card_discount);
        peoplemayalsolike_offer = (TextView) view.findViewById(R.id.peoplemayalsolike_card_offer);

    }
}
