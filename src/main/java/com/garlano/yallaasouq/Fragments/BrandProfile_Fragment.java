/*
 * Shows one brand's profile: its name, website, Facebook and Instagram links, logo and a list of
 * branches. onCreateView finds the views, sets the titles for the current language, reads brandId
 * from the arguments and starts a background task that fetches JSON and parses it into a
 * BrandProfile. onPostExecute fills the views on the main thread. A 30-second timer cancels a task
 * that is still running and shows an alert. onPause, onStop and onDetach cancel the task, so a
 * result that arrives later never touches the views.
 */
package com.garlano.yallaasouq.Fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.Adapters.Brand_Branch_View_Adapter;
import com.garlano.yallaasouq.Classes.DataItems.Brand;
import com.garlano.yallaasouq.Classes.DataItems.BrandBranch;
import com.garlano.yallaasouq.Classes.DataItems.BrandProfile;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Json.GetJSONObject;
import com.garlano.yallaasouq.Classes.Json.JsonReader;
import com.garlano.yallaasouq.Classes.Utils.ActionOnClick;
import com.garlano.yallaasouq.Classes.Utils.Alert;
import com.garlano.yallaasouq.Classes.Utils.CheckNetworkConnection;
import com.garlano.yallaasouq.Classes.Utils.TextUtils;
import com.garlano.yallaasouq.Interfaces.OnMaintainInterfaceLanguage;
import com.garlano.yallaasouq.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class BrandProfile_Fragment extends Fragment implements OnMaintainInterfaceLanguage {
    /**
     * Same string that Categories_Fragment uses as the tag and back-stack name when it opens this
     * fragment.
     */
    public static final String ARG_ITEM_ID = "brandprofile_frag";

    /**
     * Holds the most recent task. sendRequest overwrites it, and the lifecycle methods cancel it.
     */
    RequestBrandProfileTask brandProfileTask;
    FragmentActivity activity;
    TextView BrandName_lbl;
     TextView Website_lbl;
     TextView Facebook_lbl;
     TextView Instagram_lbl;
    TextView branchesTitle_lbl;
    TextView title_lbl;
     ImageView Logo_img;
     RecyclerView brandBranchesRecyclerView;
     int BrandId;
     List<BrandBranch> brandBranchList;
     BrandProfile brandProfile;
    Brand_Branch_View_Adapter brandBranchesAdapter;

    public BrandProfile_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached activity used for the network check, the task's weak reference and every alert.
        activity = getActivity();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.brandprofile_fragment, container, false);

        // Must run first: OnSettingLanguage and onPostExecute write to the views found here.
        InitializeControls(rootView);
        OnSettingLanguage(AppData.appLanguage);
        InitializeArguments();


        // BrandId was just set by InitializeArguments and is 0 when the argument is missing.
        sendRequest(BrandId);
        return rootView;
    }


    @Override
    public void onStop() {

        // cancel(true) interrupts the worker thread and makes AsyncTask skip onPostExecute.
        if (brandProfileTask != null)
            brandProfileTask.cancel(true);

        super.onStop();

    }


    @Override
    public void onDetach() {
        if (brandProfileTask != null)
            brandProfileTask.cancel(true);

        super.onDetach();
    }


    @Override
    public void onPause() {
        if (brandProfileTask != null)
            brandProfileTask.cancel(true);

        super.onPause();

    }

    /**
     * Starts a task only when a connection is available, and otherwise only shows an alert.
     * brandId is appended to the query, so brandId 7 makes the URL end in "brandId=7".
     */
    public void sendRequest(int brandId) {
        if (CheckNetworkConnection.isConnectionAvailable(activity)) {
            String brandBranchesURL = "http://www.store.example/BrandProfile.svc/JSON/GETBRANDPROFILE?brandId=" + brandId;
            // The field lets the lifecycle methods cancel this task. The local copy is what the
            // timeout closure checks.
            final RequestBrandProfileTask task = brandProfileTask = new RequestBrandProfileTask(activity);
            // executeParallel runs the task on the thread-pool executor, so it does not wait
            // behind other AsyncTasks on the serial executor.
            AsyncTaskCompat.executeParallel(brandProfileTask, brandBranchesURL);

            //starting timeout
            final Handler timeOutHandler = new Handler();
            // The Handler is created on the calling main thread, so the runnable and its alert run
            // there after 30000 ms, that is 30 s.
            timeOutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each request checks its own task. A task that has already finished or been
                    // cancelled gets no alert.
                    if (task.getStatus() == AsyncTask.Status.RUNNING && !task.isCancelled()) {

                        // Once cancelled, the task never reaches onPostExecute, so this alert is
                        // the only feedback for a timed-out request.
                        task.cancel(true);
                        Alert.showAlertDialog(activity, AppData.timeOutMsg, false);
                    }
                }
            }, 30000L);//after our static operation time out

        } else
            Alert.showAlertDialog(activity, AppData.noInternetConnectionMsg, false);

    }

    /**
     * Finds every view that the language switch and the task fill. This must happen before either
     * of them runs.
     */
    void InitializeControls(View view)
{
    BrandName_lbl = (TextView) view.findViewById(R.id.brand_name);
    Website_lbl = (TextView) view.findViewById(R.id.brand_website);
    Facebook_lbl= (TextView) view.findViewById(R.id.brand_facebook);
    Instagram_lbl= (TextView) view.findViewById(R.id.brand_instgram);
    Logo_img= (ImageView) view.findViewById(R.id.brand_image);
    branchesTitle_lbl = (TextView) view.findViewById(R.id.branches_title);
    title_lbl= (TextView) view.findViewById(R.id.brand_profile_title);
    brandBranchesRecyclerView = (RecyclerView) view.findViewById(R.id.branches_recview);
    brandBranchesRecyclerView.setVisibility(View.VISIBLE);
    // A grid with span count 1 lays the branches out as a single vertical column.
    GridLayoutManager LLM = new GridLayoutManager(activity,1, GridLayoutManager.VERTICAL,false);
    brandBranchesRecyclerView.setLayoutManager(LLM);
}
    void InitializeArguments()
    {
        Bundle args=getArguments();
        // Arguments must be set before the view is created, as Categories_Fragment does. A missing
        // brandId key gives 0.
        BrandId = args.getInt("brandId", 0);
    }
    @Override
    public void OnSettingLanguage(Languages language) {
        // Only ARABIC and ENGLISH change the labels. Any other enum value leaves the layout's text
        // in place.
        switch (language)
        {
            case ARABIC:

                branchesTitle_lbl.setText(R.string.Branches_AR);
                title_lbl.setText(R.string.BrandProfileAR);
                break;

            case ENGLISH:

                branchesTitle_lbl.setText(R.string.Branches_EN);
                title_lbl.setText(R.string.BrandProfileEN);
                break;
        }
    }


    /**
     * An inner class, so it writes the fragment's fields and views directly. The weak reference is
     * used only to check whether the activity is finishing.
     */
    private  class RequestBrandProfileTask extends AsyncTask<String, Void, BrandProfile> {
         Throwable error;
         private final WeakReference<Activity> activityWeakRef;

        public RequestBrandProfileTask(Activity context) {
            this.activityWeakRef = new WeakReference<Activity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        /**
         * Any exception while fetching or parsing is kept in error and null is returned.
         * onPostExecute then shows the alert and fills nothing.
         */
        @Override
        protected BrandProfile doInBackground(String... urls) {
            // Stays null when the fetch returns no JSON object. In that case result and error are
            // both null, and onPostExecute shows nothing.
            BrandProfile response=null;

            try {
                JSONObject jsonObject = GetJSONObject.getJSONObject(urls[0]);
                if (jsonObject != null)
                    response=JsonReader.getBrandProfile(jsonObject);

            } catch (Exception e) {
                error = e;
            }
            return response;
        }

        @Override
        protected void onPostExecute(BrandProfile result) {
            super.onPostExecute(result);
            // The views are filled only while the activity passed to the constructor is not
            // finishing.
            if(!activityWeakRef.get().isFinishing())
            {
                // An IOException is reported with the timeout message. Any other exception gets
                // the generic error message.
                if (error != null && error instanceof IOException) {

                    Alert.showAlertDialog(activity, AppData.timeOutMsg, false);

                }else if (error != null)
                    Alert.showAlertDialog(activity, AppData.errorOccuredMsg, false);

                else {

                    brandProfile = result;

                    if (brandProfile != null) {
                        brandBranchList=brandProfile.getBranches();
                        // The profile is shown only when it has at least one branch. A profile
                        // with an empty or null branch list leaves every view as it was.
                        if (brandBranchList!=null && brandBranchList.size()!=0) {


                            Brand brand=brandProfile.getData();
                            if(brand!=null) {


                                                                 // The name follows AppData.appLanguage as it is when
                                                                 // the result arrives, not when the request was sent.
                                                                 if (AppData.appLanguage == Languages.ARABIC)
                                        BrandName_lbl.setText(brand.getArName());
                                    else
                                        BrandName_lbl.setText(brand.getEnName());


                                // Each link label gets underlined text and a click action built
                                // from the same brand data.
                                TextUtils.setUnderlineText (Website_lbl, brand.getWebsite());

                                ActionOnClick.WebOnClick(Website_lbl, brandProfile.getData().getWebsite());

                                TextUtils.setUnderlineText (Facebook_lbl, brand.getFacebookPageName());

                                ActionOnClick.FacebookOnClick(Facebook_lbl, brandProfile.getData().getFacebookPageName(),brandProfile.getData().getFacebookLink());

                                TextUtils.setUnderlineText (Instagram_lbl, brand.getInstagrmLink());
                                ActionOnClick.InstagramOnClick(Instagram_lbl, brandProfile.getData().getInstagrmLink());

                                // Picasso loads the logo asynchronously into the image view.
                                Picasso.with(getContext()).load(brand.getImageURL()).into(Logo_img);


                                // A new adapter over the fetched branch list replaces any earlier
                                // one.
                                brandBranchesAdapter = new Brand_Branch_View_Adapter(brandBranchList);
                                brandBranchesRecyclerView.setAdapter(brandBranchesAdapter);

                            }
                        }
                    }

                }
            }

        }
    }
}
