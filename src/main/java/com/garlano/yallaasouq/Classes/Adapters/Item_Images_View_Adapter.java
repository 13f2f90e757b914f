/*
 * Pages a list of ItemImage entries in a ViewPager, each page a zoomable TouchImageView filled
 * from the entry's URL by Picasso. instantiateItem inflates item_img, starts the download behind a
 * progress overlay, adds the page to the container and returns the page view itself as its key.
 * destroyItem removes that same view. When an Item_Details_Fragment is supplied, a touch listener
 * turns that fragment's itemDetailsScroll off while a zoomed image is touched and back on when the
 * finger lifts, so panning the image does not scroll the page.
 */
package com.garlano.yallaasouq.Classes.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.garlano.yallaasouq.Classes.DataItems.ItemImage;
import com.garlano.yallaasouq.ExtendedComponents.TouchImageView;
import com.garlano.yallaasouq.Fragments.Item_Details_Fragment;
import com.garlano.yallaasouq.R;

import java.util.List;

public  class Item_Images_View_Adapter extends PagerAdapter
{
    ItemImage currentItemImage;
    Activity activity;
    List<ItemImage> itemImageList;
    /**
     * May be null, in which case no touch listener is attached and the surrounding scroll is never
     * toggled.
     */
    Item_Details_Fragment itemDetailsFragment;


    public Item_Images_View_Adapter(Item_Details_Fragment itemDetailsFragment,Activity activity, List<ItemImage> item_images)
    {
        this.activity = activity;
        this.itemImageList = item_images;
        this.itemDetailsFragment = itemDetailsFragment;
    }

    @Override
    public int getCount() {
        return this.itemImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, as returned from instantiateItem, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View photoView = inflater.inflate(R.layout.item_img,container,false);

        currentItemImage = itemImageList.get(position);

        // Tags each page with its index, e.g. position 2 gives Image2.
        photoView.setTag("Image"+position);
        final TouchImageView itemImageView = (TouchImageView) photoView.findViewById(R.id.item_image_display);

        final RelativeLayout itemImagesProgress = (RelativeLayout) photoView.findViewById(R.id.imgs_progress_view);

        if(itemDetailsFragment!=null)
        {
            itemImageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motion)
                {

                    switch (motion.getAction())
                    {
                        case  MotionEvent.ACTION_DOWN:

                            // Scrolling is disabled only while zoomed, so swipes on an unzoomed
                            // image still reach the scroll view.
                            if (itemImageView.isZoomed())
                            {
                                itemDetailsFragment.itemDetailsScroll.setScrollingEnabled(false);
                            }
                            break;
                        case  MotionEvent.ACTION_MOVE:

                            if (itemImageView.isZoomed())
                            {
                                itemDetailsFragment.itemDetailsScroll.setScrollingEnabled(false);
                            }

                            break;
                        case MotionEvent.ACTION_UP:

                            itemDetailsFragment.itemDetailsScroll.setScrollingEnabled(true);
                            break;

                    }
                // Returning false leaves the event unconsumed, so the TouchImageView still
                // processes it for its own zooming.
                return false;
                }
            });
        }


        // Caps the zoom factor at 4. The progress overlay is shown before the load, and it is
        // hidden, with the image view made visible, only in onSuccess.
        itemImageView.setMaxZoom(4f);
        itemImagesProgress.setVisibility(View.VISIBLE);
        Picasso.with(itemImageView.getContext())
                .load(currentItemImage.getImgURL())
                .into(itemImageView, new Callback() {
                    @Override
                    public void onSuccess() {

                        if(itemImagesProgress!=null)
                            itemImagesProgress.setVisibility(View.GONE);

                        if(itemImageView!=null)
                            itemImageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });

        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
