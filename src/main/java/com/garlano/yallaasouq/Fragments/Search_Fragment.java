/*
 * Searches the store's items by the typed text and shows the results in a two-column grid.
 * Pressing the keyboard's search key clears the list, cancels the last request and asks for page
 * 1. Reaching the end of the grid asks for the next page. RequestItemsTask fetches each page off
 * the UI thread and appends it to the items list that the adapter displays. The text field, page
 * counter, items list, current task and progress dialog are shared by the listeners, the timeout
 * runnable and the task. Tapping a result opens Item_Details_Fragment with that item's fields.
 */
package com.garlano.yallaasouq.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class Search_Fragment extends Fragment {

    public final static String ARG_ITEM_ID = "Search_Fragment";

    Activity activity;
    RecyclerView search_Rec_View;
    Items_View_Adapter items_adapter;
    UserInfo UI;
    SaveSharedPreference SSP;
    /**
     * Passed to the adapter and changed in place. Every add or clear is followed by
     * notifyDataSetChanged so the grid matches it.
     */
    List<Item> items;

    String searchsurl;
    /**
     * The 1-based page of the current search. It is reset to 1 on each new search and raised by
     * one on each load-more.
     */
    int page;
    EditText searchEditText;

    ProgressDialog progressDialog;
    TextView BackMsgLbl;
    Handler handler;
    /**
     * The most recently started request. A new search cancels only this one.
     */
    RequestItemsTask items_task;
    AlertDialog alertDialog;
    String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here and used later by the network check, the layout manager, the
        // alerts and the task.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_fragment, container, false);

        SSP = new SaveSharedPreference();
        UI = SSP.getUserInfo(getActivity().getApplicationContext());
        items = new ArrayList<Item>();
        findViewById(rootView);

        // The empty-list message and the search hint use Arabic when that is the app language, and
        // English otherwise.
        if (AppData.appLanguage == Languages.ARABIC) {
            BackMsgLbl.setText(R.string.NothingToDisplay_Ar);
            searchEditText.setHint(R.string.Search_AR);
        } else {
            BackMsgLbl.setText(R.string.NothingToDisplay_EN);
            searchEditText.setHint(R.string.Search_EN);
        }

        page = 1;
        handler = new Handler();

        GridLayoutManager LLM = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        search_Rec_View.setLayoutManager(LLM);
        search_Rec_View.setVisibility(View.VISIBLE);
        items_adapter = new Items_View_Adapter(items, search_Rec_View, getActivity().getApplicationContext());
        search_Rec_View.setAdapter(items_adapter);

        // The page is raised before the request, so after page 1 the next scroll asks for page 2.
        // sendRequest reads the text field again, so the page is for whatever text it holds now.
        items_adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                sendRequest(page);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is handled. Other actions return false and get their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The old results are cleared before page 1 arrives so the new results are not
                    // appended to them.
                    items.clear();
                    items_adapter.notifyDataSetChanged();
                    searchEditText.clearFocus();
                    // The soft keyboard is hidden so the results are not covered.
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    page = 1;
                    // A request of the previous search still loading must not add to these results;
                    // cancelled, it skips onPostExecute, so its dialog is dismissed here.
                    if (items_task != null) {
                        items_task.cancel(true);
                        progressDialog.dismiss();
                    }
                    sendRequest(page);
                    handled = true;
                }
                return handled;
            }
        });

        search_Rec_View.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Fragment nextFrag = new Item_Details_Fragment();
                Bundle args = new Bundle();
                // The position indexes the same list the adapter shows, so it picks the tapped
                // item.
                Item i = items.get(position);
                if (i != null) {
                    args.putInt("ItemId", i.getId());
                    // The name, category, brand and description are sent in the app's current
                    // language. Price, discount, ids and code are the same for both languages.
                    if (AppData.appLanguage == Languages.ARABIC) {
                        args.putString("categoryName", i.getCategoryArName());
                        args.putString("brandName", i.getBrandArName());
                        args.putString("ItemName", i.getArName());
                        args.putString("Description", i.getArDescription());
                    } else {
                        args.putString("ItemName", i.getEnName());
                        args.putString("categoryName", i.getCategoryEnName());
                        args.putString("brandName", i.getBrandEnName());
                        args.putString("Description", i.getEnDescription());
                    }
                    args.putDouble("Price", i.getPrice());
                    args.putDouble("Price2", i.getPrice2());
                    args.putInt("Discount", i.getDiscount());
                    args.putInt("brandId", i.getBrandId());
                    args.putInt("categoryId", i.getCategoryId());
                    args.putString("Code", i.getCode());
                    nextFrag.setArguments(args);
                    // The details are added on top of this fragment and put on the back stack.
                    // Back then returns to the search with its results still listed.
                    getFragmentManager().beginTransaction().add(R.id.main_content, nextFrag, "item_details_layout").addToBackStack("item_details_layout").commitAllowingStateLoss();
                }
            }
        }));
        return rootView;
    }

    /**
     * Has three outcomes. With no connection, an alert is shown and nothing is fetched. With blank
     * text, at most the empty message is shown. Otherwise a page request starts.
     */
    private void sendRequest(int Page) {
        if (CheckNetworkConnection.isConnectionAvailable(activity)) {
            String txt = searchEditText.getText().toString();
            if (!txt.trim().isEmpty()) {
                // The server pages results ten at a time: page 3 asks for items 21 to 30. The
                // search text is trimmed and encoded before it is appended.
                searchsurl = "http://www.store.example/ITEMS.SVC/JSON/ITEMS?tabId=0&categoryId=0&brandId=0&PageId=" + Page + "&RecordsCount=10&SearchText=" + Uri.encode(txt.trim());
                // The local final copy lets the timeout check this exact task, even after a newer
                // search replaces items_task.
                final RequestItemsTask task = items_task = new RequestItemsTask(activity);
                // executeParallel runs the task on AsyncTask's thread pool, so a request does not
                // wait behind an earlier one.
                AsyncTaskCompat.executeParallel(items_task, searchsurl);
                // Cancel the request if it is still running after the timeout
                Handler timeoutHandler = new Handler();
                timeoutHandler.postDelayed(new Runnable() {

                    @Override

                    public void run() {

                        // The check runs 50000 ms (50 s) later. A task that has finished or was
                        // cancelled by a new search gets no timeout alert.
                        if (task.getStatus() == AsyncTask.Status.RUNNING && !task.isCancelled()) {
                            task.cancel(true);
                            Alert.showAlertDialog(activity, AppData.timeOutMsg, false);
                            progressDialog.dismiss();
                        }

                    }

                }, 50000);
            } else if (items.size() == 0) {
                // With blank text, the empty message appears only when nothing is listed. A
                // load-more with blank text leaves the current results alone.
                BackMsgLbl.setVisibility(View.VISIBLE);
            }
        } else {
            Alert.showAlertDialog(activity, AppData.noInternetConnectionMsg, true);
        }
    }

    /**
     * OK dismisses the dialog, and also finishes the host activity when finish is true. Because it
     * is cancelable, back closes it without finishing.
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

    /**
     * Must run before the language setup in onCreateView, which writes to BackMsgLbl and
     * searchEditText.
     */
    private void findViewById(View view) {
        search_Rec_View = (RecyclerView) view.findViewById(R.id.search_RView);
        searchEditText = (EditText) view.findViewById(R.id.searchEditText);
        BackMsgLbl = (TextView) view.findViewById(R.id.BackMsgLbl);
    }

    /**
     * Hides the empty message and stores a new spinner dialog in progressDialog. The search
     * listener, the timeout and onPostExecute all dismiss whichever dialog is stored here.
     */
    void ShowProgress(String msg) {
        BackMsgLbl.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressThem);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Takes a page URL and returns that page's items. Fetching and parsing run on a background
     * thread, and the UI is updated in onPostExecute on the UI thread.
     */
    private class RequestItemsTask extends AsyncTask<String, Void, List<Item>> {

        /**
         * Set by a failed fetch or a failed parse, and read in onPostExecute to choose which alert
         * to show.
         */
        Throwable error;
        /**
         * The activity is held weakly so a running request does not keep it from being freed.
         */
        private final WeakReference<Activity> activityWeakRef;

        public RequestItemsTask(Activity context) {
            activityWeakRef = new WeakReference<Activity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the spinner is up while the page
            // loads.
            ShowProgress("");
        }

        @Override
        protected List<Item> doInBackground(String... params) {
            // Stays null when the fetch fails, the response has no JSON object, or parsing throws.
            List<Item> result = null;
            try {
                // A failed fetch does not throw here. getJsonObject returns null and error is
                // already set.
                JSONObject jsonObject = getJsonObject(params[0]);
                if (jsonObject != null)
                    result = JsonReader.getItems(jsonObject, "GetItemsResult");
            } catch (Exception e) {
                error = e;
            }
            return result;

        }

        /**
         * Any exception from the fetch is kept in error, and null is returned instead.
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
            // The spinner is dismissed first, whatever the outcome.
            progressDialog.dismiss();
            if (activityWeakRef != null && !activityWeakRef.get().isFinishing()) {
                // IOException is checked first. It gives the timeout message with false, while any
                // other error gives errorOccuredMsg with true. Both show the empty message.
                if (error != null && error instanceof IOException) {
                    Alert.showAlertDialog(activity, AppData.timeOutMsg, false);
                    BackMsgLbl.setVisibility(View.VISIBLE);
                } else if (error != null) {
                    Alert.showAlertDialog(activity, AppData.errorOccuredMsg, true);
                    BackMsgLbl.setVisibility(View.VISIBLE);
                } else if (result != null) {
                    // setLoaded is called only after a non-empty page has been appended.
                    if (result.size() != 0) {
                        BackMsgLbl.setVisibility(View.INVISIBLE);
                        // Items are appended in the order the server returned them. For example,
                        // page 2's ten items go after page 1's ten, at positions 10 to 19.
                        for (int i = 0; i <= result.size() - 1; i++) {
                            items.add(result.get(i));
                        }
                        items_adapter.notifyDataSetChanged();
                        items_adapter.setLoaded();
                    } else if (result.size() == 0) {
                        // An empty page shows the message only when nothing is listed. For
                        // example, an empty page 3 keeps the twenty items from pages 1 and 2 on
                        // screen.
                        if (items != null) {
                            if (items.size() == 0) {
                                BackMsgLbl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            BackMsgLbl.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    // A null result with no error happens when no JSON object came back. It is
                    // treated like an empty page.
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
