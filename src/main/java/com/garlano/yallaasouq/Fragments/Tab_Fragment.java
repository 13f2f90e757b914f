/*
 * Shows one store tab: an auto-sliding pager of bands, a horizontal list of brands and a
 * two-column grid of categories, all filled from a tab-data JSON request. The request runs in an
 * AsyncTask started from onResume, with a spinner and a 60-second timeout; its onPostExecute fills
 * the three views and tells the host activity whether to show the subscription menu. A Handler
 * reposts a Runnable every seven seconds to advance the pager; touches on the pager and the
 * pause/resume lifecycle stop and restart it. Tapping a brand or a category replaces this fragment
 * with a deeper one and passes ids and names as arguments.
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.Adapters.Bands_View_Adapter;
import com.garlano.yallaasouq.Classes.Adapters.Brands_View_Adapter;
import com.garlano.yallaasouq.Classes.Adapters.Categories_View_Adapter;
import com.garlano.yallaasouq.Classes.DataItems.Band;
import com.garlano.yallaasouq.Classes.DataItems.Brand;
import com.garlano.yallaasouq.Classes.DataItems.Category;
import com.garlano.yallaasouq.Classes.DataItems.TabData;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Json.GetJSONObject;
import com.garlano.yallaasouq.Classes.Json.JsonReader;
import com.garlano.yallaasouq.Classes.Listeners.RecyclerItemClickListener;
import com.garlano.yallaasouq.Classes.Utils.Alert;
import com.garlano.yallaasouq.Classes.Utils.CheckNetworkConnection;
import com.garlano.yallaasouq.ExtendedComponents.CirclePageIndicator;
import com.garlano.yallaasouq.Interfaces.ActivityDialogListener;
import com.garlano.yallaasouq.Interfaces.OnMaintainInterfaceLanguage;
import com.garlano.yallaasouq.Interfaces.PageIndicator;
import com.garlano.yallaasouq.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * The language callback is also called from onCreateView, so the section titles are set before any
 * data arrives.
 */
public class Tab_Fragment extends Fragment implements OnMaintainInterfaceLanguage {

    View rootView;

    RequestTabTask tabTask;

    FragmentActivity activity;

    ProgressDialog progressDialog;

    ScrollView tabScrollView;

    RecyclerView brandsRecyclerView;

    RecyclerView categoriesRecyclerView;

    RelativeLayout tabLayout;

    ViewPager bandsViewPager;

    PageIndicator bandsPageIndicator;

    TextView brandsTitle_lbl;

    TextView categoriesTitle_lbl;

    /**
     * Index of the band page on screen; the slide Runnable advances it and PageChangeListener
     * overwrites it when the user swipes.
     */
    int PagerCurrItemIdx = 0;

    public static final String ARG_ITEM_ID = "tab_fragment";

    /**
     * The id goes both into the field and into the arguments bundle; onCreate reads it back from
     * the bundle, because fragment arguments are restored when the framework recreates the
     * fragment and plain fields are not.
     */
    public static Tab_Fragment newInstance(int tabId) {
        Tab_Fragment frag = new Tab_Fragment();
        frag.tabId = tabId;
        Bundle args = new Bundle();
        args.putInt("tabId", tabId);
        frag.setArguments(args);
        return frag;
    }

    public int tabId;

    /**
     * Stays null until a request finishes without an exception, which is how onResume decides
     * whether to request again.
     */
    List<TabData> tabDataList;

    List<Band> bandList;

    List<Brand> brandList;

    Brands_View_Adapter brandsAdapter;

    List<Category> categoryList;

    Categories_View_Adapter categoriesAdapter;

    /**
     * sendRequest rebuilds this string before every request, and doInBackground reads this field
     * rather than its urls parameter.
     */
    String tabDataURL = "http://www.shop.example/TabData.svc/JSON/GETTABDATA?tabId=" + this.tabId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        tabId = getArguments().getInt("tabId");
    }

    /**
     * Delay in milliseconds between automatic bands pager slides.
     */
    public static final long ANIM_VIEWPAGER_DELAY = 7000;

    public Handler bandsHandler;

    public Runnable animateBandsViewPager;

    /**
     * Set by touch down or move on the pager and cleared on touch up; the slide Runnable checks it
     * before rescheduling itself.
     */
    public boolean stopSliding = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_fragment, container, false);
        // The views must be looked up first, because the language titles and event listeners below
        // dereference them.
        InitializeControls(rootView);
        OnSettingLanguage(AppData.appLanguage);
        SetControlsEvents();
        return rootView;
    }

    @Override
    public void onStop() {
        // cancel(true) interrupts the background thread, and a cancelled AsyncTask gets
        // onCancelled instead of onPostExecute, so no views are filled after the fragment stops.
        if (tabTask != null) {
            tabTask.cancel(true);
        }
        super.onStop();
    }

    @Override
    public void onDetach() {
        if (tabTask != null) {
            tabTask.cancel(true);
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        // A request still in flight is cancelled and its dialog dismissed, since a cancelled task
        // skips onPostExecute. onResume then requests again if no tab data is held.
        if (tabTask != null) {
            tabTask.cancel(true);
            progressDialog.dismiss();
        }
        if (bandsHandler != null) {
            bandsHandler.removeCallbacks(animateBandsViewPager);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The first resume after creation has no data and sends the request; later resumes reuse
        // the lists held in fields.
        if (tabDataList == null) {
            sendRequest();
        } else if (bandList != null && bandList.size() > 0) {
            // The tab data is kept, so the auto-slide stopped in onPause starts again here.
            bandsRunnable(bandList.size());
            bandsHandler.postDelayed(animateBandsViewPager, ANIM_VIEWPAGER_DELAY);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Replaces the handler and Runnable on every call, so callers must post the new Runnable
     * afterwards. The Runnable reposts itself before moving the page, so it keeps firing every
     * ANIM_VIEWPAGER_DELAY until stopSliding is set or its callbacks are removed. With size 3 the
     * index goes 0, 1, 2, then wraps to 0.
     */
    public void bandsRunnable(final int size) {
        bandsHandler = new Handler();
        animateBandsViewPager = new Runnable() {
            @Override
            public void run() {
                if (!stopSliding) {
                    bandsHandler
                            .postDelayed(animateBandsViewPager,
                                    ANIM_VIEWPAGER_DELAY);
                    // Wrap at the last page; size is captured when the Runnable is built, so it
                    // must match the adapter's band count.
                    if (PagerCurrItemIdx == size - 1) {
                        PagerCurrItemIdx = 0;
                    } else {
                        PagerCurrItemIdx++;
                    }
                    bandsViewPager.setCurrentItem(PagerCurrItemIdx, true);
                } else {
                    // Once stopped, the Runnable removes itself; only ACTION_UP or onResume starts
                    // a new chain.
                    bandsHandler.removeCallbacks(this);
                }
            }
        };
    }

    /**
     * Needs a non-null bandList; onPostExecute calls it only when bands are present.
     */
    public void StartBandsAutoScroll() {

        bandsViewPager.setAdapter(new Bands_View_Adapter(activity,
                bandList, this, this.getContext(), this.tabId, this
                .getFragmentManager()));
        bandsPageIndicator.setViewPager(bandsViewPager);

        bandsRunnable(bandList.size());
        bandsHandler.postDelayed(animateBandsViewPager, ANIM_VIEWPAGER_DELAY);
    }

    /**
     * Without a connection no task is created, so tabDataList stays null and the next onResume
     * tries again.
     */
    private void sendRequest() {

        if (CheckNetworkConnection.isConnectionAvailable(getActivity()
                .getApplicationContext())) {

            // build TabData URL
            tabDataURL = "http://www.shop.example/TabData.svc/JSON/GETTABDATA?tabId=" + this.tabId;

            // The final local copy lets the timeout act on this exact task even if tabTask is
            // later replaced by a newer request.
            final RequestTabTask task = tabTask = new RequestTabTask(getActivity());
            // executeParallel runs the task on the thread-pool executor, so it does not wait
            // behind other AsyncTasks in the app.
            AsyncTaskCompat.executeParallel(tabTask, tabDataURL);

            // time out handler
            final Handler timeoutHandler = new Handler();
            // Timeout after 60000 ms (60 s). If this task has already finished or was cancelled,
            // nothing happens.
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (task.getStatus() == AsyncTask.Status.RUNNING && !task.isCancelled()) {
                        task.cancel(true);
                        progressDialog.dismiss();
                        Alert.showAlertDialog(activity, AppData.timeOutMsg, false);
                    }
                }
            }, 60000);

        } else {
            Alert.showAlertDialog(activity, AppData.noInternetConnectionMsg, true);
        }
    }

    // Initialize Controls
    void InitializeControls(View view) {
        // Every view cast here must match the widget type in the tab_fragment layout, or a
        // ClassCastException is thrown when the view is created.
        tabScrollView = (ScrollView) view.findViewById(R.id.ScrollView01);
        bandsViewPager = (ViewPager) view
                .findViewById(R.id.tab_view_pager);
        bandsPageIndicator = (CirclePageIndicator) view
                .findViewById(R.id.indicator);
        brandsRecyclerView = (RecyclerView) view
                .findViewById(R.id.brands_RView);
        categoriesRecyclerView = (RecyclerView) view
                .findViewById(R.id.categories_RView);
        tabLayout = (RelativeLayout) view.findViewById(R.id.tablayout);
        brandsTitle_lbl = (TextView) view.findViewById(R.id.brands_title);
        categoriesTitle_lbl = (TextView) view
                .findViewById(R.id.Categories_title);
        // A handler exists from the start, so the touch listener's removeCallbacks works even
        // before any band data has arrived.
        bandsHandler = new Handler();
        tabScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    // Set Controls Events
    void SetControlsEvents() {
        SetBandsPagerEvents();
        SetBrandsListEvents();
        SetCategoriesListEvents();
    }

    void SetBandsPagerEvents() {
        // The indicator and the pager each get their own listener instance; both only record the
        // selected position.
        bandsPageIndicator.setOnPageChangeListener(new PageChangeListener());

        bandsViewPager
                .setOnPageChangeListener(new PageChangeListener());
        bandsViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing ScrollView from taking over horizontal swipes meant for the
                // pager.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopSliding = true;
                        bandsHandler.removeCallbacks(animateBandsViewPager);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Without bands there is no size to build the Runnable with, so sliding is
                        // not restarted.
                        if (bandList == null || bandList.size() == 0) {
                            break;
                        }
                        stopSliding = false;
                        bandsRunnable(bandList.size());
                        bandsHandler.postDelayed(animateBandsViewPager,
                                ANIM_VIEWPAGER_DELAY);
                        break;
                    // Dragging also marks sliding as stopped, so a Runnable that fires during the
                    // drag removes itself instead of moving the page.
                    case MotionEvent.ACTION_MOVE:
                        if (bandsHandler != null && !stopSliding) {
                            stopSliding = true;
                        }
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });
    }

    void SetBrandsListEvents() {
        brandsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Categories_Fragment nextFrag = new Categories_Fragment();
                Bundle args = new Bundle();
                // The position indexes brandList, which is the same list the brands adapter
                // displays.
                Brand clickedBrand = brandList.get(position);
                args.putInt("brandId", clickedBrand.getId());
                args.putInt("tabId", tabId);
                args.putString("BrandNameAr", clickedBrand.getArName());
                args.putString("BrandNameEn", clickedBrand.getEnName());
                nextFrag.setArguments(args);
                // The transaction is added to the back stack so Back returns to this tab;
                // commitAllowingStateLoss lets it commit after state is saved, at the cost of the
                // transaction possibly being lost on restore.
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_content, nextFrag,
                                "Categories_Fragment")
                        .addToBackStack("Categories_Fragment")
                        .commitAllowingStateLoss();
            }
        }));
    }

    void SetCategoriesListEvents() {
        categoriesRecyclerView
                .addOnItemTouchListener(new RecyclerItemClickListener(activity,
                        new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Items_Fragment nextFrag = new Items_Fragment();
                                Bundle args = new Bundle();
                                Category clickedCategory = categoryList
                                        .get(position);
                                args.putInt("categoryId",
                                        clickedCategory.getId());
                                args.putString("categoryNameAr",
                                        clickedCategory.getArName());
                                args.putString("categoryNameEn",
                                        clickedCategory.getEnName());
                                // This path passes a brandId of 0, while the brand path passes the
                                // clicked brand's id.
                                args.putInt("brandId", 0);
                                args.putInt("tabId", tabId);
                                nextFrag.setArguments(args);
                                getFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.main_content, nextFrag,
                                                "items_fragment")
                                        .addToBackStack("items_fragment")
                                        .commitAllowingStateLoss();
                            }
                        }));
    }

    /**
     * A new dialog is created for each request and stored in progressDialog, which onPause, the
     * timeout and onPostExecute dismiss.
     */
    void ShowProgress(String msg) {
        progressDialog = new ProgressDialog(getActivity(),
                R.style.ProgressThem);
        progressDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public void OnSettingLanguage(Languages language) {
        // Any language other than these two leaves the titles as they are.
        switch (language) {
            case ARABIC:
                brandsTitle_lbl.setText(R.string.Brands_AR);
                categoriesTitle_lbl.setText(R.string.Categories_AR);
                break;
            case ENGLISH:
                brandsTitle_lbl.setText(R.string.Brands_EN);
                categoriesTitle_lbl.setText(R.string.Categories_EN);
                break;
        }
    }

    private class RequestTabTask extends AsyncTask<String, Void, List<TabData>> {

        /**
         * A weak reference, so a pending task does not keep a destroyed activity in memory.
         */
        private final WeakReference<Activity> activityWeakRef;
        /**
         * Written on the background thread and read in onPostExecute; AsyncTask guarantees that
         * background writes are visible on the UI thread.
         */
        Throwable error;
        Boolean finished;

        public RequestTabTask(Activity context) {
            activityWeakRef = new WeakReference<Activity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ShowProgress("");
        }

        @Override
        protected List<TabData> doInBackground(String... urls) {
            List<TabData> tabData = null;
            finished = true;
            try {
                // get JSON Object from URL
                JSONObject jsonObject = GetJSONObject.getJSONObject(tabDataURL);
                // parse result string response from JSON Object
                if (jsonObject != null) {
                    // A null JSON object leaves tabData null without an error, so onPostExecute
                    // stores null and onResume will request again.
                    tabData = JsonReader.getTabData(jsonObject);
                }
            } catch (Exception e) {
                // Any network or parse failure is kept for onPostExecute's alert.
                error = e;
            }
            return tabData;

        }

        @Override
        protected void onPostExecute(List<TabData> result) {
            super.onPostExecute(result);

            // The spinner is dismissed before the finishing check, so it closes even when the
            // activity is going away.
            progressDialog.dismiss();

            if (activityWeakRef.get().isFinishing()) {
                return;
            }

            // IOException failures show the timeout message; every other exception shows the
            // generic error message.
            if (error != null && (error instanceof IOException)) {
                Alert.showAlertDialog(activity, AppData.timeOutMsg, true);
            } else if (error != null) {
                Alert.showAlertDialog(activity, AppData.errorOccuredMsg, true);
            } else {

                // Held so that onResume requests again only when no tab data came.
                tabDataList = result;
                if (result != null) {

                    // Set Bands
                    bandList = result.get(0).getBands();
                    if (bandList == null || bandList.size() == 0) {

                    } else {
                        bandsViewPager.setAdapter(new Bands_View_Adapter(
                                activity, bandList, Tab_Fragment.this,
                                Tab_Fragment.this.getContext(), tabId,
                                Tab_Fragment.this.getFragmentManager()));
                        bandsPageIndicator.setViewPager(bandsViewPager);
                        StartBandsAutoScroll();

                    }

                    // Set Brands
                    brandList = result.get(0).getBrands();
                    if (brandList == null || brandList.size() == 0) {

                    } else {
                        // The brands are shown as a single horizontal row.
                        brandsAdapter = new Brands_View_Adapter(brandList);
                        brandsRecyclerView
                                .setLayoutManager(new LinearLayoutManager(
                                        activity, LinearLayoutManager.HORIZONTAL,
                                        false));
                        brandsRecyclerView.setAdapter(brandsAdapter);
                        brandsAdapter.notifyDataSetChanged();
                    }

                    // Set Categories
                    categoryList = result.get(0).getCategories();
                    if (categoryList == null || categoryList.size() == 0) {

                    } else {
                        categoriesAdapter = new Categories_View_Adapter(categoryList, tabId);
                        // Two columns, with vertical scrolling disabled so the grid lays out all
                        // its rows and the outer ScrollView does the scrolling.
                        GridLayoutManager LLM = new GridLayoutManager(activity,
                                2, GridLayoutManager.VERTICAL, false) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        categoriesRecyclerView.setLayoutManager(LLM);
                        categoriesRecyclerView.setAdapter(categoriesAdapter);
                        categoriesAdapter.notifyDataSetChanged();
                    }

                    // The host activity must implement ActivityDialogListener or this cast throws;
                    // the subscription flag is passed as the string "true" or "false".
                    if (result.get(0).getShowSubscriptionMenu())
                        ((ActivityDialogListener) activity).OnFinishLogin(8, "true", "");
                    else
                        ((ActivityDialogListener) activity).OnFinishLogin(8, "false", "");
                }
            }
        }
    }

    // ViewPager PageChange Listener
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the auto-slide in step with manual swipes: after the user swipes to the last
            // of 5 pages, the index is 4 and the next tick wraps to 0.
            PagerCurrItemIdx = position;
        }

    }
}
