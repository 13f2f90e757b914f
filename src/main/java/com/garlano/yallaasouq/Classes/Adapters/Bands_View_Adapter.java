/*
 * Builds one inflated page per band, showing the title in the current language and an image
 * fetched with Picasso. Each page's click listener calls OpenBand. OpenBand turns the band's Type
 * code into a ClickActions value through getClickAction. It then fills a Bundle with the band's
 * TypeId, its titles and the adapter's tabId, and swaps the matching fragment into main_content
 * with a back-stack entry. The list, tab id and fragment manager are fixed at construction, and a
 * null list yields no pages.
 */
package com.garlano.yallaasouq.Classes.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.DataItems.Band;
import com.garlano.yallaasouq.Classes.Enums.ClickActions;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Fragments.Categories_Fragment;
import com.garlano.yallaasouq.Fragments.Item_Details_Fragment;
import com.garlano.yallaasouq.Fragments.Items_Fragment;
import com.garlano.yallaasouq.R;

import java.util.List;

/**
 * Slider of a tab's bands, one page per band with its image and title. Tapping a page opens the
 * band's target by its Type: a brand's categories, an item's details or a category's items.
 */
public class Bands_View_Adapter extends PagerAdapter
{
    private List<Band> bandList;
    private Context context;
    /**
     * Passed to an opened Categories or Items fragment so that screen knows which tab it belongs
     * to.
     */
    private int tabId;
    private FragmentManager fragmentManager;

    public Bands_View_Adapter(Activity activity, List<Band> bandList, Fragment fragment, Context context,
                              int tabId, FragmentManager fragmentManager)
    {
        this.bandList = bandList;
        this.context = context;
        this.tabId = tabId;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return bandList != null ? bandList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated view itself, because instantiateItem returns the view as
        // its object.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position)
    {
        // Final so the anonymous click listener below can capture this page's band.
        final Band band = bandList.get(position);
        View bandView = LayoutInflater.from(container.getContext()).inflate(R.layout.band_item, container, false);

        ImageView bandImage = (ImageView) bandView.findViewById(R.id.band_image);
        TextView bandTitle = (TextView) bandView.findViewById(R.id.band_title);

        // Only ENGLISH shows the English title, so ARABIC or a null language shows the Arabic one.
        bandTitle.setText(AppData.getAppLanguage() == Languages.ENGLISH ? band.getTitleEn() : band.getTitleAr());
        // Picasso loads asynchronously into the ImageView, independently of the shared AppData
        // loader used by the list adapters.
        Picasso.with(context).load(band.getImageURL()).into(bandImage);

        bandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenBand(band);
            }
        });

        // destroyItem removes the page from the container, so it is added here.
        container.addView(bandView);
        return bandView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    /**
     * Opens the band's target in main_content on the back stack. An unknown Type does nothing.
     */
    void OpenBand(Band band)
    {
        ClickActions action = getClickAction(band.getType());
        if (action == null) {
            return;
        }

        Fragment nextFrag;
        String tag;
        Bundle args = new Bundle();
        switch (action)
        {
            case BRAND:
                nextFrag = new Categories_Fragment();
                tag = "Categories_Fragment";
                // For a brand band, TypeId is the brand id, and its two titles travel as the brand
                // names.
                args.putInt("brandId", band.getTypeId());
                args.putInt("tabId", tabId);
                args.putString("BrandNameAr", band.getTitleAr());
                args.putString("BrandNameEn", band.getTitleEn());
                break;
            case ITEM:
                nextFrag = new Item_Details_Fragment();
                tag = Item_Details_Fragment.ARG_ITEM_ID;
                args.putInt("ItemId", band.getTypeId());
                break;
            case CATEGORY:
                nextFrag = new Items_Fragment();
                tag = "items_fragment";
                args.putInt("categoryId", band.getTypeId());
                args.putString("categoryNameAr", band.getTitleAr());
                args.putString("categoryNameEn", band.getTitleEn());
                // Opened from the tab, not from a brand.
                args.putInt("brandId", 0);
                args.putInt("tabId", tabId);
                break;
            default:
                // Never reached for the three handled values, but Java needs this branch so
                // nextFrag and tag are definitely assigned before use.
                return;
        }
        nextFrag.setArguments(args);
        // replace drops whatever fragment is in main_content, and addToBackStack under the same
        // tag lets Back return to the tab. commitAllowingStateLoss runs even after the activity
        // has saved its state, and in that case the change is not kept if the activity is
        // restored.
        fragmentManager.beginTransaction()
                .replace(R.id.main_content, nextFrag, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Maps a band Type code to its action by the code, not the ordinal; null when none matches.
     */
    static ClickActions getClickAction(int type)
    {
        // Linear scan over every constant; the first whose getValue equals type wins.
        for (ClickActions action : ClickActions.values()) {
            if (action.getValue() == type) {
                return action;
            }
        }
        return null;
    }
}
