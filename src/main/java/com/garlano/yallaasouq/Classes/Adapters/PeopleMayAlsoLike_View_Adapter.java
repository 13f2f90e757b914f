/*
 * Binds suggested Item products to fixed-width RecyclerView cells, each showing an offer label, a
 * discount badge and a picture, and slides in each newly reached cell. onCreateViewHolder sizes
 * each cell from the parent's measured size. onBindViewHolder stores the item and holder in fields
 * so OnSettingLanguage can set the offer text for the app language, then sets badge visibility,
 * starts the image load and calls setAnimation. lastPosition makes the slide-in play only for
 * positions past the furthest one animated so far.
 */
package com.garlano.yallaasouq.Classes.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.DataItems.Item;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Holders.PeopleMayAlsoLike_Item_ViewHolder;
import com.garlano.yallaasouq.Interfaces.OnMaintainInterfaceLanguage;
import com.garlano.yallaasouq.R;

import java.util.List;

public class PeopleMayAlsoLike_View_Adapter extends RecyclerView.Adapter<PeopleMayAlsoLike_Item_ViewHolder> implements OnMaintainInterfaceLanguage
{

    private List<Item> itemList;
    private Item currentItem;
    private PeopleMayAlsoLike_Item_ViewHolder peopleMayAlsoLikeHolder;
    /**
     * Starts at -1 so the cell at position 0 is animated on its first bind.
     */
    private int lastPosition = -1;
    private Context context;


    public PeopleMayAlsoLike_View_Adapter(List<Item> items_List, Context context)
    {
        this.itemList = items_List;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final PeopleMayAlsoLike_Item_ViewHolder peopleMayAlsoLikeHolder, int pos)
    {
        currentItem = itemList.get(pos);
        this.peopleMayAlsoLikeHolder = peopleMayAlsoLikeHolder;

        OnSettingLanguage(AppData.getAppLanguage());

        // A final local, so the loading callbacks hide this holder's progress view even after the
        // field has moved on to another holder.
        final RelativeLayout peoplemayalsolike_progress = peopleMayAlsoLikeHolder.peoplemayalsolike_progress_view;


        // Hidden only when both offer texts are blank after trimming; otherwise the label set by
        // OnSettingLanguage is shown.
        if(currentItem.getOfferAr().trim().equals("")&&currentItem.getOfferEn().trim().equals(""))
        {
            peopleMayAlsoLikeHolder.peoplemayalsolike_offer.setVisibility(View.GONE);
        }
        else
        {
            peopleMayAlsoLikeHolder.peoplemayalsolike_offer.setVisibility(View.VISIBLE);
        }

        if(currentItem.getDiscount()>0)
        {
            String discountTxt = currentItem.getDiscount()+"%";
            peopleMayAlsoLikeHolder.peoplemayalsolike_discount.setVisibility(View.VISIBLE);
            peopleMayAlsoLikeHolder.peoplemayalsolike_discount.setText(discountTxt);
        }
        else
        {
            peopleMayAlsoLikeHolder.peoplemayalsolike_discount.setVisibility(View.INVISIBLE);
            // Clearing the text stops a recycled holder from carrying over the previous item's
            // discount.
            peopleMayAlsoLikeHolder.peoplemayalsolike_discount.setText("");
        }

        ImageLoader imgLoader = AppData.imgLoader;
        imgLoader.displayImage(currentItem.getImageURL(), peopleMayAlsoLikeHolder.peoplemayalsolike_image, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view)
            {
                peoplemayalsolike_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
            {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                peoplemayalsolike_progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view)
            {

            }
        });

         //Here you apply the animation when the view is bound
        setAnimation(peopleMayAlsoLikeHolder.container, pos);

    }
    /**
     * Scrolling back to lower positions never replays the animation, since lastPosition only
     * grows.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation;

            // Arabic slides in with the app's slide_in_right resource, and every other language
            // uses the platform's slide_in_left.
            if(AppData.getAppLanguage() == Languages.ARABIC)
                animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
                else
               animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);

            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public PeopleMayAlsoLike_Item_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.peoplemayalsolike_item, parent, false);


        // Each cell spans the parent's full measured height and a third of its width, e.g. a 900
        // px wide parent gives 300 px cells, three per screen. Both values are 0 if the parent has
        // not been measured yet.
        int height = parent.getMeasuredHeight();
        int width = parent.getMeasuredWidth()/3;
        itemView.setLayoutParams(new RecyclerView.LayoutParams(width, height));

        return new PeopleMayAlsoLike_Item_ViewHolder(itemView);
    }


    /**
     * Uses the holder and item from the latest bind, so it must only run after onBindViewHolder
     * has set them. Any other Languages value leaves the text unchanged.
     */
    @Override
    public void OnSettingLanguage(Languages langauge)
    {
        switch (langauge)
        {
            case ARABIC:
                peopleMayAlsoLikeHolder.peoplemayalsolike_offer.setText(R.string.OfferAr);

                break;
            case ENGLISH:

                peopleMayAlsoLikeHolder.peoplemayalsolike_offer.setText(R.string.OfferEn);

                break;
        }
    }
}
