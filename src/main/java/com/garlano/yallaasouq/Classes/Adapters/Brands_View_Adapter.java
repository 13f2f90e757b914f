/*
 * Binds brand logos into recycled rows by handing each logo URL and the row's ImageView to the
 * shared AppData.imgLoader. A loading listener toggles the row's progress view: it is shown when
 * loading starts and hidden once the image completes. Rows are inflated from brand_item and
 * wrapped in Brand_Item_ViewHolder.
 */
package com.garlano.yallaasouq.Classes.Adapters;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.DataItems.Brand;
import com.garlano.yallaasouq.Classes.Holders.Brand_Item_ViewHolder;
import com.garlano.yallaasouq.R;

import java.util.List;

/**
 * Row of brand logos. The progress view shows until the logo has loaded.
 */
public class Brands_View_Adapter extends RecyclerView.Adapter<Brand_Item_ViewHolder>
{
    private List<Brand> brandList;

    public Brands_View_Adapter(List<Brand> brands_List) {
        this.brandList = brands_List;
    }

    @Override
    public int getItemCount() {
        return brandList != null ? brandList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final Brand_Item_ViewHolder brandHolder, int pos)
    {
        Brand currentBrand = brandList.get(pos);

        // Final so the anonymous listener can reach this holder's progress view.
        final RelativeLayout brands_progress = brandHolder.brand_item_progress_view;

        // On failure or cancel the progress view is left as it was.
        ImageLoader imgLoader = AppData.imgLoader;
        // No options are passed, so the defaults set in AppData apply and logos are cached in
        // memory and on disk.
        imgLoader.displayImage(currentBrand.getImageURL(), brandHolder.brand_image, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                brands_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                brands_progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public Brand_Item_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brand_item, parent, false);

        return new Brand_Item_ViewHolder(itemView);
    }
}
