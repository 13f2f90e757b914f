/*
 * Binds a list of Item products to RecyclerView cards and asks for more data as the user scrolls
 * near the end. Each bind stores the item, its holder and both prices in fields. OnSettingLanguage
 * then reads those fields to write the title, prices and offer label in the app's current
 * language. After that the bind sets the visibility of the offer, discount and second price and
 * loads the picture through AppData's image loader. Paging relies on a handshake: the scroll
 * listener calls onLoadMore once and sets loading, and the caller must call setLoaded after adding
 * rows before another request can fire.
 */
package com.garlano.yallaasouq.Classes.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.DataItems.Item;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Holders.Item_ViewHolder;
import com.garlano.yallaasouq.Classes.Utils.TextUtils;
import com.garlano.yallaasouq.Interfaces.OnLoadMoreListener;
import com.garlano.yallaasouq.Interfaces.OnMaintainInterfaceLanguage;
import com.garlano.yallaasouq.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Items_View_Adapter extends RecyclerView.Adapter<Item_ViewHolder> implements OnMaintainInterfaceLanguage
{

    private List<Item> itemList;
    private Item currentItem;
    /**
     * Holder from the most recent bind. OnSettingLanguage writes into it, so that method must only
     * run after onBindViewHolder has set this field and currentItem.
     */
    private Item_ViewHolder itemHolder;

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    /**
     * How many rows past the last visible one may remain when a load is triggered.
     */
    private int visibleThreshold = 7;
    private int lastVisibleItem, totalItemCount;
    private Context context;
    private double Price,Price2;

    public Items_View_Adapter(List<Item> items_List, RecyclerView itemsRecyclerView,Context context)
    {
        this.itemList = items_List;
        this.context = context;

        // The scroll listener is registered only for a LinearLayoutManager, so other layout
        // managers never trigger onLoadMore.
        if(itemsRecyclerView.getLayoutManager() instanceof LinearLayoutManager)
        {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) itemsRecyclerView
                    .getLayoutManager();

            itemsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();

                    // For example, with 20 rows and row 13 the last visible, 13 + 7 = 20 is at
                    // least 20, so a load fires. With row 12 last visible, 19 is below 20 and
                    // nothing happens.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        // Only downward scrolls (dy > 0) request data. The flag is set even with
                        // no listener, so further loads stay blocked until setLoaded.
                        if(dy > 0) // Scrolling Down
                        {
                            if (onLoadMoreListener != null)
                            {
                                onLoadMoreListener.onLoadMore();
                            }
                            loading = true;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final Item_ViewHolder itemHolder, int pos)
    {

        currentItem = itemList.get(pos);
        this.itemHolder = itemHolder;

        Price = currentItem.getPrice();
        Price2 = currentItem.getPrice2();
        int Discount = currentItem.getDiscount();

        // Runs before the visibility checks below and needs Price and Price2 already stored in the
        // fields above.
        OnSettingLanguage(AppData.getAppLanguage());

        // The offer badge is hidden only when both the Arabic and the English offer texts are
        // blank after trimming.
        if(currentItem.getOfferAr().trim().equals("")&&currentItem.getOfferEn().trim().equals(""))
        {
            itemHolder.item_offer.setVisibility(View.GONE);
        }
        else
        {
            itemHolder.item_offer.setVisibility(View.VISIBLE);
        }

        if(Discount>0)
        {
            String discountTxt = Integer.toString(Discount)+"%";
            itemHolder.item_discount.setText(discountTxt);
            itemHolder.item_discount.setVisibility(View.VISIBLE);
        }
        else
        {
            itemHolder.item_discount.setVisibility(View.INVISIBLE);
        }

        // Both branches restyle item_price, because a recycled holder would otherwise keep the
        // previous item's centerline style. INVISIBLE keeps item_price2's layout space.
        if(Price2>0)
        {
            itemHolder.item_price2.setVisibility(View.VISIBLE);
            TextUtils.setCenterlineText(itemHolder.item_price);
        }
        else
        {
            itemHolder.item_price2.setVisibility(View.INVISIBLE);
            TextUtils.removeCenterlineText(itemHolder.item_price);
        }


        // Captured in a final local so the loading callbacks act on this holder's progress view,
        // not on whichever holder the itemHolder field points to when they run.
        final RelativeLayout items_progress = itemHolder.items_progress_view;


        ImageLoader imgLoader = AppData.imgLoader;
        imgLoader.displayImage(currentItem.getImageURL(), itemHolder.item_image, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

                items_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                items_progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public Item_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout, parent, false);

        return new Item_ViewHolder(itemView);
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return itemList != null ? itemList.size() : 0;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener)
    {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    @Override
    public void OnSettingLanguage(Languages langauge)
    {
        switch (langauge)
        {
            case ARABIC:

                    itemHolder.item_title.setText(currentItem.getArName());
                    String Currency_prefix = context.getResources().getString(R.string.SyrianPounds_AR);
                    // Arabic prices go through the ar-EG NumberFormat, so digits and grouping
                    // follow that locale, with the Arabic currency string after a space.
                    NumberFormat nf = NumberFormat.getInstance(new Locale("ar", "EG"));
                    String PriceTxt = nf.format(Price)+" "+Currency_prefix;
                    String Price2Txt = nf.format(Price2)+" "+Currency_prefix;
                    itemHolder.item_price.setText(PriceTxt);
                    itemHolder.item_price2.setText(Price2Txt);
                    itemHolder.item_offer.setText(R.string.OfferAr);

                break;
            case ENGLISH:

                    itemHolder.item_title.setText(currentItem.getEnName());
                    String currency_prefix = context.getResources().getString(R.string.SyrianPounds_EN);
                    // English prices are rounded to whole units without grouping, e.g. 1499.6
                    // becomes 1500, followed by the English currency string.
                    String price = Math.round(Price) +" "+currency_prefix;
                    String price2 = Math.round(Price2) +" "+currency_prefix;
                    itemHolder.item_price.setText(price);
                    itemHolder.item_price2.setText(price2);
                    itemHolder.item_offer.setText(R.string.OfferEn);

                break;
        }
    }
}
