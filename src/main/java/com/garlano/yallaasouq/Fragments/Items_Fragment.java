/*
 * Shows a two-column, paged grid of items for the category, brand and tab given in the fragment
 * arguments, fetching ten records per page from a JSON endpoint on background AsyncTasks.
 * onCreateView reads the arguments, sets the title and requests page 1. The adapter's load-more
 * callback asks for the next page, and swipe-to-refresh clears the list and starts again at page
 * 1. Each RequestItemsTask disables swipe and shows a spinner, then appends parsed items to the
 * shared itemList or shows an alert and the empty label. A shared Handler holds a 60 s timeout per
 * request. Tapping an item opens Item_Details_Fragment with its fields in a Bundle.
 */
package com.garlano.yallaasouq.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.garlano.yallaasouq.Interfaces.OnLoadMoreListener;
import com.garlano.yallaasouq.Interfaces.OnMaintainInterfaceLanguage;
import com.garlano.yallaasouq.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Items_Fragment extends android.support.v4.app.Fragment implements OnMaintainInterfaceLanguage{

    public static final String ARG_ITEM_ID = "items_fragment";
    RecyclerView itemsRecyclerView;
    SwipeRefreshLayout itemsSwipeRefreshLayout;
    RequestItemsTask itemsTask;
    Items_View_Adapter itemsAdapter;
    /**
     * The adapter holds this same list, passed in InitializeControls. Pages are appended to it and
     * refresh clears it, so it must be changed in place and never replaced.
     */
    List<Item> itemList;
    Bundle args;
    FragmentActivity activity;
    ProgressDialog progressDialog;
    /**
     * It is created with the fragment, on that thread's looper, and holds every pending timeout,
     * so onDetach can drop them all in one call.
     */
    Handler handler = new Handler();

    TextView title_lbl, nothingToDisplaylbl;
    /**
     * Empty defaults make the title show only the category when no brand name is given.
     */
    String categoryName="",brandName="";
    /**
     * Ids missing from the arguments stay 0 and are sent to the server as they are.
     */
    int categoryId = 0, brandId = 0,tabId = 0;
    /**
     * This is the last page requested: onLoadMore increments it and refresh resets it to 1.
     */
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.items_fragment, container, false);
        // InitializeControls and InitializeArguments must run before OnSettingLanguage, which
        // writes into the labels and reads args.
        InitializeControls(rootView);
        InitializeArguments();
        OnSettingLanguage(AppData.appLanguage);

        // This loads the first page for the current filter; later pages come through the load-more
        // listener below.
        sendRequest(1,categoryId,brandId);
        itemsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before sending. For example, after pages 1 and 2 have
                // loaded, the next scroll sets page to 3 and requests PageId=3.
                page = page + 1;
                sendRequest(page,categoryId,brandId);
            }
        });
        itemsSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first empties the grid at once, so page 1 replaces the
                // old rows instead of adding to them.
                itemList.clear();
                page = 1;
                itemsAdapter.notifyDataSetChanged();
                sendRequest(1,categoryId,brandId);
            }
        });
        itemsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {

                Fragment nextFrag= new Item_Details_Fragment();
                Bundle args = new Bundle();

                // position indexes itemList directly, which matches the grid because the adapter
                // shares the same list.
                Item selectedItem = itemList.get(position);

                // Ids, prices, discount and code are passed as they are; the names and description
                // below are passed only in the current language.
                args.putInt("ItemId", selectedItem.getId());
                args.putDouble("Price", selectedItem.getPrice());
                args.putDouble("Price2", selectedItem.getPrice2());
                args.putInt("Discount", selectedItem.getDiscount());
                args.putInt("brandId", selectedItem.getBrandId());
                args.putInt("categoryId", selectedItem.getCategoryId());
                args.putString("Code", selectedItem.getCode());

                if (AppData.appLanguage == Languages.ARABIC) {
                    args.putString("Description", selectedItem.getArDescription());
                    args.putString("ItemName", selectedItem.getArName());
                    args.putString("brandName", selectedItem.getBrandArName());
                    args.putString("categoryName", selectedItem.getCategoryArName());

                } else {
                    args.putString("Description", selectedItem.getEnDescription());
                    args.putString("ItemName", selectedItem.getEnName());
                    args.putString("brandName", selectedItem.getBrandEnName());
                    args.putString("categoryName", selectedItem.getCategoryEnName());
                }
                nextFrag.setArguments(args);
                // commitAllowingStateLoss commits even after the state is saved, accepting that
                // the transaction may be lost on restore. The back stack entry lets Back return to
                // this grid.
                getFragmentManager().beginTransaction().replace(R.id.main_content, nextFrag,"item_details_layout").addToBackStack("item_details_layout").commitAllowingStateLoss();
            }
        }));
        return rootView;
    }
    @Override
    public void onStop() {
        if (itemsTask != null)
        {
            itemsTask.cancel(true);
        }
        super.onStop();
    }
    @Override
    public void onDetach() {
        if (itemsTask != null)
        {
            itemsTask.cancel(true);
        }
        // Pending timeout Runnables are dropped so that none fires after the fragment has left its
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
    }
    @Override
    public void onPause() {
        if (itemsTask != null)
        {
            itemsTask.cancel(true);
            // A cancelled task skips onPostExecute, so what it would undo is undone here.
            progressDialog.dismiss();
            itemsSwipeRefreshLayout.setEnabled(true);
            itemsAdapter.setLoaded();
        }
        super.onPause();
    }
    /**
     * The page, categoryId and brandId parameters shadow the fields of the same names; only tabId
     * is read from a field.
     */
    public void sendRequest(int page, int categoryId, int brandId) {

        if (CheckNetworkConnection.isConnectionAvailable(activity))
        {
            // Example: tabId 0, categoryId 5, brandId 0 and page 2 give
            // ...?tabId=0&categoryId=5&brandId=0&PageId=2&RecordsCount=10&SearchText= with an
            // empty search text.
            String itemsURL="http://www.store.example/ITEMS.SVC/JSON/ITEMS?tabId="+tabId+"&categoryId="+categoryId+"&brandId="+brandId+"&PageId="+page+"&RecordsCount=10&SearchText=";
            final RequestItemsTask task = itemsTask = new RequestItemsTask(activity);
            AsyncTaskCompat.executeParallel(itemsTask, itemsURL);

            // Cancel the request if it is still running after the timeout
            // Timeout of 60000 ms (60 s), checked only if this request is still RUNNING and was
            // not cancelled meanwhile; a later request has its own timeout.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if(task.getStatus()== AsyncTask.Status.RUNNING && !task.isCancelled()){
                        task.cancel(true);
                        progressDialog.dismiss();
                        itemsSwipeRefreshLayout.setEnabled(true);
                        itemsAdapter.setLoaded();
                        Alert.showAlertDialog(activity,AppData.timeOutMsg, false);
                    }
                }
            }, 60000);
        }
        else
            Alert.showAlertDialog(activity, AppData.noInternetConnectionMsg, false);
        // This runs whether or not a request was sent and hides the swipe indicator, because the
        // dialog shows the progress instead.
        itemsSwipeRefreshLayout.setRefreshing(false);
    }
    void ShowProgress(String msg){
        // The empty label is hidden while loading; onPostExecute shows it again when nothing has
        // been loaded.
        nothingToDisplaylbl.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(activity, R.style.ProgressThem);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.show();
    }
    void InitializeControls(View view)
    {
        itemList = new ArrayList<>();
        nothingToDisplaylbl = (TextView) view.findViewById(R.id.BackMsgLbl);
        title_lbl = (TextView) view.findViewById(R.id.items_title);

        itemsRecyclerView= (RecyclerView) view.findViewById(R.id.items_RView);
        itemsSwipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.itemsSwipeRefreshLayout);

        // Two columns, scrolling vertically, in normal order.
        RecyclerView.LayoutManager LLM = new GridLayoutManager(activity,2,GridLayoutManager.VERTICAL,false);
        itemsRecyclerView.setLayoutManager(LLM);

        // Up to 20 off-screen item views are kept ready for reuse without rebinding.
        itemsRecyclerView.setItemViewCacheSize(20);
        itemsRecyclerView.setDrawingCacheEnabled(true);
        itemsRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The adapter gets the same itemList reference that the task appends to, plus the
        // application context rather than the activity.
        itemsAdapter = new Items_View_Adapter(itemList, itemsRecyclerView, getActivity().getApplicationContext());
        itemsRecyclerView.setAdapter(itemsAdapter);
    }
    void InitializeArguments(){
        // getArguments must return a Bundle, so the fragment has to be created with arguments set;
        // absent keys fall back to 0.
        args = getArguments();
        categoryId = args.getInt("categoryId", 0);
        brandId = args.getInt("brandId", 0);
        tabId = args.getInt("tabId", 0);
    }
    public void OnSettingLanguage(Languages appLanguage){
        switch (appLanguage){
            case ARABIC:
                // Names that are missing default to empty strings.
                categoryName = args.getString("categoryNameAr","");
                brandName = args.getString("brandNameAr","");
                break;
            case ENGLISH:
                categoryName = args.getString("categoryNameEn","");
                brandName = args.getString("brandNameEn","");
                break;
        }
        nothingToDisplaylbl.setText(AppData.nothingToDisplayMsg);

        title_lbl.setText(categoryName);
        // Example: brand "B" and category "C" give the title "B - C"; with no brand name only "C"
        // shows.
        if (!brandName.isEmpty()) {
            title_lbl.setText(brandName + " - " + categoryName);
        }
    }

    private class RequestItemsTask extends AsyncTask<String, Void, List<Item>> {

        Throwable error;
        private final WeakReference<Activity> activityWeakRef;

        public RequestItemsTask(Activity context){
            this.activityWeakRef = new WeakReference<Activity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Swipe is disabled while the request runs so that it cannot start a second one.
            // onPostExecute, onPause or the timeout enables it again.
            itemsSwipeRefreshLayout.setRefreshing(false);
            itemsSwipeRefreshLayout.setEnabled(false);

            ShowProgress("");
        }
        /**
         * Any exception is kept in error and yields null; onPostExecute then shows the alert.
         */
        protected List<Item> doInBackground(String... urls) {

            List<Item> items = null;
            try
            {
                JSONObject jsonObject = GetJSONObject.getJSONObject(urls[0]);
                // A null JSON object gives null with no error, which the final branch of
                // onPostExecute handles.
                if (jsonObject != null)
                    items = JsonReader.getItems(jsonObject, "GetItemsResult");

            } catch (Exception e) {
                error = e;
            }
            return items;
        }
        protected void onPostExecute(List<Item> items) {
            super.onPostExecute(items);

            // Swipe and the spinner are restored before the finishing check, so this happens on
            // every outcome.
            itemsSwipeRefreshLayout.setEnabled(true);
            progressDialog.dismiss();

            if (!activityWeakRef.get().isFinishing()) {

                if (error != null && error instanceof IOException)
                {
                    nothingToDisplaylbl.setVisibility(View.VISIBLE);
                    Alert.showAlertDialog(activity,AppData.timeOutMsg, false);
                }
                else if (error != null)
                {
                    Alert.showAlertDialog(activity, AppData.errorOccuredMsg, false);
                    nothingToDisplaylbl.setVisibility(View.VISIBLE);
                }
                else if (items != null)
                {
                    // A non-empty page is appended after the rows already shown, and setLoaded
                    // then lets the adapter ask for more.
                    if (items.size() != 0)
                    {
                        nothingToDisplaylbl.setVisibility(View.INVISIBLE);

                        // Items are copied in order so the new page follows the earlier ones.
                        for (int x = 0; x <= items.size()-1; x++)
                            itemList.add(items.get(x));

                        itemsAdapter.notifyDataSetChanged();
                        itemsAdapter.setLoaded();
                    }
                    else if (items.size() == 0)
                    {
                        // An empty page shows the label only if nothing has been loaded yet; when
                        // earlier pages exist, the grid stays as it is.
                        if (itemList != null)
                        {
                            if (itemList.size() == 0)
                                nothingToDisplaylbl.setVisibility(View.VISIBLE);
                        }
                        else
                            nothingToDisplaylbl.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // A null result without an error follows the same rule: the label appears only
                    // while the list is empty.
                    if (itemList != null)
                    {
                        if (itemList.size() == 0)
                            nothingToDisplaylbl.setVisibility(View.VISIBLE);
                    }
                    else
                        nothingToDisplaylbl.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
