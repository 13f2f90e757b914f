/*
 * Binds categories into recycled cards, with the title chosen by the current language. The image
 * URL comes from getImageURL, based on the tab the adapter was built for, and is loaded through
 * the shared AppData.imgLoader. As in the brand rows, a loading listener shows the card's progress
 * view when loading starts and hides it when the image completes. The tab id is fixed per adapter,
 * so one adapter always shows the same tab's images.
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
import com.garlano.yallaasouq.Classes.DataItems.Category;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Holders.Category_Item_ViewHolder;
import com.garlano.yallaasouq.R;

import java.util.List;

/**
 * Category cards with the title in the current language and the image of the tab: 1 Men,
 * 2 Women, 3 Kids.
 */
public class Categories_View_Adapter extends RecyclerView.Adapter<Category_Item_ViewHolder>
{
    private List<Category> categoryList;
    /**
     * Picks which of the category's three image URLs getImageURL returns.
     */
    private int tabId;

    public Categories_View_Adapter(List<Category> categories_List, int tabId) {
        this.categoryList = categories_List;
        this.tabId = tabId;
    }

    @Override
    public int getItemCount() {
        return categoryList != null ? categoryList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final Category_Item_ViewHolder categoryHolder, int pos)
    {
        Category currentCategory = categoryList.get(pos);

        // Only ENGLISH shows the English name; ARABIC or null shows the Arabic one.
        if (AppData.getAppLanguage() == Languages.ENGLISH)
            categoryHolder.category_title.setText(currentCategory.getEnName());
        else
            categoryHolder.category_title.setText(currentCategory.getArName());

        final RelativeLayout categories_progress = categoryHolder.category_item_progress_view;

        // On failure or cancel the progress view is left as it was.
        ImageLoader imgLoader = AppData.imgLoader;
        // No options are passed, so the cached-in-memory-and-on-disk defaults from AppData apply.
        imgLoader.displayImage(getImageURL(currentCategory), categoryHolder.category_image, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                categories_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                categories_progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * The image of this adapter's tab: 1 Men, 2 Women, 3 Kids.
     */
    String getImageURL(Category category)
    {
        // A tab id outside 1 to 3, for example 0, falls out of the switch and gets the men's
        // image.
        switch (tabId)
        {
            case 1:
                return category.getMenImgUrl();
            case 2:
                return category.getWomenImgUrl();
            case 3:
                return category.getKidsImgUrl();
        }
        return category.getMenImgUrl();
    }

    @Override
    public Category_Item_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item, parent, false);

        return new Category_Item_ViewHolder(itemView);
    }
}
