/*
 * Shows a contact screen whose company name, website link, logo and two title/value rows come from
 * one JSON request run on a background AsyncTask. onCreateView binds the views, sets the localized
 * heading and calls sendRequest. The inner task shows a spinner dialog in onPreExecute, fetches
 * and parses the JSON off the main thread, and fills the views in onPostExecute. The fragment and
 * the task share contactUsTask and progressDialog. Lifecycle callbacks cancel the latest task, a
 * posted timeout cancels a request still running after 30 s, and onResume restarts a request that
 * onPause cut short before any data arrived.
 */
package com.garlano.yallaasouq.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.os.AsyncTaskCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.DataItems.ContactUs;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Json.GetJSONObject;
import com.garlano.yallaasouq.Classes.Json.JsonReader;
import com.garlano.yallaasouq.Classes.Utils.ActionOnClick;
import com.garlano.yallaasouq.Classes.Utils.Alert;
import com.garlano.yallaasouq.Classes.Utils.CheckNetworkConnection;
import com.garlano.yallaasouq.Interfaces.OnMaintainInterfaceLanguage;
import com.garlano.yallaasouq.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ContactUs_Fragment extends Fragment implements OnMaintainInterfaceLanguage {

    public static final String ARG_ITEM_ID = "contactus_fragment";
    /**
     * Holds only the latest request, because sendRequest overwrites it each time; the lifecycle
     * callbacks and onResume look only at this one.
     */
    RequestContactUsTask contactUsTask;
    Activity activity;
    /**
     * ShowProgress replaces this with a new dialog on every call, so dismissing through the field
     * closes only the most recently shown spinner.
     */
    ProgressDialog progressDialog;
    TextView title_lbl, companyName_lbl, website_lbl;
    TextView title1_lbl, value1_lbl, title2_lbl, value2_lbl;
    ImageView LogoImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is captured here so that the network check, the alerts and the task's weak
        // reference all use it.
        activity = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contactus_fragment, container, false);
        InitializeControls(rootView);
        // Only the heading is set here; the fetched rows pick Arabic or English later in
        // onPostExecute, from AppData.appLanguage.
        OnSettingLanguage(AppData.appLanguage);
        // Each view creation starts a fresh request, so the data is fetched again whenever the
        // view is rebuilt.
        sendRequest();
        return rootView;
    }
    @Override
    public void onStop() {
        if (contactUsTask != null)
        {
            // The true flag interrupts the background thread if it is still fetching. Cancelling a
            // task that has already finished or been cancelled changes nothing.
            contactUsTask.cancel(true);
        }
        super.onStop();
    }
    @Override
    public void onDetach() {
        if (contactUsTask != null)
        {
            // This is the same cancellation as in onStop; a second cancel on the same task simply
            // returns false.
            contactUsTask.cancel(true);
        }
        super.onDetach();
    }
    @Override
    public void onPause() {
        if (contactUsTask != null)
        {
            contactUsTask.cancel(true);
            // A cancelled task skips onPostExecute, so its dialog is dismissed here.
            progressDialog.dismiss();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // A request that onPause cut short before the company was shown is sent again.
        if (companyName_lbl.getText().length() == 0 && contactUsTask != null && contactUsTask.isCancelled())
            sendRequest();
    }
    public void sendRequest() {

        // With no connection, no task is created and contactUsTask keeps its previous value.
        if (CheckNetworkConnection.isConnectionAvailable(activity))
        {
            String contactUsURL = "http://www.store.example/ABOUTUS.SVC/JSON/GETABOUTUS";
            // The final local copy lets the delayed Runnable check this request, not whatever
            // contactUsTask holds when it fires.
            final RequestContactUsTask task = contactUsTask = new RequestContactUsTask(activity);
            // executeParallel uses the thread-pool executor, so this request does not wait behind
            // AsyncTasks queued on the serial executor.
            AsyncTaskCompat.executeParallel(contactUsTask, contactUsURL);

            // Cancel the request if it is still running after the timeout
            Handler handler = new Handler();
            // Fires after 30000 ms (30 s) whatever happened, so it acts only while this request
            // is still RUNNING and was not cancelled; a newer request has its own timeout.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if(task.getStatus()== AsyncTask.Status.RUNNING && !task.isCancelled()){
                        task.cancel(true);
                        Alert.showAlertDialog(activity, AppData.timeOutMsg,false);
                        progressDialog.dismiss();
                    }
                }
            }, 30000);
        }
        else
            Alert.showAlertDialog(activity, AppData.noInternetConnectionMsg,true);
    }
    void ShowProgress(String msg){
        // Each call builds a new themed spinner and overwrites progressDialog, so an earlier
        // dialog can no longer be reached through the field.
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressThem);
        // Back can close the spinner while the task keeps running; onPostExecute later calls
        // dismiss on it again.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.show();
    }
    void InitializeControls(View view)
    {
        title_lbl = (TextView) view.findViewById(R.id.contactus_title);
        companyName_lbl=(TextView) view.findViewById(R.id.contactus_company_name);

        website_lbl=(TextView) view.findViewById(R.id.contactus_website);
        // Reads the link text from the layout at creation time; the click action is set again
        // from the response's website in onPostExecute.
        ActionOnClick.WebOnClick(website_lbl,website_lbl.getText().toString());


        title1_lbl= (TextView) view.findViewById(R.id.Title1lbl);
        value1_lbl=(TextView) view.findViewById(R.id.Value1lbl);

        title2_lbl= (TextView) view.findViewById(R.id.Title2lbl);
        value2_lbl=(TextView) view.findViewById(R.id.Value2lbl);

        LogoImg= (ImageView) view.findViewById(R.id.contactus_logo_image);
    }
    public void OnSettingLanguage(Languages appLanguage){
        // Only the heading depends on the language in this method.
        switch (appLanguage){
            case ARABIC:
                title_lbl.setText(R.string.ContactUsAr);
                break;
            case ENGLISH:
                title_lbl.setText(R.string.ContactUsEn);
                break;
        }
    }

    private class RequestContactUsTask extends AsyncTask<String, Void, ContactUs> {

        /**
         * This is written on the background thread and read in onPostExecute, which AsyncTask runs
         * after doInBackground returns, so the value is visible there.
         */
        Throwable error;
        /**
         * The reference is weak so that the task does not keep the activity alive; onPostExecute
         * checks isFinishing through it.
         */
        private final WeakReference<Activity> activityWeakRef;

        public RequestContactUsTask(Activity context){
            this.activityWeakRef = new WeakReference<Activity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ShowProgress("");
        }
        /**
         * Any exception, network failures included, is kept in error and turned into a null result.
         */
        protected ContactUs doInBackground(String... urls) {

            ContactUs contactUs = null;
            try
            {
                // Only urls[0] is read, since sendRequest passes exactly one URL.
                JSONObject jsonObject = GetJSONObject.getJSONObject(urls[0]);
                // A null JSON object leaves contactUs null with no error, and onPostExecute then
                // changes no view.
                if (jsonObject != null)
                    contactUs = JsonReader.getContactUs(jsonObject,"GetAboutUsResult");

            } catch (Exception e) {
                error = e;
            }
            return contactUs;
        }
        protected void onPostExecute(ContactUs contactUs) {
            super.onPostExecute(contactUs);
            // The dialog is dismissed before the finishing check, so the spinner closes on every
            // outcome.
            progressDialog.dismiss();

            if (!activityWeakRef.get().isFinishing()) {

                // An IOException gets the timeout message and any other exception gets the generic
                // error message. Only an error-free, non-null result fills the views.
                if (error != null && error instanceof IOException)
                {
                    Alert.showAlertDialog(activity,AppData.timeOutMsg, true);
                }
                else if (error != null)
                {
                    Alert.showAlertDialog(activity, AppData.errorOccuredMsg, true);
                }
                else if (contactUs != null)
                {
                    companyName_lbl.setText(contactUs.getCompanyName());
                    website_lbl.setText(contactUs.getWebsite());
                    // This replaces the click action set in InitializeControls with the fetched
                    // website.
                    ActionOnClick.WebOnClick(website_lbl,contactUs.getWebsite());
                    // Picasso loads the logo asynchronously and sets it on LogoImg when it is
                    // ready.
                    Picasso.with(getContext()).load(contactUs.getLogoURL()).into(LogoImg);

                    // Any language other than ARABIC takes the English cells.
                    if (AppData.appLanguage == Languages.ARABIC) {
                        title1_lbl.setText(contactUs.getCellTitleAr1());
                        value1_lbl.setText(contactUs.getCellValueAr1());

                        title2_lbl.setText(contactUs.getCellTitleAr2());
                        value2_lbl.setText(contactUs.getCellValueAr2());

                    } else {
                        title1_lbl.setText(contactUs.getCellTitleEn1());
                        value1_lbl.setText(contactUs.getCellValueEn1());

                        title2_lbl.setText(contactUs.getCellTitleEn2());
                        value2_lbl.setText(contactUs.getCellValueEn2());
                    }
                }
            }
        }
    }
}
