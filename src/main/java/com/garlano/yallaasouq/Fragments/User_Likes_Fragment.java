/*
 * Shows the signed-in user's liked items in a two-column grid, fetched fifteen at a time from a
 * JSON web service. onCreateView reads the user id from saved preferences, wires the adapter and
 * requests page 1; the adapter's load-more callback asks for the next page, and swipe-to-refresh
 * clears the list and starts again at page 1. sendRequest starts a UserLikesTask and a 20-second
 * timeout. The task shows a progress dialog, downloads and parses the data in the background, then
 * appends the items or shows an empty or error message. The fields items, page, progressDialog and
 * userlikes_task are shared by the lifecycle callbacks, the task and the timeout, and tapping an
 * item opens its details screen.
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

public class User_Likes_Fragment extends Fragment {

    public static final String ARG_ITEM_ID = "user_likes_fragment";

    FragmentActivity activity;
    RecyclerView items_Rec_View;

    /**
     * Holds only the most recently started task, because each sendRequest overwrites it; the
     * lifecycle callbacks cancel this one.
     */
    UserLikesTask userlikes_task;
    TextView items_title;
    SwipeRefreshLayout itemsSwipeRefreshLayout;
    SaveSharedPreference SSP;
    Items_View_Adapter items_adapter;

    /**
     * Backing list handed to the adapter; pages are appended in arrival order, and click positions
     * index into it.
     */
    List<Item> items;
    TextView BackMsgLbl;
    /**
     * A new dialog is created by ShowProgress for each task, and the field points to the newest
     * one; onPostExecute, the timeout and onPause dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Last page number requested; load-more increments it before sending the request.
     */
    int page;
    String message;
    AlertDialog alertDialog;
    String UserId;
    UserInfo UI;
    Handler handler;

    public User_Likes_Fragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here so onCreateView, the dialogs and the task can use the host activity.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.user_likes_fragment, container, false);
        items_title = (TextView) rootView.findViewById(R.id.items_title);


        SSP = new SaveSharedPreference();
        UI = SSP.getUserInfo(activity.getApplicationContext());
        // Every request this fragment sends uses this id.
        UserId = UI.getUserId();

        BackMsgLbl = (TextView) rootView.findViewById(R.id.BackMsgLbl);

        if (AppData.appLanguage == Languages.ENGLISH) {
            items_title.setText(R.string.UserLikes_EN);
            BackMsgLbl.setText(R.string.NothingToDisplay_EN);

        }
        else {
            items_title.setText(R.string.UserLikes_AR);
            BackMsgLbl.setText(R.string.NothingToDisplay_Ar);
        }

        items = new ArrayList<Item>();

        items_Rec_View = (RecyclerView) rootView.findViewById(R.id.items_RView);
        handler = new Handler();

        items_Rec_View.setVisibility(View.VISIBLE);
        itemsSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.itemsSwipeRefreshLayout);

        // Two columns, scrolling vertically.
        GridLayoutManager LLM = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        items_Rec_View.setLayoutManager(LLM);
        getArguments();


        // The adapter gets the same list object, so the items the task adds appear after
        // notifyDataSetChanged.
        items_adapter = new Items_View_Adapter(items, items_Rec_View,getActivity().getApplicationContext());
        items_Rec_View.setAdapter(items_adapter);

        //Load More Data (Start)
        items_adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: once page 1 is shown, reaching the end sets page to 2 and requests
                // records 16 to 30.
                page = page + 1;
                sendRequest(page, UserId);
            }
        });
        // (End)
        page = 1;
        // page was set to 1 just above, so the first load-more asks for page 2 and not page 1
        // again.
        sendRequest(1, UserId);

        itemsSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the grid before the new request keeps refreshed results from being
                // appended after the old ones.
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
                // position indexes the same list the adapter was built with.
                Item clickedItem = items.get(position);

                args.putInt("ItemId", clickedItem.getId());

                // Text fields follow the app language, while price, ids and code are the same in
                // both languages.
                if (AppData.appLanguage == Languages.ENGLISH) {
                    args.putString("ItemName", clickedItem.getEnName());
                    args.putString("brandName", clickedItem.getBrandEnName());
                    args.putString("categoryName", clickedItem.getCategoryEnName());
                    args.putString("Description", clickedItem.getEnDescription());
                }
                else {
                    args.putString("ItemName", clickedItem.getArName());
                    args.putString("brandName", clickedItem.getBrandArName());
                    args.putString("categoryName", clickedItem.getCategoryArName());
                    args.putString("Description", clickedItem.getArDescription());
                }

                args.putDouble("Price", clickedItem.getPrice());
                args.putInt("brandId", clickedItem.getBrandId());
                args.putInt("categoryId", clickedItem.getCategoryId());
                args.putString("Code", clickedItem.getCode());
                nextFrag.setArguments(args);
                // Adding the transaction to the back stack makes Back return to this list;
                // commitAllowingStateLoss lets the switch happen even after state has been saved.
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_content, nextFrag, "item_details_layout")
                        .addToBackStack("item_details_layout").commitAllowingStateLoss();

            }
        }));

        return rootView;
    }

    @Override
    public void onStop() {

        //Cancel Async Task(If Any)
        if (userlikes_task != null) {
            // cancel(true) may interrupt the background thread, and a cancelled task skips
            // onPostExecute.
            userlikes_task.cancel(true);
        }

        super.onStop();
    }
    @Override
    public void onDetach() {

        //Cancel Async Task(If Any)
        if (userlikes_task != null) {
            userlikes_task.cancel(true);
        }

        super.onDetach();
    }

    @Override
    public void onPause() {

        //Cancel Async Task(If Any)
        if (userlikes_task != null) {
            userlikes_task.cancel(true);
            // A cancelled task skips onPostExecute, so what it would undo is undone here.
            progressDialog.dismiss();
            itemsSwipeRefreshLayout.setEnabled(true);
            items_adapter.setLoaded();
        }

        super.onPause();
    }

    /**
     * OK dismisses the dialog and, only when finish is true, also finishes the host activity.
     */
    public void showAlertDialog(String msg, final boolean finish) {
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(true);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finish)
                    activity.finish();
            }
        });
        alertDialog.show();
    }

    public void sendRequest(int page, String userid)
    {
            // Without connectivity no task starts; that alert passes true, while the timeout alert
            // passes false.
            if (CheckNetworkConnection.isConnectionAvailable(activity)) {
                // Example: user 42 and page 3 give UserId=42&PageId=3&RecordsCount=15.
                String userlikesurl = "http://www.marketplace.example/USERLIKES.SVC/JSON/GETUSERLIKES?UserId=" + userid + "&PageId=" + page + "&RecordsCount=15";
                // The local final copy lets the timeout check this task even after a later request
                // has replaced userlikes_task.
                final UserLikesTask task = userlikes_task = new UserLikesTask(activity);
                // executeParallel runs the task on the thread-pool executor instead of queueing it
                // behind other AsyncTasks.
                AsyncTaskCompat.executeParallel(userlikes_task, userlikesurl);
                Handler timeoutHandler = new Handler();
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 20000 ms a finished task has status FINISHED and is left alone;
                        // only a task that is still running and not cancelled is stopped, and its
                        // UI changes are undone.
                        if (task.getStatus() == AsyncTask.Status.RUNNING && !task.isCancelled()) {
                            task.cancel(true);
                            progressDialog.dismiss();
                            itemsSwipeRefreshLayout.setEnabled(true);
                            items_adapter.setLoaded();
                            Alert.showAlertDialog(activity,AppData.timeOutMsg, false);
                        }
                    }
                }, 20000L);
            }
            else
            {
                Alert.showAlertDialog(activity,AppData.noInternetConnectionMsg, true);
            }

            // Runs as soon as the task is started, hiding the swipe spinner because the progress
            // dialog shows the loading state.
            itemsSwipeRefreshLayout.setRefreshing(false);
    }


    void ShowProgress(String msg) {
        // Hides the empty-list message while a load is in progress.
        BackMsgLbl.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressThem);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog, for example with Back, also leaves this screen by popping
                // the back stack.
                getFragmentManager().popBackStackImmediate();
            }
        });
        progressDialog.show();
    }


    /**
     * Takes the request URL and returns the parsed items. Any exception from the background thread
     * is stored in error for onPostExecute to read on the UI thread.
     */
    private class UserLikesTask extends AsyncTask<String, Void, List<Item>> {

        /**
         * A weak reference, so a pending task does not keep the activity alive.
         */
        private final WeakReference<Activity> activityWeakRef;
        Throwable error;

        public UserLikesTask(Activity context) {
            this.activityWeakRef = new WeakReference<Activity>(context);

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            itemsSwipeRefreshLayout.setRefreshing(false);
            // Swipe refresh stays disabled until the task finishes, times out or is paused, which
            // blocks a second refresh while this one is loading.
            itemsSwipeRefreshLayout.setEnabled(false);
            ShowProgress("");

        }

        @Override
        protected List<Item> doInBackground(String... urls) {
            // Stays null when the download fails or returns no JSON object; onPostExecute handles
            // null apart from an empty list.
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
         * Catches its own exception, records it in error and returns null, so doInBackground skips
         * parsing.
         */
        public JSONObject getJsonObject(String urlPath) {
            JSONObject jsonObj = null;

            try {

                jsonObj = GetJSONObject.getJSONObject(urlPath);
            } catch (Exception e) { error = e; }

            return jsonObj;
        }


        @Override
        protected void onPostExecute(List<Item> listItems) {
            super.onPostExecute(listItems);
            // The dialog and swipe state are restored before the finishing check, so they are
            // reset even when the method returns early.
            itemsSwipeRefreshLayout.setEnabled(true);

            progressDialog.dismiss();


            // Stops before any alert is shown or view updated when the activity is finishing.
            if (activityWeakRef == null || activityWeakRef.get().isFinishing()) {
                return;
            }

            // An IOException gets the timeout message and keeps the activity open; any other error
            // passes true to the alert.
            if ((error != null) && (error instanceof IOException)) {
                Alert.showAlertDialog(activity,AppData.timeOutMsg, false);
                BackMsgLbl.setVisibility(View.VISIBLE);
            }
            else if ( error  != null) {
                //Handle other exceptions.
                BackMsgLbl.setVisibility(View.VISIBLE);
                Alert.showAlertDialog(activity,AppData.errorOccuredMsg, true);  //Error Occurred Message from app code


            }
            else if (listItems != null) {

                //Check if more data will be loaded
                if (listItems.size() != 0) {
                    BackMsgLbl.setVisibility(View.INVISIBLE);
                    // Inclusive bound: a full page of 15 copies indices 0 through 14.
                    int limit =  listItems.size() - 1;
                    for (int index = 0; index <= limit; index++) {
                        items.add(listItems.get(index));
                    }

                    items_adapter.notifyDataSetChanged();
                    // Done only after appending, so the next load-more can fire once the new rows
                    // are shown.
                    items_adapter.setLoaded();
                }
                else if (listItems.size() == 0) {

                    // An empty later page leaves the items already loaded on screen; the empty
                    // message appears only when nothing has been loaded.
                    if (items != null) {
                        if (items.size() == 0) {
                            BackMsgLbl.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        BackMsgLbl.setVisibility(View.VISIBLE);
                    }


                }
            }
            else {
                // No error and no list (the service returned no JSON object) is treated like an
                // empty page.
                if (items != null) {
                    if (items.size() == 0) {
                        BackMsgLbl.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    BackMsgLbl.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
