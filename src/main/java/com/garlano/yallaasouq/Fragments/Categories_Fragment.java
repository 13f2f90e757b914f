/*
 * Lists the categories of one brand within one tab in a two-column grid. onCreateView reads
 * brandId, tabId and the brand names from the arguments, sets the title, starts a background
 * fetch, and wires the brand-profile button, swipe-to-refresh and item clicks. The task shows a
 * progress dialog in onPreExecute and dismisses it in onPostExecute. The 40-second timeout and
 * onPause also dismiss it, because a cancelled task skips onPostExecute. onResume starts the load
 * again if it was cancelled before any list arrived.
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
import android.widget.Button;
import android.widget.TextView;

import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.Adapters.Categories_View_Adapter;
import com.garlano.yallaasouq.Classes.DataItems.Category;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Json.GetJSONObject;
import com.garlano.yallaasouq.Classes.Json.JsonReader;
import com.garlano.yallaasouq.Classes.Listeners.RecyclerItemClickListener;
import com.garlano.yallaasouq.Classes.Utils.Alert;
import com.garlano.yallaasouq.Classes.Utils.CheckNetworkConnection;
import com.garlano.yallaasouq.Interfaces.OnMaintainInterfaceLanguage;
import com.garlano.yallaasouq.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class Categories_Fragment extends Fragment implements OnMaintainInterfaceLanguage{

    /**
     * Tag name for this fragment.
     */
    public static final String ARG_ITEM_ID = "Categories_Fragment";
    FragmentActivity activity;
    Bundle args;
    RequestCategoriesTask categoriesTask;
     ProgressDialog progressDialog;
     Button brandProfileBtn;
     TextView nothingToDisplay_lbl;
     TextView title_lbl;
     int brandId;
     /**
      * Replaced from the arguments. It goes into the request URL, the adapter and the arguments
      * passed to Items_Fragment.
      */
     int tabId=0;
     RecyclerView categoriesRecyclerView;
     SwipeRefreshLayout categoriesSwipeRefreshLayout;
     /**
      * Null until a load succeeds. onResume treats null as "not loaded", and item clicks index
      * into it.
      */
     List<Category> categoryList;
     Categories_View_Adapter categoriesAdapter;

     /**
      * Read from the keys "BrandNameAr" and "BrandNameEn" with a capital B. If those keys are
      * absent, the fields hold the default "".
      */
     String brandNameAr;
    String brandNameEn;




    public Categories_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.categories_fragment, container, false);

        InitializeControls(rootView);

        // Must come before OnSettingLanguage, which puts the brand names read here into the title.
        InitializeArguments();
        OnSettingLanguage(AppData.appLanguage);

        sendRequest(brandId);

        brandProfileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile of the same brand in main_content and adds it to the back
                // stack, so back returns to this list. commitAllowingStateLoss commits even after
                // the state has been saved.
                BrandProfile_Fragment nextFrag= new BrandProfile_Fragment();
                Bundle args=new Bundle();
                args.putInt("brandId", brandId);
                nextFrag.setArguments(args);
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_content, nextFrag,"brandprofile_frag")
                        .addToBackStack("brandprofile_frag")
                        .commitAllowingStateLoss();

            }
        });

        // A pull to refresh sends a new request. onPreExecute then stops the swipe indicator and
        // shows the progress dialog instead.
        categoriesSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                sendRequest(brandId);

            }
        });

        categoriesRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle args = new Bundle();

                // The position matches categoryList because the adapter is always built from this
                // same list.
                Category selectedCategory = categoryList.get(position);
                args.putInt("categoryId", selectedCategory.getId());
                args.putString("categoryNameAr", selectedCategory.getArName());
                args.putString("categoryNameEn", selectedCategory.getEnName());
                args.putString("brandNameAr", brandNameAr);
                args.putString("brandNameEn", brandNameEn);

                args.putInt("brandId", brandId);
                // Forwards tabId so Items_Fragment stays in the same tab.
                args.putInt("tabId", tabId);
                Items_Fragment nextFrag = new Items_Fragment();
                nextFrag.setArguments(args);
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_content, nextFrag, "items_fragment")
                        .addToBackStack("items_fragment")
                        .commitAllowingStateLoss();
            }
        }));
        return rootView;

    }


    @Override
    public void onStop() {

        // cancel(true) stops the fetch and keeps onPostExecute from running.
        if (categoriesTask != null)
            categoriesTask.cancel(true);

        super.onStop();

    }


    @Override
    public void onDetach() {
        if (categoriesTask != null)
            categoriesTask.cancel(true);

        super.onDetach();
    }


    @Override
    public void onPause() {
        if (categoriesTask != null)
            categoriesTask.cancel(true);
        // A cancelled task skips onPostExecute, so its dialog is dismissed here.
        if (progressDialog != null)
            progressDialog.dismiss();

        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cut short is sent again.
        if (categoryList == null && categoriesTask != null && categoriesTask.isCancelled())
            sendRequest(brandId);
    }

    /**
     * The brandId parameter shadows the field of the same name. Both tabId and brandId go into the
     * query, so tabId 2 with brandId 7 ends in "tabId=2&brandId=7". Without a connection, only an
     * alert is shown.
     */
    public void sendRequest(int brandId) {
        if (CheckNetworkConnection.isConnectionAvailable(activity)) {
            String categoriesURL = "http://www.store.example/CATEGORIES.SVC/JSON/CATEGORIES?tabId=" + tabId + "&brandId=" + brandId;
            // The field lets onPause and onResume see this task. The final local lets the timeout
            // check this task only.
            final RequestCategoriesTask task = categoriesTask = new RequestCategoriesTask(activity);
            AsyncTaskCompat.executeParallel(categoriesTask, categoriesURL);

            //starting timeout
            final Handler timeOutHandler = new Handler();
            timeOutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A cancelled task never reaches onPostExecute, so the progress dialog has to
                    // be dismissed here. This task gets 40 s, compared with 30 s for the brand
                    // profile. A later request or onPause's cancel leaves this one alone.
                    if (task.getStatus() == AsyncTask.Status.RUNNING && !task.isCancelled()) {

                        task.cancel(true);
                        Alert.showAlertDialog(activity, AppData.timeOutMsg, false);

                        // Dismisses whichever dialog ShowProgress created most recently.
                        progressDialog.dismiss();
                    }
                }
            }, 40000L);//after our static operation time out

        } else
            Alert.showAlertDialog(activity, AppData.noInternetConnectionMsg, false);

    }


    /**
     * Every call creates and shows a new dialog and hides the empty-list label.
     * setCancelable(true) lets the user close the dialog with back, but closing it does not cancel
     * the task.
     */
    void ShowProgress(String msg) {
        nothingToDisplay_lbl.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressThem);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }

    void InitializeControls(View view)
{
    nothingToDisplay_lbl= (TextView) view.findViewById(R.id.BackMsgLbl);
    title_lbl= (TextView) view.findViewById(R.id.brand_categories_title);
    categoriesRecyclerView = (RecyclerView) view.findViewById(R.id.brand_categories_RView);
    categoriesSwipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.brand_itemsSwipeRefreshLayout);
    brandProfileBtn= (Button) view.findViewById(R.id.brand_profile_btn);
    categoriesRecyclerView.setVisibility(View.VISIBLE);
    // Two columns, filled row by row from top to bottom.
    GridLayoutManager GLM=new GridLayoutManager(activity,2, GridLayoutManager.VERTICAL,false);
    categoriesRecyclerView.setLayoutManager(GLM);
}
    void InitializeArguments()
    {
        // getArguments must return a bundle. Missing ids default to 0.
        args=getArguments();
        brandId=args.getInt("brandId",0);
        tabId=args.getInt("tabId",0);
        brandNameAr=args.getString("BrandNameAr","");
        brandNameEn=args.getString("BrandNameEn","");

    }
    @Override
    public void OnSettingLanguage(Languages language) {
        switch (language)
        {
            case ARABIC:

                title_lbl.setText(brandNameAr);
                break;

            case ENGLISH:

                title_lbl.setText(brandNameEn);
                break;
        }

        // The empty-list message comes from AppData in both languages.
        nothingToDisplay_lbl.setText(AppData.nothingToDisplayMsg);
    }

    private  class RequestCategoriesTask extends AsyncTask<String, Void, List<Category>> {
         Throwable error;
         private final WeakReference<Activity> activityWeakRef;

        public RequestCategoriesTask(Activity context) {
            this.activityWeakRef = new WeakReference<Activity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The swipe spinner is stopped at once, because the progress dialog stands in for it
            // during the load.
            categoriesSwipeRefreshLayout.setRefreshing(false);
            ShowProgress("");

        }

        @Override
        protected List<Category> doInBackground(String... urls) {
            // Stays null when the fetch returns no JSON object, which onPostExecute handles as an
            // empty result.
            List<Category> categories = null;
            try {
                JSONObject jsonObject = GetJSONObject.getJSONObject(urls[0]);
                if (jsonObject != null)
                    categories=JsonReader.getCategories(jsonObject,"GetCategoriesResult");

            } catch (Exception e) {
                error = e;
            }
            return categories;
        }

        @Override
        protected void onPostExecute(List<Category> result) {
            // The dialog is dismissed before the finishing check, so it closes even when the
            // activity is going away.
            progressDialog.dismiss();
            super.onPostExecute(result);
            // Views are touched only while the activity passed to the constructor is still active.
            if (!activityWeakRef.get().isFinishing()) {
                // An IOException shows the timeout message, and any other exception the generic
                // error. In both cases the empty-list label is shown.
                if (error != null && error instanceof IOException) {
                    nothingToDisplay_lbl.setVisibility(View.VISIBLE);
                    Alert.showAlertDialog(activity, AppData.timeOutMsg, true);

                } else if (error != null) {

                    nothingToDisplay_lbl.setVisibility(View.VISIBLE);
                    Alert.showAlertDialog(activity, AppData.errorOccuredMsg, true);

                }else
                {
                    categoryList=result;
                    // A null or empty result shows the "nothing to display" label and no rows.
                    if(categoryList!=null && categoryList.size()!=0) {

                        // The adapter receives tabId along with the list.
                        categoriesAdapter = new Categories_View_Adapter(categoryList,tabId);
                        categoriesRecyclerView.setAdapter(categoriesAdapter);

                        nothingToDisplay_lbl.setVisibility(View.INVISIBLE);
                    }else {
                        // Removing the adapter clears rows from an earlier load, for example when
                        // a refresh returns nothing.
                        categoriesRecyclerView.setAdapter(null);
                        nothingToDisplay_lbl.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }
}
