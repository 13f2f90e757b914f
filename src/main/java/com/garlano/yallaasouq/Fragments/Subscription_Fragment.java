/*
 * Shows the signed-in user's subscription state from a web service and lets the user submit an
 * activation code. onCreateView binds the views, reads the stored user id and the device id, and
 * sets the labels in English or Arabic. It then calls sendRequest, which starts a SubscriptionTask
 * with a 20-second timeout. That task fills either the how-to-subscribe panel or the
 * subscription-info panel. The submit button runs an ActivationTask, which shows the server's
 * message and, on success, calls sendRequest again to refresh the screen; both tasks share the
 * progressDialog field.
 */
package com.garlano.yallaasouq.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.os.AsyncTaskCompat;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.DataItems.SubmitActivationResult;
import com.garlano.yallaasouq.Classes.DataItems.SubscriptionState;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Json.GetJSONObject;
import com.garlano.yallaasouq.Classes.Json.JsonReader;
import com.garlano.yallaasouq.Classes.Utils.Alert;
import com.garlano.yallaasouq.Classes.Utils.CheckNetworkConnection;
import com.garlano.yallaasouq.Classes.Utils.SaveSharedPreference;
import com.garlano.yallaasouq.Classes.Utils.UserInfo;
import com.garlano.yallaasouq.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * The pause, stop and detach callbacks cancel only the request held in subscription_task; the
 * activation task is not kept in a field.
 */
public class Subscription_Fragment extends Fragment{
    public static final String ARG_ITEM_ID = "subscription_fragment";
    TextView subscription_title;
    LinearLayout username_view;
    TextView username_lbl;
    TextView username_value;
    TextView subscription_name_lbl;
    TextView subscription_name_value;
    LinearLayout howtosubscribe_view;
    TextView how_to_subscribe_lbl;
    TextView how_to_subscribe_value;
    TextView activationcode_lbl;
    EditText activationcode_edt;
    Button submit_btn;
    LinearLayout subscriptioninfo_view;
    TextView description_lbl;
    TextView description_value;
    TextView salecode_lbl;
    TextView salecode_value;
    TextView expiredate_lbl;
    TextView expiredate_value;
    TextView inner_title_lbl;
    /**
     * Shared by both tasks: each onPreExecute replaces it through ShowProgress, and each
     * onPostExecute dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * UserId and mobileid are set once in onCreateView and reused for every subscription and
     * activation URL.
     */
    String UserId;
    String mobileid;
    UserInfo UI;
    SaveSharedPreference SSP;
    Activity activity;
    /**
     * Holds the most recent subscription request so the lifecycle callbacks and the timeout
     * runnable can cancel it; each sendRequest call replaces it.
     */
    SubscriptionTask subscription_task;
    private String activationCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so activity is set before the views, preferences and
        // tasks use it as their context.
        activity=getActivity();

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.subscription_fragment, container, false);
        subscription_title=(TextView) rootView.findViewById(R.id.subscription_title);
        username_view=(LinearLayout)rootView.findViewById(R.id.username_view);
        username_lbl=(TextView)rootView.findViewById(R.id.username_lbl);
        username_value=(TextView)rootView.findViewById(R.id.username_value);
        subscription_name_lbl=(TextView)rootView.findViewById(R.id.subscription_name_lbl);
        subscription_name_value=(TextView)rootView.findViewById(R.id.subscription_name_value);
        howtosubscribe_view=(LinearLayout)rootView.findViewById(R.id.howtosubscribe_view);
        how_to_subscribe_lbl=(TextView)rootView.findViewById(R.id.how_to_subscribe_lbl);
        how_to_subscribe_value=(TextView)rootView.findViewById(R.id.how_to_subscribe_value);
        activationcode_lbl=(TextView)rootView.findViewById(R.id.activationcode_lbl);
        activationcode_edt=(EditText)rootView.findViewById(R.id.activationcode_edt);
        submit_btn=(Button)rootView.findViewById(R.id.submit_btn);
        subscriptioninfo_view=(LinearLayout)rootView.findViewById(R.id.subscriptioninfo_view);
        description_lbl=(TextView)rootView.findViewById(R.id.description_lbl);
        description_value=(TextView)rootView.findViewById(R.id.description_value);
        salecode_lbl=(TextView)rootView.findViewById(R.id.salecode_lbl);
        salecode_value=(TextView)rootView.findViewById(R.id.salecode_value);
        expiredate_lbl=(TextView)rootView.findViewById(R.id.expiredate_lbl);
        expiredate_value=(TextView)rootView.findViewById(R.id.expiredate_value);
        inner_title_lbl=(TextView)rootView.findViewById(R.id.inner_title_lbl);

        SSP=new SaveSharedPreference();
        // The stored user info supplies the UserId sent with both requests.
        UI=SSP.getUserInfo(activity.getApplicationContext());
        UserId=UI.getUserId();

        TelephonyManager tManager = (TelephonyManager)activity.getApplicationContext().getSystemService(activity.getApplicationContext().TELEPHONY_SERVICE);
        // The device id becomes the MobileId query parameter in both request URLs.
        mobileid = tManager.getDeviceId();



        // Only ENGLISH selects the English strings; any other language value gets the Arabic
        // labels.
        if (AppData.appLanguage == Languages.ENGLISH) {

            subscription_title.setText(R.string.Subscription_EN);
            username_lbl.setText(R.string.Username_EN);
            subscription_name_lbl.setText(R.string.SubscriptionName_EN);
            how_to_subscribe_lbl.setText(R.string.HowToSubscribe_EN);
            activationcode_lbl.setText(R.string.ActivationCode_EN);
            submit_btn.setText(R.string.Submit_EN);
            description_lbl.setText(R.string.Description_EN);
            salecode_lbl.setText(R.string.SaleCode_EN);
            expiredate_lbl.setText(R.string.ExpireDate_EN);
            inner_title_lbl.setText(R.string.SubscriptionInnerTitle_EN);

        }
        else
        {
            subscription_title.setText(R.string.Subscription_AR);
            username_lbl.setText(R.string.Username_AR);
            subscription_name_lbl.setText(R.string.SubscriptionName_AR);
            how_to_subscribe_lbl.setText(R.string.HowToSubscribe_AR);
            activationcode_lbl.setText(R.string.ActivationCode_AR);
            submit_btn.setText(R.string.Submit_AR);
            description_lbl.setText(R.string.Description_AR);
            salecode_lbl.setText(R.string.SaleCode_AR);
            expiredate_lbl.setText(R.string.ExpireDate_AR);
            inner_title_lbl.setText(R.string.SubscriptionInnerTitle_AR);
        }

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed text is used only for the emptiness check; the untrimmed text is
                // what gets encoded into the URL.
                activationCode=activationcode_edt.getText().toString();
                // A blank or whitespace-only code sends nothing and shows no message.
                if(!activationCode.trim().isEmpty())
                {
                    // Uri.encode escapes the user's code, so characters such as spaces or & cannot
                    // split the query string; mobileid and UserId are appended as they are.
                    String submitactivationurl="https://www.store.example/SubmitActivationCode.svc/JSON/SetActivationCode?Code="+Uri.encode(activationCode)+"&MobileId="+mobileid+"&UserId="+UserId;
                    activationCode=activationcode_edt.getText().toString();
                    ActivationTask activationTask=new ActivationTask(activity);
                    // executeParallel uses the thread-pool executor, so the activation request is
                    // not queued behind a subscription request that is still running.
                    AsyncTaskCompat.executeParallel(activationTask, submitactivationurl);
                }

            }
        });

        // The state is fetched each time the view is created, including when the fragment's view
        // is rebuilt from the back stack.
        sendRequest(mobileid,UserId);
        return rootView;
    }


    @Override
    public void onStop() {
        // cancel(true) interrupts the background fetch, and a cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so no views are updated after the fragment leaves the screen.
        if(subscription_task!=null)
        {
            subscription_task.cancel(true);
        }
        super.onStop();

    }

    @Override
    public void onDetach() {
        if(subscription_task!=null)
        {
            subscription_task.cancel(true);
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        if(subscription_task!=null)
        {
            subscription_task.cancel(true);
        }
        super.onPause();
    }

    public void sendRequest(String mobileId,String userid)
    {
        // Without a connection no task is started and only the alert is shown.
        if(CheckNetworkConnection.isConnectionAvailable(activity)) {
            String subscriptionurl = "https://www.store.example/SubscriptionState.SVC/JSON/GetSubscriptionState?MobileId="+mobileId+"&UserId="+userid;

            subscription_task=new SubscriptionTask(activity);
            AsyncTaskCompat.executeParallel(subscription_task, subscriptionurl);

            // Cancel the request and report a timeout if it is still running after 20 seconds
            Handler timeoutHandler = new Handler();
            // The Handler is created on the calling UI thread, so the runnable runs there 20000 ms
            // later. It reads subscription_task at that moment, so if sendRequest ran again in
            // between, the newer task is the one checked. A task whose onPostExecute has already
            // run reports FINISHED and is left alone.
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(subscription_task.getStatus()==AsyncTask.Status.RUNNING) {
                        subscription_task.cancel(true);
                        Alert.showAlertDialog(activity, AppData.timeOutMsg, false);
                    }
                }
            }, 20000);
        }
        else
        {
            Alert.showAlertDialog(activity,AppData.noInternetConnectionMsg,true);
        }
    }



    /**
     * Builds a new cancelable dialog on every call. Cancelling it, for example with the back
     * button, leaves this screen by popping the fragment back stack.
     */
    void ShowProgress(String msg){

        progressDialog = new ProgressDialog(getActivity(),
                R.style.ProgressThem);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // popBackStackImmediate performs the pop synchronously inside the cancel callback
                // instead of scheduling it.
                Subscription_Fragment.this.getFragmentManager().popBackStackImmediate();
            }
        });
        progressDialog.show();
    }





    /**
     * Loads the subscription state. The activity is held only through a WeakReference, so a
     * running task does not keep a finished activity in memory.
     */
    private class SubscriptionTask extends AsyncTask<String, Void , SubscriptionState> {

        private final WeakReference<Activity> activityWeakRef;
        Throwable error;
        public SubscriptionTask(Activity context) {
            this.activityWeakRef = new WeakReference<Activity>(context);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ShowProgress("");
        }

        @Override
        protected SubscriptionState doInBackground(String... urls) {
            // result stays null when the fetch returns nothing or parsing throws. onPostExecute
            // then only dismisses the dialog and leaves the views as they were.
            SubscriptionState result = null;

            try {
                JSONObject jsonObject= getJsonObject(urls[0]);
                if(jsonObject!=null) {
                    // The state is read from the object under the "GetSubscriptionStateResult" key
                    // of the response.
                    result = JsonReader.getSubscriptionState(jsonObject,"GetSubscriptionStateResult");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        /**
         * Any exception from the fetch is swallowed and turned into null, so doInBackground treats
         * a network failure the same as an empty response.
         */
        public JSONObject getJsonObject(String url){
            JSONObject jsonObject = null;
            try {
                jsonObject = GetJSONObject.getJSONObject(url);
            }catch (Exception e){}
            return jsonObject;
        }

        @Override
        protected void onPostExecute(SubscriptionState result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, so it closes whichever branch follows, including the
            // early return.
            progressDialog.dismiss();
            // When the activity is finishing, the method returns before touching any view.
            if(activityWeakRef==null || activityWeakRef.get().isFinishing()){
                return;
            }
            else {
                if (error != null && error instanceof IOException) {
                    Alert.showAlertDialog(activity, AppData.timeOutMsg, false);
                }
                else if (error != null) {
                    Alert.showAlertDialog(activity, AppData.errorOccuredMsg, true);
                }
                else if (result!=null) {

                    // This check tests for ARABIC, so any language other than Arabic shows the
                    // English subscription name.
                    if (AppData.appLanguage == Languages.ARABIC) {
                        subscription_name_value.setText(result.getSubscriptionNameAr());
                    }
                    else
                    {
                        subscription_name_value.setText(result.getSubscriptionNameEn());
                    }

                    // getFree() decides which panel is visible. When it is true, the info panel is
                    // GONE and the Arabic or English how-to text is shown. When it is false, the
                    // how-to panel is GONE and the sale code, expiry date, username and
                    // description are filled in.
                    if(result.getFree())
                    {
                        //show howtosubscribe
                        subscriptioninfo_view.setVisibility(View.GONE);
                        howtosubscribe_view.setVisibility(View.VISIBLE);

                        if (AppData.appLanguage == Languages.ARABIC) {
                            how_to_subscribe_value.setText(result.getHowToAr());

                        }
                        else
                        {
                            how_to_subscribe_value.setText(result.getHowToEn());
                        }


                    }
                    else
                    {
                        //show subscriptioninfo
                        subscriptioninfo_view.setVisibility(View.VISIBLE);
                        howtosubscribe_view.setVisibility(View.GONE);
                        salecode_value.setText(result.getSaleCode());
                        expiredate_value.setText(result.getExpireDate());
                        // The username is written only in this branch. On the free branch it keeps
                        // whatever it showed before.
                        username_value.setText(result.getUsername());

                        if (AppData.appLanguage == Languages.ARABIC) {
                            description_value.setText(result.getDescriptionAr());
                        }
                        else
                        {
                            description_value.setText(result.getDescriptionEn());
                        }

                    }


                }

            }

        }

    }


    /**
     * Submits the activation code and reports the server's reply. It follows the same fetch, parse
     * and dismiss sequence as SubscriptionTask.
     */
    private class ActivationTask extends AsyncTask<String, Void , SubmitActivationResult> {

        private final WeakReference<Activity> activityWeakRef;
        Throwable error;
        public ActivationTask(Activity context) {
            this.activityWeakRef = new WeakReference<Activity>(context);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ShowProgress("");
        }

        @Override
        protected SubmitActivationResult doInBackground(String... urls) {
            SubmitActivationResult result = null;

            try {
                // The URL was fully built in the click listener, so urls[0] already carries the
                // encoded code, device id and user id.
                JSONObject jsonObject= getJsonObject(urls[0]);
                if(jsonObject!=null) {
                    // The reply is read from the object under the "SetActivationCodeResult" key.
                    result = JsonReader.getSubmitActivationCode(jsonObject, "SetActivationCodeResult");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        public JSONObject getJsonObject(String url){
            JSONObject jsonObject = null;
            try {
                jsonObject = GetJSONObject.getJSONObject(url);
            }catch (Exception e){}
            return jsonObject;
        }

        @Override
        protected void onPostExecute(SubmitActivationResult result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // As in SubscriptionTask, nothing is shown once the activity is finishing.
            if(activityWeakRef==null || activityWeakRef.get().isFinishing()){
                return;
            }
            else {
                if (error != null && error instanceof IOException) {
                    Alert.showAlertDialog(activity, AppData.timeOutMsg, false);
                }
                else if (error != null) {
                    Alert.showAlertDialog(activity, AppData.errorOccuredMsg, true);
                }
                else if (result!=null) {
                    // The server's message is shown whether or not the activation succeeded; only
                    // the text language depends on the app language.
                    if (AppData.appLanguage == Languages.ARABIC) {

                        Alert.showAlertDialog(activity, result.getMessageAr(), false);
                    }
                    else {
                        Alert.showAlertDialog(activity,result.getMessageEn(), false);
                    }

                    // A true status reloads the subscription state, so the panels switch to the
                    // new subscription. sendRequest replaces subscription_task and starts its own
                    // progress dialog and timeout. A false status leaves the screen unchanged
                    // apart from the alert.
                    if(result.getStatus())
                    {
                        sendRequest(mobileid,UserId);
                    }

                }

            }

        }

    }




}
