/*
 * Shows the details of one catalogue item, chosen by the int "ItemId" argument, and lets a
 * signed-in user like the item or add it to a wishlist. onCreateView finds the views, reads the
 * stored user id, builds the service URLs and starts RequestLoadingTask, which fetches the item
 * data on a background thread and fills texts, prices, colours, sizes and images in onPostExecute.
 * The like and wishlist buttons change their look at once, then run a task that asks the server
 * for the current state, posts the opposite and asks again, with ItemIsLiked and
 * ItemIsAddedToWishList shared between those tasks and the click handlers. Users without a stored
 * id get a login dialog, and onActivityResult reloads the item and rechecks both states. Every
 * task gets a Handler timeout that cancels it if it is still running, and onPause, onStop and
 * onDetach cancel the tasks and dismiss their dialogs.
 */
package com.garlano.yallaasouq.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.Adapters.Item_Colors_View_Adapter;
import com.garlano.yallaasouq.Classes.Adapters.Item_Images_View_Adapter;
import com.garlano.yallaasouq.Classes.Adapters.Item_Sizes_View_Adapter;
import com.garlano.yallaasouq.Classes.Adapters.PeopleMayAlsoLike_View_Adapter;
import com.garlano.yallaasouq.Classes.DataItems.CheckItemLike;
import com.garlano.yallaasouq.Classes.DataItems.CheckItemWishList;
import com.garlano.yallaasouq.Classes.DataItems.Item;
import com.garlano.yallaasouq.Classes.DataItems.ItemColor;
import com.garlano.yallaasouq.Classes.DataItems.ItemData;
import com.garlano.yallaasouq.Classes.DataItems.ItemImage;
import com.garlano.yallaasouq.Classes.DataItems.ItemLike;
import com.garlano.yallaasouq.Classes.DataItems.ItemSize;
import com.garlano.yallaasouq.Classes.DataItems.ItemWishList;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Json.GetJSONObject;
import com.garlano.yallaasouq.Classes.Json.JsonReader;
import com.garlano.yallaasouq.Classes.Listeners.RecyclerItemClickListener;
import com.garlano.yallaasouq.Classes.Utils.Alert;
import com.garlano.yallaasouq.Classes.Utils.CheckNetworkConnection;
import com.garlano.yallaasouq.Classes.Utils.SaveSharedPreference;
import com.garlano.yallaasouq.Classes.Utils.UserInfo;
import com.garlano.yallaasouq.ExtendedComponents.CirclePageIndicator;
import com.garlano.yallaasouq.ExtendedComponents.LockableScrollView;
import com.garlano.yallaasouq.Interfaces.OnMaintainInterfaceLanguage;
import com.garlano.yallaasouq.Interfaces.PageIndicator;
import com.garlano.yallaasouq.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Implements OnMaintainInterfaceLanguage so the static labels and button captions can be set for
 * the current language through OnSettingLanguage, which onCreateView calls once before any data
 * arrives.
 */
public class Item_Details_Fragment extends Fragment implements OnMaintainInterfaceLanguage {

    /**
     * Stays null until RequestLoadingTask has read a non-empty item list; onResume uses that null
     * to decide whether the load must be started again.
     */
    Item itemInfo;
    /**
     * Assigned in onCreateView; itemdataurl carries ItemId and UserId in its query string, so
     * onActivityResult rebuilds it once a login changes UserId.
     */
    String itemdataurl, itemlikesurl, itemwishlistsurl, checkitemlikeurl, checkitemwishlisturl;
    /**
     * Filled by RequestLoadingTask from JsonReader; only the element at index 0 is ever read, by
     * the load, the zoom click and SetLikeBtn.
     */
    List<ItemData> itemDatas;
    /**
     * Copied from itemInfo in RequestLoadingTask.onPostExecute; the name, brand, category,
     * description and offer strings come from the Arabic or English getters according to
     * AppData.appLanguage.
     */
    int ItemId, CategoryId, BrandId, Discount;
    double Price, Price2;
    String ItemName, Description, CategoryName, BrandName, Offer, Code;
    TextView nameTxt, brandTxt, priceTxt, price2Txt, discountTxt, itemOfferTxt, nameInDetailTxt, codeTxt,
            descriptionTxt, titleTxt, peoplemayalsolike_lbl, ColorsLbl, SizesLbl, DescriptionLbl, DetailsLbl, BrandNameLbl, ItemNameLbl, ItemCodeLbl;
    /**
     * Used as the fragment tag and back-stack name when a suggested item opens a new instance of
     * this fragment; the item id itself travels under the "ItemId" key.
     */
    public static final String ARG_ITEM_ID = "item_details_layout";
    ImageView item_larger_img,shareBtn;
    Button item_details_like, item_details_wishlist;
    PageIndicator mIndicator;
    public ViewPager mpViewPager;
    /**
     * Scrolling of this view is switched off while a finger is on the image pager, so a horizontal
     * swipe is not taken over by the vertical scroll.
     */
    public LockableScrollView itemDetailsScroll;
    /**
     * Boxed flags; LoggedIn is null until onCreateView sets it. ItemIsLiked and
     * ItemIsAddedToWishList are written by the click handlers on the main thread and by the tasks'
     * doInBackground with the server's answer.
     */
    Boolean ItemIsLiked = false, ItemIsAddedToWishList = false, LoggedIn;
    /**
     * Both objects are rebuilt inside each task's doInBackground and serve only to carry the user
     * and item ids into the check requests.
     */
    ItemLike itemlike;
    ItemWishList itemwishlist;
    /**
     * pDialog belongs to the like and wishlist posts, progressDialog to the page load; each is
     * replaced by a new dialog whenever its task starts.
     */
    ProgressDialog pDialog, progressDialog;
    SaveSharedPreference SSP;
    UserInfo UI;
    /**
     * Holds the parsed stored user id, or -1 after CheckIfUserLogged finds no user.
     */
    int UserId;
    /**
     * The running tasks are kept in fields so the timeout runnables and the lifecycle callbacks
     * can cancel them.
     */
    RequestLoadingTask loading_task;
    ItemLikeTask PostLikeTask;
    ItemWishListTask PostWishListTask;
    RecyclerView itemcolors_Rec_View, itemsizes_Rec_View, itempeoplemayalsolike_Rec_View;
    RelativeLayout PeopleMayAlsoLike_View;
    List<ItemColor> item_colors;
    List<ItemSize> item_sizes;
    List<Item> item_peoplemayalsolike;
    List<ItemImage> item_images;
    Item_Colors_View_Adapter item_colors_Adapter;
    Item_Sizes_View_Adapter item_sizes_Adapter;
    PeopleMayAlsoLike_View_Adapter item_peoplemayalsolike_Adapter;
    LinearLayout colors_view, buttonsView;
    /**
     * Captured in onCreate and used by listeners, tasks and alerts for context, including after
     * the tasks have left the UI thread.
     */
    FragmentActivity activity;
    // Held here, since Picasso keeps only a weak reference to the share image's target.
    Target shareTarget;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The fragment is already attached when onCreate runs, so getActivity returns the host
        // here.
        activity = getActivity();
    }

    @Override
    public View onCreateView (final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.item_details_fragment, container, false);

        // Must run first: every later step uses the views it finds, and it creates SSP, which
        // CheckIfUserLogged reads.
        InitalizeControls(rootView);

        // The caller has to supply an arguments Bundle; getInt gives 0 when the "ItemId" key is
        // absent.
        ItemId = getArguments().getInt("ItemId");
        // Runs before itemdataurl is built so the URL carries the stored user id, or -1, rather
        // than the field's default 0.
        LoggedIn = CheckIfUserLogged();

        itemlikesurl = "http://www.shop.example/ItemLike.svc/JSON/SETITEMLIKE";
        itemwishlistsurl = "http://www.shop.example/ItemWishList.svc/JSON/SETITEMWISHLIST";
        checkitemlikeurl = "http://www.shop.example/CheckItemLike.svc/JSON/SETCHECKITEMLIKE";
        checkitemwishlisturl = "http://www.shop.example/CheckItemWishList.svc/JSON/SETCHECKITEMWISHLIST";

        itemdataurl = "http://www.shop.example/ItemData.svc/json/getitemdata?ItemId=" + ItemId + "&UserId=" + UserId;

        // Sets every label and both button captions for the current language; SetLikeBtn and
        // SetWishListBtn later overwrite the captions once the item's state is known.
        OnSettingLanguage(AppData.appLanguage);

        // A tap on a suggested item replaces main_content with a new instance of this fragment and
        // pushes it on the back stack, so Back returns to the current item;
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        itempeoplemayalsolike_Rec_View.addOnItemTouchListener(
                new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // Open the details of the clicked suggested item
                        Item_Details_Fragment itemDetailsFrag = new Item_Details_Fragment();
                        Bundle itemDetailsArgs = new Bundle();
                        itemDetailsArgs.putInt("ItemId", item_peoplemayalsolike.get(position).getId());
                        itemDetailsFrag.setArguments(itemDetailsArgs);

                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.main_content, itemDetailsFrag, ARG_ITEM_ID)
                                .addToBackStack(ARG_ITEM_ID)
                                .commitAllowingStateLoss();
                    }
        }));

        // Ignores taps until item data has arrived; the zoom fragment gets the item name, the
        // pager's current page and the first ItemData as a Parcelable.
        item_larger_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (itemDatas == null || itemDatas.size() == 0)
                    return;
                Item_Images_Zoom_Fragment nextFrag= new Item_Images_Zoom_Fragment();
                Bundle args = new Bundle();
                args.putString("ItemName", ItemName);
                args.putInt("CurrentPhoto", mpViewPager.getCurrentItem());
                args.putParcelable("ItemData",itemDatas.get(0));
                nextFrag.setArguments(args);
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_content, nextFrag, "brandprofile_frag")
                        .addToBackStack("brandprofile_frag")
                        .commitAllowingStateLoss();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            // The pager's adapter is built from this same list, so the current page index selects
            // the matching image URL; nothing happens before images are loaded.
            if (item_images != null && item_images.size() > 0)
                ShareImg(item_images.get(mpViewPager.getCurrentItem()).getImgURL());
            }
        });

        // For a signed-in user the button is flipped before the server answers and ItemIsLiked is
        // toggled afterwards; the task then writes the server's real state into the same field.
        // Request code 1 marks a like, though onActivityResult does not look at it.
        item_details_like.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(!LoggedIn){
                    AskToLogin(1);
                }
                else {
                    SetLikeBtn(!ItemIsLiked);
                    PostLikeTask = new ItemLikeTask();
                    // executeParallel runs the task on the thread pool, so it does not wait behind
                    // the page load or a check task; the null arguments are ignored by
                    // doInBackground.
                    AsyncTaskCompat.executeParallel(PostLikeTask, null, null);

                    // The Handler is created on the main thread, so the runnable fires there 15
                    // seconds later and cancels the post only if it is still running.
                    Handler timeoutHandler = new Handler();
                    timeoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PostLikeTask.getStatus() == AsyncTask.Status.RUNNING) {
                                PostLikeTask.cancel(true);
                                Alert.showAlertDialog(activity, AppData.timeOutMsg,false);
                                pDialog.dismiss();
                            }
                        }
                    }, 15000);
                    // Toggled after the task is started; its doInBackground may later replace this
                    // value with what the server reports.
                    ItemIsLiked = !ItemIsLiked;
                }
            }
        });

        // Same flow as the like button for the wishlist, with request code 2 and a 15-second
        // timeout.
        item_details_wishlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(!LoggedIn){
                    AskToLogin(2);
                }
                else {
                    SetWishListBtn(!ItemIsAddedToWishList);
                    PostWishListTask = new ItemWishListTask();
                    AsyncTaskCompat.executeParallel(PostWishListTask, null, null);

                    Handler timeoutHandler = new Handler();
                    timeoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PostWishListTask.getStatus() == AsyncTask.Status.RUNNING) {
                                PostWishListTask.cancel(true);
                                Alert.showAlertDialog(activity, AppData.timeOutMsg,false);
                                pDialog.dismiss();
                            }
                        }
                    }, 15000);
                    ItemIsAddedToWishList = !ItemIsAddedToWishList;
                }
            }
        });

        mIndicator.setOnPageChangeListener(new PageChangeListener());
        mpViewPager.setOnPageChangeListener(new PageChangeListener());
        // requestDisallowInterceptTouchEvent(true) keeps parent views from claiming the gesture,
        // and the scroll view is locked on down and move and unlocked on up; returning false
        // leaves the touch to the pager so paging still works.
        mpViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        itemDetailsScroll.setScrollingEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        itemDetailsScroll.setScrollingEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        itemDetailsScroll.setScrollingEnabled(false);
                        break;
                }
                return false;
            }
        });

        // Safe to start before the layout managers are set below: onPostExecute is posted to the
        // main thread and cannot run until this method has returned.
        sendRequest();

        // Each RecyclerView gets its own manager because a LayoutManager can be attached to only
        // one RecyclerView; all three lists scroll horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        itemcolors_Rec_View.setLayoutManager(manager);

        LinearLayoutManager manager2 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        itemsizes_Rec_View.setLayoutManager(manager2);

        LinearLayoutManager manager3 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        itempeoplemayalsolike_Rec_View.setLayoutManager(manager3);

        return rootView ;
    }

    /**
     * True shows the people-may-also-like section under the button grid, fills it from the first
     * ItemData when it has suggestions, moves the description below it and paints the button in
     * the clicked colour; false collapses the section to height 0, hides it, moves the description
     * back under the buttons and restores the primary colour.
     */
    public void SetLikeBtn(boolean IsLiked){

        if(IsLiked){
            RelativeLayout.LayoutParams peopleMayAlsoLikeParams = (RelativeLayout.LayoutParams) PeopleMayAlsoLike_View.getLayoutParams();
            peopleMayAlsoLikeParams.addRule(RelativeLayout.BELOW, R.id.buttons_info_grid);
            // WRAP_CONTENT undoes the zero height that the false branch sets, so the section can
            // grow again after an unlike and a new like.
            peopleMayAlsoLikeParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            PeopleMayAlsoLike_View.setLayoutParams(peopleMayAlsoLikeParams);
            PeopleMayAlsoLike_View.setVisibility(View.VISIBLE);

            // Before the item data has loaded nothing is bound, but the section is still made
            // visible.
            if (itemDatas != null) {
                if (itemDatas.size() > 0) {
                    item_peoplemayalsolike = itemDatas.get(0).getItemPeopleMayAlsoLike();
                    if (item_peoplemayalsolike != null) {
                        if (item_peoplemayalsolike.size() != 0) {
                            // A new adapter is built on each call, so the list follows whatever
                            // suggestions the latest load returned.
                            item_peoplemayalsolike_Adapter = new PeopleMayAlsoLike_View_Adapter(item_peoplemayalsolike, getContext());
                            itempeoplemayalsolike_Rec_View.setAdapter(item_peoplemayalsolike_Adapter);
                            item_peoplemayalsolike_Adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            RelativeLayout.LayoutParams descriptionParams = (RelativeLayout.LayoutParams) DescriptionLbl.getLayoutParams();
            // RelativeLayout positions the description relative to the suggestions section, so the
            // section must already be placed below the buttons by the code above.
            descriptionParams.addRule(RelativeLayout.BELOW, R.id.PeopleMayAlsoLike_View);
            DescriptionLbl.setLayoutParams(descriptionParams);

            if(AppData.appLanguage == Languages.ARABIC) {
                item_details_like.setText(R.string.LikedAR);
            }
            else {
                item_details_like.setText(R.string.LikedEN);
            }
            item_details_like.setTextColor(Color.WHITE);
            // The background colour is changed in place on whichever of the three drawable types
            // the button uses; any other drawable type keeps its colour.
            Drawable background = item_details_like.getBackground();
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable)background).getPaint().setColor(getResources().getColor(R.color.itemdetailclickedbuttonscolor));
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable)background).setColor(getResources().getColor(R.color.itemdetailclickedbuttonscolor));
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable)background).setColor(getResources().getColor(R.color.itemdetailclickedbuttonscolor));
            }
        }
        else{

            if(AppData.appLanguage == Languages.ARABIC) {
                item_details_like.setText(R.string.Like_AR);
            }
            else {
                item_details_like.setText(R.string.Like_EN);
            }
            item_details_like.setTextColor(Color.BLACK);
            Drawable background = item_details_like.getBackground();
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable)background).getPaint().setColor(getResources().getColor(R.color.colorPrimary));
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable)background).setColor(getResources().getColor(R.color.colorPrimary));
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable)background).setColor(getResources().getColor(R.color.colorPrimary));
            }

            RelativeLayout.LayoutParams peopleMayAlsoLikeParams = (RelativeLayout.LayoutParams) PeopleMayAlsoLike_View.getLayoutParams();
            // Height 0 together with INVISIBLE makes the section take no space while it keeps its
            // layout rules.
            peopleMayAlsoLikeParams.height = 0;
            PeopleMayAlsoLike_View.setLayoutParams(peopleMayAlsoLikeParams);
            PeopleMayAlsoLike_View.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams descriptionParams = (RelativeLayout.LayoutParams) DescriptionLbl.getLayoutParams();
            descriptionParams.addRule(RelativeLayout.BELOW, R.id.buttons_info_grid);
            DescriptionLbl.setLayoutParams(descriptionParams);
        }

    }

    /**
     * Same caption and colour switch as SetLikeBtn for the wishlist button, without any layout
     * changes.
     */
    public void SetWishListBtn(boolean IsAddedToWishList){

        if(IsAddedToWishList){

            if(AppData.appLanguage == Languages.ARABIC) {
                item_details_wishlist.setText(R.string.AddedToWishList_AR);
            }
            else {
                item_details_wishlist.setText(R.string.AddedToWishList_EN);
            }
            item_details_wishlist.setTextColor(Color.WHITE);
            Drawable background = item_details_wishlist.getBackground();
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable)background).getPaint().setColor(getResources().getColor(R.color.itemdetailclickedbuttonscolor));
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable)background).setColor(getResources().getColor(R.color.itemdetailclickedbuttonscolor));
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable)background).setColor(getResources().getColor(R.color.itemdetailclickedbuttonscolor));
            }
        }
        else{

            if(AppData.appLanguage == Languages.ARABIC) {
                item_details_wishlist.setText(R.string.AddToWishList_AR);
            }
            else {
                item_details_wishlist.setText(R.string.AddToWishList_EN);
            }
            item_details_wishlist.setTextColor(Color.BLACK);
            Drawable background = item_details_wishlist.getBackground();
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable)background).getPaint().setColor(getResources().getColor(R.color.colorPrimary));
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable)background).setColor(getResources().getColor(R.color.colorPrimary));
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable)background).setColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Blocks on the network, so it is only called from a task's doInBackground. It sends a JSON
     * body with UserId, ItemId and Remove as 1 or 0; for example user 7 removing item 42 sends
     * UserId 7, ItemId 42 and Remove 1. It returns the response body as one string, "" when any
     * exception is thrown and "Did not work!" when there is no content stream.
     */
    public   String POSTLIKE(String url, ItemLike itemlikeobj){
        InputStream inputStream = null;
        String result = "";

        // A new client is made for every call, and the finally block shuts its connection manager
        // down whether or not the request succeeded.
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(url);

            String json = "";
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("UserId", itemlikeobj.getUserId());
            jsonObject.accumulate("ItemId", itemlikeobj.getItemId());
            if(itemlikeobj.isRemove())
                jsonObject.accumulate("Remove", 1);
            else
                jsonObject.accumulate("Remove", 0);

            json = jsonObject.toString();

            StringEntity se = new StringEntity(json);

            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();
            if(inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";
            Log.d("InputStream", json);
        } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        Log.d("InputStream", result);

        return result;

    }

    /**
     * Same request as POSTLIKE without the Remove key; callers lower-case the reply and treat only
     * "true" and "false" as answers, so "" after a failure or "Did not work!" counts as neither.
     */
    public String CHECKLIKE(String url, CheckItemLike checkitemlikeobj){
    InputStream inputStream = null;
    String result = "";

        HttpClient httpclient = new DefaultHttpClient();
        try {
        HttpPost httpPost = new HttpPost(url);

        String json = "";
        JSONObject jsonObject = new JSONObject();
        jsonObject.accumulate("UserId", checkitemlikeobj.getUserId());
        jsonObject.accumulate("ItemId", checkitemlikeobj.getItemId());

        json = jsonObject.toString();

        StringEntity se = new StringEntity(json);

        httpPost.setEntity(se);
        httpPost.setHeader("Accept", "application/json");
        httpPost.setHeader("Content-type", "application/json");

        HttpResponse httpResponse = httpclient.execute(httpPost);
        inputStream = httpResponse.getEntity().getContent();
        if(inputStream != null)
            result = convertInputStreamToString(inputStream);
        else
            result = "Did not work!";
            Log.d("InputStream", json);
    } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
    } finally {
            httpclient.getConnectionManager().shutdown();
    }

        Log.d("InputStream", result);

        return result;

    }

    /**
     * Wishlist twin of POSTLIKE with the same JSON keys, the same blocking call and the same ""
     * and "Did not work!" results.
     */
    public   String POSTWISHLIST(String url, ItemWishList itemwishlistobj){
    InputStream inputStream = null;
    String result = "";

    HttpClient httpclient = new DefaultHttpClient();
    try {
        HttpPost httpPost = new HttpPost(url);

        String json = "";
        JSONObject jsonObject = new JSONObject();
        jsonObject.accumulate("UserId", itemwishlistobj.getUserId());
        jsonObject.accumulate("ItemId", itemwishlistobj.getItemId());
        if(itemwishlistobj.isRemove())
            jsonObject.accumulate("Remove", 1);
        else
            jsonObject.accumulate("Remove", 0);

        json = jsonObject.toString();

        StringEntity se = new StringEntity(json);

        httpPost.setEntity(se);
        httpPost.setHeader("Accept", "application/json");
        httpPost.setHeader("Content-type", "application/json");

        HttpResponse httpResponse = httpclient.execute(httpPost);
        inputStream = httpResponse.getEntity().getContent();
        if(inputStream != null)
            result = convertInputStreamToString(inputStream);
        else
            result = "Did not work!";
            Log.d("InputStream", json);
    } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
    } finally {
            httpclient.getConnectionManager().shutdown();
    }

        Log.d("InputStream", result);

        return result;

    }

    /**
     * Wishlist twin of CHECKLIKE; its reply is compared with "true" and "false" by the wishlist
     * tasks.
     */
    public String CHECKWISHLIST(String url, CheckItemWishList checkitemwishlistobj){

    InputStream inputStream = null;
    String result = "";

    HttpClient httpclient = new DefaultHttpClient();
    try {
        HttpPost httpPost = new HttpPost(url);

        String json = "";
        JSONObject jsonObject = new JSONObject();
        jsonObject.accumulate("UserId", checkitemwishlistobj.getUserId());
        jsonObject.accumulate("ItemId", checkitemwishlistobj.getItemId());

        json = jsonObject.toString();

        StringEntity se = new StringEntity(json);

        httpPost.setEntity(se);
        httpPost.setHeader("Accept", "application/json");
        httpPost.setHeader("Content-type", "application/json");

        HttpResponse httpResponse = httpclient.execute(httpPost);
        inputStream = httpResponse.getEntity().getContent();
        if(inputStream != null)
            result = convertInputStreamToString(inputStream);
        else
            result = "Did not work!";
            Log.d("InputStream", json);
    } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
    } finally {
            httpclient.getConnectionManager().shutdown();
    }

        Log.d("InputStream", result);

        return result;
    }

    /**
     * Joins the lines without separators, so a body of "tr" and "ue" on two lines becomes "true";
     * the stream is closed in finally even when reading fails, and the platform's default charset
     * is used.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        try {
            while((line = bufferedReader.readLine()) != null)
                result += line;
        } finally {
            inputStream.close();
        }
        return result;
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, where its dialog would be dismissed, so the
     * page-load dialog is closed here by hand.
     */
    @Override
    public void onStop(){
        if (loading_task != null)
            loading_task.cancel(true);
        if (PostLikeTask != null)
            PostLikeTask.cancel(true);
        if (PostWishListTask != null)
            PostWishListTask.cancel(true);
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onStop();
    }

    /**
     * Same cancellation as onStop, run again when the fragment leaves its activity; cancelling a
     * finished task has no effect.
     */
    @Override
    public void onDetach() {
        if (loading_task != null)
            loading_task.cancel(true);
        if (PostLikeTask != null)
            PostLikeTask.cancel(true);
        if (PostWishListTask != null)
            PostWishListTask.cancel(true);
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDetach();
    }

    /**
     * Also closes pDialog, because a cancelled like or wishlist task never reaches the dismiss in
     * its onPostExecute.
     */
    @Override
    public void onPause() {
        if (loading_task != null)
            loading_task.cancel(true);
        if (PostLikeTask != null)
            PostLikeTask.cancel(true);
        if (PostWishListTask != null)
            PostWishListTask.cancel(true);
        if (progressDialog != null)
            progressDialog.dismiss();
        if (pDialog != null)
            pDialog.dismiss();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The item's data that onPause cut short is loaded again.
        if (itemInfo == null && loading_task != null && loading_task.isCancelled())
            sendRequest();
    }

    /**
     * Starts a new load only when CheckNetworkConnection reports a connection, replacing
     * loading_task; the 30-second runnable reads the field when it fires, so it checks whichever
     * load task is current at that time.
     */
    private void sendRequest() {

        if (CheckNetworkConnection.
                isConnectionAvailable(activity)) {
            loading_task = new RequestLoadingTask(getActivity());
            AsyncTaskCompat.executeParallel(loading_task, null, null);
            Handler timeoutHandler = new Handler();
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loading_task.getStatus() == AsyncTask.Status.RUNNING) {
                        loading_task.cancel(true);
                        Alert.showAlertDialog(activity, AppData.timeOutMsg, false);
                        progressDialog.dismiss();
                    }
                }
            }, 30000);
        }
        else {
            // Without a connection nothing is requested and the view keeps its layout defaults.
            Alert.showAlertDialog(activity, AppData.noInternetConnectionMsg, true);
        }
    }

    /**
     * Looks up every view by id and casts it, so the layout must define each id with the matching
     * widget type; it also creates SSP and loads the stored user info.
     */
    void InitalizeControls (View view){
        SSP = new SaveSharedPreference();
        UI = SSP.getUserInfo(activity.getApplicationContext());
        shareBtn = (ImageView) view.findViewById(R.id.share_img);
        mpViewPager = (ViewPager) view.findViewById(R.id.item_details_view_pager);
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.item_details_images_indicator);
        itemcolors_Rec_View = (RecyclerView) view.findViewById(R.id.item_colors_RView);
        itemsizes_Rec_View = (RecyclerView) view.findViewById(R.id.item_sizes_RView);
        itempeoplemayalsolike_Rec_View = (RecyclerView) view.findViewById(R.id.PeopleMayAlsoLike_RView);
        PeopleMayAlsoLike_View = (RelativeLayout) view.findViewById(R.id.PeopleMayAlsoLike_View);
        colors_view = (LinearLayout) view.findViewById(R.id.colors_view);
        peoplemayalsolike_lbl = (TextView) view.findViewById(R.id.peoplemaylike_lbl);
        priceTxt = (TextView) view.findViewById(R.id.item_price);
        price2Txt = (TextView) view.findViewById(R.id.item_price2);
        discountTxt = (TextView) view.findViewById(R.id.item_discount);
        nameTxt = (TextView) view.findViewById(R.id.item_name);
        nameInDetailTxt = (TextView) view.findViewById(R.id.item_name_data);
        codeTxt = (TextView) view.findViewById(R.id.item_code_data);
        brandTxt = (TextView) view.findViewById(R.id.brand_name);
        descriptionTxt = (TextView) view.findViewById(R.id.item_description_data);
        titleTxt = (TextView) view.findViewById(R.id.item_details_title);
        item_details_like = (Button) view.findViewById(R.id.item_details_like);
        item_details_wishlist = (Button) view.findViewById(R.id.item_details_add_to_wishlist);
        item_larger_img = (ImageView) view.findViewById(R.id.item_larger_img);
        itemOfferTxt = (TextView) view.findViewById(R.id.item_offer);
        buttonsView  = (LinearLayout) view.findViewById(R.id.buttons_info_grid);
        ColorsLbl = (TextView) view.findViewById(R.id.item_colors);
        SizesLbl = (TextView) view.findViewById(R.id.item_sizes);
        DescriptionLbl  = (TextView) view.findViewById(R.id.item_description);
        DetailsLbl = (TextView) view.findViewById(R.id.item_details);
        BrandNameLbl  = (TextView) view.findViewById(R.id.brand_name_title);
        ItemNameLbl = (TextView) view.findViewById(R.id.item_name_title);
        ItemCodeLbl = (TextView) view.findViewById(R.id.item_code_title);
        itemDetailsScroll = (LockableScrollView) view.findViewById(R.id.Items_Details_ScrollView01);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && item_images != null) {
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }

    /**
     * Reloads the stored user info and sets UserId: a stored id "12" gives UserId 12 and true, a
     * blank one gives -1 and false. The parse uses the untrimmed string, so a stored id must carry
     * no surrounding spaces.
     */
    public boolean CheckIfUserLogged(){

        UI = SSP.getUserInfo(activity.getApplicationContext());
        UserId = -1;
        if(!UI.getUserId().trim().equals("")) {
            UserId = Integer.parseInt(UI.getUserId());
        }

        return !UI.getUserId().trim().equals("");

    }

    /**
     * Shows Login_Fragment as a dialog with this fragment as its target and Req_Action as the
     * request code; it returns true on every call.
     */
    public boolean AskToLogin(int Req_Action) {

        FragmentManager fm = getFragmentManager();
        Login_Fragment dialogFragment = new Login_Fragment();
        dialogFragment.setTargetFragment(this, Req_Action);
        dialogFragment.show(fm, "Sample Fragment");

        return true;
    }

    /**
     * Both codes are ignored; only the stored login state decides what happens. After a login the
     * URL is rebuilt with the new UserId, the item is reloaded, and both check tasks run in
     * parallel, each with a 10-second timeout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // get back here when dialog is dismissed
        if(CheckIfUserLogged()){
            itemdataurl = "http://www.shop.example/ItemData.svc/json/getitemdata?ItemId=" + ItemId + "&UserId=" + UserId;
            sendRequest();
            // Set so later button taps post at once instead of asking to log in again.
            LoggedIn = true;
            final CheckItemLikeTask ChkLikTask = new CheckItemLikeTask();
            AsyncTaskCompat.executeParallel(ChkLikTask, null, null);
            Handler timeoutHandler = new Handler();
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ChkLikTask.getStatus() == AsyncTask.Status.RUNNING) {
                        ChkLikTask.cancel(true);
                        Alert.showAlertDialog(activity, AppData.timeOutMsg,false);
                        progressDialog.dismiss();
                    }
                }
            }, 10000);

            final CheckItemWishListTask ChkWshTask = new CheckItemWishListTask();
            AsyncTaskCompat.executeParallel(ChkWshTask, null, null);
            Handler timeoutHandler1 = new Handler();
            timeoutHandler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ChkWshTask.getStatus() == AsyncTask.Status.RUNNING) {
                        ChkWshTask.cancel(true);
                        Alert.showAlertDialog(activity, AppData.timeOutMsg,false);
                        progressDialog.dismiss();
                    }
                }
            }, 10000);
        }
    }

    // Progress Alert Dialog
    void ShowProgress(String msg, boolean cancelable) {

        // The dialog is created anew on each call, so progressDialog always points at the latest
        // one.
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressThem);
        progressDialog.setCancelable(cancelable);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getFragmentManager().popBackStackImmediate();
            }
        });

        progressDialog.show();

    }

    // Loads the image and offers it to other apps through a share chooser
    void ShareImg(String imgURL){

        Picasso.with(getContext()).load(imgURL).into(shareTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");
                // getLocalBitmapUri returns null when the file cannot be written, and that null is
                // what is put into the extra.
                i.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                startActivity(Intent.createChooser(i, "Share Image"));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
                }

    // Saves the Bitmap to a PNG file and returns the file's URI
    public Uri getLocalBitmapUri(Bitmap bmp) {

        Uri bmpUri = null;
        try {
            File file =  new File(this.getContext().getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Sets every static label and both button captions from the Arabic or English string
     * resources; a value other than these two changes nothing.
     */
    @Override
    public void OnSettingLanguage(Languages language) {
        switch (language){
            case ARABIC:
                ColorsLbl.setText(R.string.Colors_AR);
                SizesLbl.setText(R.string.Sizes_AR);
                DescriptionLbl.setText(R.string.Description_AR);
                DetailsLbl.setText(R.string.Details_AR);
                BrandNameLbl.setText(R.string.BrandName_AR);
                ItemNameLbl.setText(R.string.ItemName_AR);
                ItemCodeLbl.setText(R.string.ItemCode_AR);
                item_details_like.setText(R.string.Like_AR);
                item_details_wishlist.setText(R.string.AddToWishList_AR);
                peoplemayalsolike_lbl.setText(getResources().getString(R.string.PeopleMayAlsoLike_AR));
                break;
            case ENGLISH:
                ColorsLbl.setText(R.string.Colors_EN);
                SizesLbl.setText(R.string.Sizes_EN);
                DescriptionLbl.setText(R.string.Description_EN);
                DetailsLbl.setText(R.string.Details_EN);
                BrandNameLbl.setText(R.string.BrandName_EN);
                ItemNameLbl.setText(R.string.ItemName_EN);
                ItemCodeLbl.setText(R.string.ItemCode_EN);
                item_details_like.setText(R.string.Like_EN);
                item_details_wishlist.setText(R.string.AddToWishList_EN);
                peoplemayalsolike_lbl.setText(getResources().getString(R.string.PeopleMayAlsoLike_EN));
                break;
        }
    }

    /**
     * Loads the item data in the background and binds it on the main thread; the activity is held
     * through a WeakReference and any exception is kept in error for onPostExecute.
     */
    private class RequestLoadingTask extends AsyncTask<String, Void, Boolean> {

        Boolean finished;
        private final WeakReference<Activity> activityWeakRef;
        Throwable error;

        public RequestLoadingTask(Activity context) {
            this.activityWeakRef = new WeakReference<Activity>(context);
        }

        /**
         * Returns null and records the exception when GetJSONObject fails, so the caller sees a
         * null object and a set error.
         */
        public JSONObject getJsonObject(String url) {
            JSONObject jsonObject = null;
            try {
                jsonObject = GetJSONObject.getJSONObject(url);
            } catch (Exception e) {
                error = e;
            }

            return jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown as cancelable, so backing out of the dialog leaves the page through
            // ShowProgress's cancel listener.
            ShowProgress("",true);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Always true; onPostExecute decides from error and itemDatas instead.
            finished = true;

            JSONObject jsonObject;
            try {

                jsonObject = getJsonObject(itemdataurl);

                if (jsonObject != null) {
                    // Writes the fragment's field from the worker thread; it is read only in
                    // onPostExecute, after the background work has finished.
                    itemDatas = JsonReader.getItemData(jsonObject);
                }
            } catch (Exception e) {
                error = e;
            }

            return finished;
        }

        @Override
        protected void onPostExecute(Boolean finished) {
            super.onPostExecute(finished);

            // The binding is skipped while the activity is finishing, but the dialog is still
            // dismissed below.
            if (this.activityWeakRef != null
                    && !this.activityWeakRef.get().isFinishing()) {

                // An IOException is reported with the timeout message, any other error with the
                // generic one, and only an error-free load is shown.
                if (error != null && error instanceof IOException) {
                    Alert.showAlertDialog(activity, AppData.timeOutMsg,false);
                } else if (error != null) {
                    Alert.showAlertDialog(activity, AppData.errorOccuredMsg,false);
                }else {

                    // A null or empty list shows nothing and leaves itemInfo null, so onResume
                    // will not retry.
                    if (itemDatas != null && itemDatas.size() > 0) {

                        itemInfo = itemDatas.get(0).getItemInfo();

                        if(AppData.appLanguage == Languages.ARABIC) {
                            ItemName = itemInfo.getArName();
                            BrandName = itemInfo.getBrandArName();
                            CategoryName = itemInfo.getCategoryArName();
                            Description = itemInfo.getArDescription();
                            Offer = itemInfo.getOfferAr();
                        }
                        else {
                            ItemName = itemInfo.getEnName();
                            BrandName = itemInfo.getBrandEnName();
                            CategoryName = itemInfo.getCategoryEnName();
                            Description = itemInfo.getEnDescription();
                            Offer = itemInfo.getOfferEn();
                        }

                        Price = itemInfo.getPrice();
                        Price2 = itemInfo.getPrice2();
                        Discount = itemInfo.getDiscount();
                        BrandId = itemInfo.getBrandId();
                        CategoryId = itemInfo.getCategoryId();
                        Code = itemInfo.getCode();

                        // Pads to at least two digits: a price of 5.6 rounds to 6 and shows "06",
                        // while 1250 stays "1250". The ar-EG NumberFormat is used only for the
                        // Arabic captions.
                        DecimalFormat priceFormat = new DecimalFormat("00");
                        NumberFormat nf = NumberFormat.getInstance(new Locale("ar", "EG"));

                        nameTxt.setText(ItemName);
                        codeTxt.setText(Code);
                        nameInDetailTxt.setText(ItemName);
                        descriptionTxt.setText(Description);
                        itemOfferTxt.setText(Offer);
                        // With an offer the colours row sits below the offer text, otherwise below
                        // general_info_grid; fresh LayoutParams replace the earlier rules each
                        // time.
                        if(!Offer.equals("")) {
                            itemOfferTxt.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams colorsParams = new RelativeLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            colorsParams.addRule(RelativeLayout.BELOW, R.id.item_offer);
                            colors_view.setLayoutParams(colorsParams);
                        }
                        else{
                            itemOfferTxt.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams colorsParams = new RelativeLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            colorsParams.addRule(RelativeLayout.BELOW, R.id.general_info_grid);
                            colors_view.setLayoutParams(colorsParams);
                        }
                        // A discount of 15 shows "15%"; zero or less hides the label but keeps its
                        // space.
                        if (Discount > 0) {
                            discountTxt.setText(Integer.toString(Discount) + "%");
                            discountTxt.setVisibility(View.VISIBLE);
                        } else {
                            discountTxt.setText("");
                            discountTxt.setVisibility(View.INVISIBLE);
                        }
                        // A positive Price2 shows the second price and strikes through the first,
                        // for example 1000 struck out next to 800; the flag is OR-ed in or masked
                        // out so the other paint flags stay unchanged.
                        if (Price2 > 0) {
                            priceTxt.setPaintFlags(priceTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            price2Txt.setVisibility(View.VISIBLE);
                        } else {
                            price2Txt.setVisibility(View.INVISIBLE);
                            priceTxt.setPaintFlags(priceTxt.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        }

                        titleTxt.setText(CategoryName + " - " + BrandName);
                        brandTxt.setText(BrandName);

                        if(AppData.appLanguage == Languages.ARABIC) {
                            priceTxt.setText(nf.format(Math.round(Price)) + " " + getResources().getString(R.string.SyrianPounds_AR));
                            price2Txt.setText(nf.format(Math.round(Price2)) + " " + getResources().getString(R.string.SyrianPounds_AR));
                        }
                        else {
                            priceTxt.setText(priceFormat.format(Math.round(Price)) + " " + getResources().getString(R.string.SyrianPounds_EN));
                            price2Txt.setText(priceFormat.format(Math.round(Price2)) + " " + getResources().getString(R.string.SyrianPounds_EN));
                        }

                        // The liked state from the item data drives SetLikeBtn, which also fills
                        // the suggestions section when the item is liked.
                        ItemIsLiked =  itemDatas.get(0).getItemInfo().isLiked();

                        if(ItemIsLiked){
                            SetLikeBtn(true);
                        }
                        else{
                            SetLikeBtn(false);
                        }

                        ItemIsAddedToWishList =  itemDatas.get(0).getItemInfo().isAddedToWishList();

                        if(ItemIsAddedToWishList){
                            SetWishListBtn(true);
                        }
                        else{
                            SetWishListBtn(false);
                        }

                        // Adapters are set only for non-empty lists; an empty or null list leaves
                        // the RecyclerView as it was.
                        item_colors = itemDatas.get(0).getItemColors();

                        if(item_colors != null) {
                            if(item_colors.size() != 0) {
                                item_colors_Adapter = new Item_Colors_View_Adapter(item_colors);
                                itemcolors_Rec_View.setAdapter(item_colors_Adapter);
                            }
                        }

                        item_sizes = itemDatas.get(0).getItemSizes();

                        if(item_sizes != null ){
                            if(item_sizes.size() != 0) {
                                item_sizes_Adapter = new Item_Sizes_View_Adapter(item_sizes);
                                itemsizes_Rec_View.setAdapter(item_sizes_Adapter);
                            }
                        }

                        item_images = itemDatas.get(0).getItemImages();

                        if(item_images != null) {
                            if(item_images.size() != 0) {
                                // The pager adapter receives this fragment and the activity; the
                                // indicator is bound after the adapter so it can read the page
                                // count.
                                mpViewPager.setAdapter(new Item_Images_View_Adapter(Item_Details_Fragment.this, activity, item_images));
                                mIndicator.setViewPager(mpViewPager);
                            }
                        }

                    }
                }
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the liked state from the server after a login. It returns "true" when the user id is
     * set and the server answered "true" or "false"; any other reply returns "false" and changes
     * nothing on screen.
     */
    private class CheckItemLikeTask extends AsyncTask<String, Void, String> {
        CheckItemLike checkItemLike;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // The stored user info is reread because a login may have changed it just before this
            // task started.
            UI = SSP.getUserInfo(activity.getApplicationContext());

            String Res = "false";

            if(!UI.getUserId().trim().equals("")) {

                Res = "true";

                // The ItemLike object only carries the ids into the CheckItemLike request; its
                // Remove flag is not sent from here.
                itemlike = new ItemLike();
                itemlike.setUserId(Integer.parseInt(UI.getUserId()));
                itemlike.setItemId(ItemId);
                itemlike.setRemove(false);

                checkItemLike = new CheckItemLike();
                checkItemLike.setItemId(itemlike.getItemId());
                checkItemLike.setUserId(itemlike.getUserId());

                String liked = CHECKLIKE(checkitemlikeurl,checkItemLike).toLowerCase();
                if (liked.equals("true"))
                    ItemIsLiked = true;
                else if (liked.equals("false"))
                    ItemIsLiked = false;
                else
                    Res = "false";

            }

            return Res;
        }

        @Override
        protected void onPostExecute(String Result) {

            // Runs on the main thread and updates the button and toast from the state stored in
            // doInBackground.
            if(Result.toLowerCase().equals("true")) {
                if (ItemIsLiked) {
                    SetLikeBtn(true);
                    Toast toast = Toast.makeText(activity.getApplicationContext(), "Item has been liked", Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    SetLikeBtn(false);
                    Toast toast = Toast.makeText(activity.getApplicationContext(), "Item has been unliked", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }

    }

    /**
     * Toggles the like on the server in three blocking requests: check the current state, post
     * with Remove set when the item is already liked, then check again. Liked before means check
     * "true", Remove 1, post, then a "false" check sets ItemIsLiked to false. The POST reply is
     * the result.
     */
    private class ItemLikeTask extends AsyncTask<String, Void, String> {
        CheckItemLike checkItemLike;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable by the user; it is dismissed in onPostExecute, by the 15-second
            // timeout or in onPause.
            pDialog = new ProgressDialog(getContext());
            String AttemptMessage = "";
            if(AppData.appLanguage == Languages.ARABIC) {
                AttemptMessage = getResources().getString(R.string.PleaseWaitAR);
            }
            else {
                AttemptMessage = getResources().getString(R.string.PleaseWaitEN);
            }
            pDialog.setMessage(AttemptMessage);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args){

            UI = SSP.getUserInfo(activity.getApplicationContext());

            String Res = "false";

            if(!UI.getUserId().trim().equals("")) {

                itemlike = new ItemLike();
                itemlike.setUserId(Integer.parseInt(UI.getUserId()));
                itemlike.setItemId(ItemId);
                itemlike.setRemove(false);

                checkItemLike = new CheckItemLike();
                checkItemLike.setItemId(itemlike.getItemId());
                checkItemLike.setUserId(itemlike.getUserId());

                // Remove is decided from the server's current state, not from the button, so a tap
                // always flips whatever the server holds.
                if (CHECKLIKE(checkitemlikeurl,checkItemLike).toLowerCase().equals("true"))
                    itemlike.setRemove(true);

                Res = POSTLIKE(itemlikesurl, itemlike);

                // A reply other than "true" or "false" leaves ItemIsLiked as the click handler set
                // it.
                String liked = CHECKLIKE(checkitemlikeurl,checkItemLike).toLowerCase();
                if (liked.equals("true"))
                    ItemIsLiked = true;
                else if (liked.equals("false"))
                    ItemIsLiked = false;

            }

            return Res;
        }

        @Override
        protected void onPostExecute(String Result){
            pDialog.dismiss();

            // Only a POST reply of "true" shows a toast; any other reply keeps the look the click
            // handler gave the button.
            if(Result.toLowerCase().equals("true")) {

                // In the liked case the button keeps the look the click handler already gave it;
                // only the unliked case resets it.
                if (ItemIsLiked) {
                    Toast toast = Toast.makeText(activity.getApplicationContext(), "Item has been liked", Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    SetLikeBtn(false);
                    Toast toast = Toast.makeText(activity.getApplicationContext(), "Item has been unliked", Toast.LENGTH_LONG);
                    toast.show();
                }
            }

        }
    }

    /**
     * Wishlist twin of CheckItemLikeTask: "true" only for a signed-in user whose check reply is
     * "true" or "false", and the button and toast are updated from ItemIsAddedToWishList.
     */
    private class CheckItemWishListTask extends AsyncTask<String, Void, String> {
        CheckItemWishList checkItemWishList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Created before the login test, so it exists even when no user is stored and nothing
            // is requested.
            itemwishlist = new ItemWishList();

            UI = SSP.getUserInfo(activity.getApplicationContext());

            String Res =  "false";

            if(!UI.getUserId().trim().equals("")) {

                Res = "true";

                itemwishlist.setUserId(Integer.parseInt(UI.getUserId()));
                itemwishlist.setItemId(ItemId);
                itemwishlist.setRemove(false);

                checkItemWishList = new CheckItemWishList();
                checkItemWishList.setItemId(itemwishlist.getItemId());
                checkItemWishList.setUserId(itemwishlist.getUserId());

                String added = CHECKWISHLIST(checkitemwishlisturl, checkItemWishList).toLowerCase();
                if (added.equals("true"))
                    ItemIsAddedToWishList = true;
                else if (added.equals("false"))
                    ItemIsAddedToWishList = false;
                else
                    Res = "false";
            }
            return Res;
        }

        @Override
        protected void onPostExecute(String Result) {

            if(Result.toLowerCase().equals("true")) {
                if (ItemIsAddedToWishList) {
                    SetWishListBtn(true);
                    Toast toast = Toast.makeText(activity.getApplicationContext(), "Item has been added to wishlist", Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    SetWishListBtn(false);

                    Toast toast = Toast.makeText(activity.getApplicationContext(), "Item has been removed from wishlist", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }

    }

    /**
     * Wishlist twin of ItemLikeTask: check, post with Remove set when the item is already on the
     * list, check again, and return the POST reply.
     */
    private class ItemWishListTask extends AsyncTask<String, Void, String> {
        CheckItemWishList checkItemWishList;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getContext());
            String AttemptMessage = "";
            if(AppData.appLanguage == Languages.ARABIC) {
                AttemptMessage = getResources().getString(R.string.PleaseWaitAR);
            }
            else {
                AttemptMessage = getResources().getString(R.string.PleaseWaitEN);
            }
            pDialog.setMessage(AttemptMessage);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args){

            itemwishlist = new ItemWishList();

            UI = SSP.getUserInfo(activity.getApplicationContext());

            String Res =  "false";

            if(!UI.getUserId().trim().equals("")) {

                itemwishlist.setUserId(Integer.parseInt(UI.getUserId()));
                itemwishlist.setItemId(ItemId);
                itemwishlist.setRemove(false);

                checkItemWishList = new CheckItemWishList();
                checkItemWishList.setItemId(itemwishlist.getItemId());
                checkItemWishList.setUserId(itemwishlist.getUserId());

                // Remove follows the server's current wishlist state, so repeated taps alternate
                // between adding and removing on the server.
                if (CHECKWISHLIST(checkitemwishlisturl, checkItemWishList).toLowerCase().equals("true"))
                    itemwishlist.setRemove(true);

                Res = POSTWISHLIST(itemwishlistsurl, itemwishlist);

                // A reply other than "true" or "false" leaves ItemIsAddedToWishList as the click
                // handler set it.
                String added = CHECKWISHLIST(checkitemwishlisturl, checkItemWishList).toLowerCase();
                if (added.equals("true"))
                    ItemIsAddedToWishList = true;
                else if (added.equals("false"))
                    ItemIsAddedToWishList = false;
            }
            return Res;
        }

        @Override
        protected void onPostExecute(String Result){
            pDialog.dismiss();

            // Unlike ItemLikeTask, both branches set the button from the state read back from the
            // server.
            if(Result.toLowerCase().equals("true")) {

                if (ItemIsAddedToWishList) {
                    SetWishListBtn(true);
                    Toast toast = Toast.makeText(activity.getApplicationContext(), "Item has been added to wishlist", Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    SetWishListBtn(false);

                    Toast toast = Toast.makeText(activity.getApplicationContext(), "Item has been removed from wishlist", Toast.LENGTH_LONG);
                    toast.show();
                }
            }

        }
    }
}
