/*
 * Shows the signed-in user's wish list as a two-column grid, loaded page by page from a JSON web
 * service. onCreateView reads the user id, wires the adapter and requests page 1. The adapter's
 * load-more callback advances the shared page counter and requests the next page, while
 * swipe-to-refresh clears the list and starts again at page 1. Each request runs a
 * UserWishListTask on a parallel executor under a 50-second timeout, and its onPostExecute appends
 * results to the list backing the adapter. Tapping an item opens Item_Details_Fragment with that
 * item's fields in the current app language.
 */
package com.garlano.yallaasouq.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.Adapters.Items_View_Adapter;
import com.garlano.yallaasouq.Classes.DataItems.Item;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Json.GetJSONObject;
import com.garlano.yallaasouq.Classes.Json.JsonReader;
import com.garlano.yallaasouq.Classes.Listeners.RecyclerItemClickListener;
import com.garlano.yallaasouq.Classes.Utils.Alert;
import com.garlano.yallaasouq.Classes.Utils.CheckNetworkConnection;
import com.garlano.yallaasouq.Classes.Utils.SaveSharedPreference;
import com.garlano.yallaasouq.Classes.Utils.UserInfo;
import com.garlano.yallaasouq.Interfaces.OnLoadMoreListener;
import com.garlano.yallaasouq.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class User_WishList_Fragment extends Fragment {

    public static final String ARG_ITEM_ID = "user_wishlist_fragment";
    RecyclerView items_Rec_View;
    /**
     * The one list the adapter renders: appended in onPostExecute, cleared on refresh and read by
     * position in the click handler.
     */
    List<Item> items;
    /**
     * Last requested page number, starting at 1.
     */
    int page;
    /**
     * Holds only the most recently started task, so the lifecycle callbacks cancel that one alone.
     */
    UserWishListTask userwishlist_task;
    /**
     * Replaced by each ShowProgress call, so every dismiss targets the dialog of the latest
     * request.
     */
    ProgressDialog progressDialog;
    TextView BackMsgLbl;
    UserInfo UI;
    SaveSharedPreference SSP;
    String UserId;
    SwipeRefreshLayout itemsSwipeRefreshLayout;

    TextView items_title;

    Items_View_Adapter items_adapter;
    Handler handler;

    FragmentActivity activity;
    AlertDialog alertDialog;
    String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once here because the view setup, dialogs and task callbacks all use it.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.user_wishlist_fragment, container, false);

        SSP = new SaveSharedPreference();
        // UserId is read once per view creation and reused for every page request, including
        // refreshes.
        UI = SSP.getUserInfo(activity.getApplicationContext());
        UserId = UI.getUserId();

        BackMsgLbl = (TextView) rootView.findViewById(R.id.BackMsgLbl);

        // init Rec-view
        items_Rec_View = (RecyclerView) rootView.findViewById(R.id.items_RView);

        items_title = (TextView) rootView.findViewById(R.id.items_title);

        // The language setting picks between the English and Arabic string resources.
        if (AppData.appLanguage == Languages.ENGLISH) {
            items_title.setText(R.string.UserWishList_EN);
            BackMsgLbl.setText(R.string.NothingToDisplay_EN);
        } else {
            items_title.setText(R.string.UserWishList_AR);
            BackMsgLbl.setText(R.string.NothingToDisplay_Ar);
        }

        items = new ArrayList<>();
        handler = new Handler();

        items_Rec_View.setVisibility(View.VISIBLE);
        itemsSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.itemsSwipeRefreshLayout);

        GridLayoutManager LLM;
        LLM = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        items_Rec_View.setLayoutManager(LLM);
        // The adapter gets this same list instance, so changing items and then calling
        // notifyDataSetChanged updates the grid.
        items_adapter = new Items_View_Adapter(items, items_Rec_View, getActivity().getApplicationContext());
        items_Rec_View.setAdapter(items_adapter);

        items_adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced before the request, so after page 1 the first load-more
                // asks for page 2.
                page = page + 1;
                sendRequest(page, UserId);
            }
        });
        // Reset before the first request so a later load-more continues from 2.
        page = 1;
        sendRequest(1, UserId);

        itemsSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before page 1 is fetched again, otherwise the returned
                // entries would be appended after the old copies.
                items.clear();
                items_adapter.notifyDataSetChanged();
                page = 1;
                sendRequest(1, UserId);
            }
        });

        items_Rec_View.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Item_Details_Fragment nextFrag = new Item_Details_Fragment();
                Bundle args = new Bundle();
                // Position indexes items directly, which matches because the adapter renders this
                // same list.
                Item clickedItem = items.get(position);

                args.putInt("ItemId", clickedItem.getId());
                args.putDouble("Price", clickedItem.getPrice());
                args.putInt("brandId", clickedItem.getBrandId());
                args.putInt("categoryId", clickedItem.getCategoryId());
                args.putString("Code", clickedItem.getCode());

                // Name, description, brand and category follow the app language, while id, price,
                // code and the ids are the same for both.
                if (AppData.appLanguage == Languages.ENGLISH) {
                    args.putString("ItemName", clickedItem.getEnName());
                    args.putString("Description", clickedItem.getEnDescription());
                    args.putString("brandName", clickedItem.getBrandEnName());
                    args.putString("categoryName", clickedItem.getCategoryEnName());
                } else {
                    args.putString("ItemName", clickedItem.getArName());
                    args.putString("Description", clickedItem.getArDescription());
                    args.putString("brandName", clickedItem.getBrandArName());
                    args.putString("categoryName", clickedItem.getCategoryArName());
                }

                nextFrag.setArguments(args);
                // The details screen replaces this one inside main_content and is put on the back
                // stack, so Back returns here; commitAllowingStateLoss lets the commit go ahead
                // even after the activity has saved its state.
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_content, nextFrag, "item_details_layout")
                        .addToBackStack("item_details_layout")
                        .commitAllowingStateLoss();
            }
        }));

        return rootView;
    }

    @Override
    public void onStop() {
        // cancel(true) may interrupt the background thread, and a cancelled task never reaches
        // onPostExecute.
        if (userwishlist_task != null) {
            userwishlist_task.cancel(true);
        }
        super.onStop();
    }

    @Override
    public void onDetach() {
        if (userwishlist_task != null) {
            userwishlist_task.cancel(true);
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        if (userwishlist_task != null) {
            userwishlist_task.cancel(true);
            // A cancelled task skips onPostExecute, so what it would undo is undone here.
            progressDialog.dismiss();
            itemsSwipeRefreshLayout.setEnabled(true);
            items_adapter.setLoaded();
        }
        super.onPause();
    }

    /**
     * Builds a cancelable dialog with one OK button; when finish is true, pressing OK also
     * finishes the host activity.
     */
    public void showAlertDialog(String message, final boolean finish) {
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage(message);
        alertDialog.setCancelable(true);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finish) {
                    activity.finish();
                }
            }
        });

        alertDialog.show();
    }

    public void sendRequest(int page, String userid) {
        // When offline no task starts, and the alert is shown with finish set to true.
        if (CheckNetworkConnection.isConnectionAvailable(activity)) {

            // Pages are eight records long, so for example page 3 asks for the third block of
            // eight of this user's entries.
            String userwishlisturl = "http://www.market.example/USERWISHLIST.SVC/JSON/GETUSERWISHLIST?UserId=" + userid + "&PageId=" + page + "&RecordsCount=8";

            // The local final copy lets the timeout check the task it launched, even if
            // userwishlist_task later points to a newer one.
            final UserWishListTask task = userwishlist_task = new UserWishListTask(activity);
            // Parallel execution lets overlapping requests run without queuing behind one another.
            AsyncTaskCompat.executeParallel(userwishlist_task, userwishlisturl);

            Handler timeoutHandler = new Handler();
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only a task still running and not cancelled after 50 seconds is stopped; it
                    // then undoes what onPostExecute would have undone and shows the timeout
                    // message without finishing the activity.
                    if (task.getStatus() == AsyncTask.Status.RUNNING && !task.isCancelled()) {
                        task.cancel(true);
                        progressDialog.dismiss();
                        itemsSwipeRefreshLayout.setEnabled(true);
                        items_adapter.setLoaded();
                        Alert.showAlertDialog(activity, AppData.timeOutMsg, false);
                    }
                }
            }, 50000);
        } else {
            Alert.showAlertDialog(activity, AppData.noInternetConnectionMsg, true);
        }
        // Runs right after the task is scheduled, so the swipe spinner stops at once while the
        // progress dialog shows the loading state.
        itemsSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Hides the empty-state label and shows a spinner dialog; cancelling it, for example with
     * Back, pops the back stack and leaves this fragment.
     */
    void ShowProgress(String msg) {
        BackMsgLbl.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressThem);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getFragmentManager().popBackStackImmediate();
            }
        });
        progressDialog.show();
    }


    /////////////////////////////////////////////////// Async Task Class .... get User WishList  //////
    private class UserWishListTask extends AsyncTask<String, Void, List<Item>> {
        /**
         * A weak reference, so the running task does not keep the activity reachable.
         */
        private final WeakReference<Activity> activityWeakRef;
        /**
         * Set on the background thread by either fetch step and read in onPostExecute to choose
         * the message.
         */
        Throwable error;

        public UserWishListTask(Activity context) {
            activityWeakRef = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            itemsSwipeRefreshLayout.setRefreshing(false);
            // Swipe is disabled while loading so a second refresh cannot start until onPostExecute
            // or the timeout enables it again.
            itemsSwipeRefreshLayout.setEnabled(false);
            ShowProgress("");
        }

        @Override
        protected List<Item> doInBackground(String... urls) {
            // Stays null when the fetch fails or returns no object; error then tells those two
            // cases apart.
            List<Item> partItems = null;
            try {
                JSONObject jsonObject = getJsonObject(urls[0]);
                if (jsonObject != null) {
                    partItems = JsonReader.getItems(jsonObject, "GetItemsResult");
                }
            } catch (Exception e) {
                error = e;
            }
            return partItems;
        }

        /**
         * Catches its own failure, so an IOException from the fetch is stored in error and null is
         * returned, which makes doInBackground skip parsing.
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
        protected void onPostExecute(List<Item> result) {
            super.onPostExecute(result);

            itemsSwipeRefreshLayout.setEnabled(true);
            progressDialog.dismiss();

            // The list and label are updated only while the activity is not finishing; the dialog
            // and swipe state above are restored either way.
            if (activityWeakRef != null && !activityWeakRef.get().isFinishing()) {

                // An IOException is reported as a timeout and keeps the activity open, while any
                // other error shows the general message with finish set to true.
                if (error != null && error instanceof IOException) {
                    BackMsgLbl.setVisibility(View.VISIBLE);
                    Alert.showAlertDialog(activity, AppData.timeOutMsg, false);
                } else if (error != null) {
                    BackMsgLbl.setVisibility(View.VISIBLE);
                    Alert.showAlertDialog(activity, AppData.errorOccuredMsg, true);
                } else if (result != null) {
                    // A non-empty page is appended, and setLoaded lets the adapter fire load-more
                    // again.
                    if (result.size() != 0) {
                        BackMsgLbl.setVisibility(View.INVISIBLE);
                        for (int i = 0; i <= result.size() - 1; i++) {
                            items.add(result.get(i));
                        }

                        items_adapter.notifyDataSetChanged();
                        items_adapter.setLoaded();
                    } else if (result.size() == 0) {
                        if (items != null) {
                            if (items.size() == 0) {
                                BackMsgLbl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            BackMsgLbl.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // A null result without an error, meaning no JSON object came back, is treated
                    // like an empty page.
                    if (items != null) {
                        if (items.size() == 0) {
                            BackMsgLbl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        BackMsgLbl.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
