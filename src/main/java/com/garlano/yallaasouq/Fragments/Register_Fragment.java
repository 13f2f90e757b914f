/*
 * Shows a registration form, localizes its labels and list choices by the app language, and posts
 * the entered details as JSON to a registration service. The submit handler copies the form into
 * the fragment's fields. A RegisterTask started from that handler builds a Register from those
 * fields on a worker thread and sends it through SubmitRegister, whose response body is read whole
 * by convertInputStreamToString. Back on the UI thread, a digits-only response is taken as the new
 * user id and stored with the username and language in shared preferences; the target fragment and
 * host activity are informed and this fragment is popped. Any other response clears stored user
 * info, and the host activity must implement ActivityDialogListener.
 */
package com.garlano.yallaasouq.Fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.os.AsyncTaskCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.DataItems.Register;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Utils.SaveSharedPreference;
import com.garlano.yallaasouq.Classes.Utils.UserInfo;
import com.garlano.yallaasouq.ExtendedComponents.HintAdapter;
import com.garlano.yallaasouq.ExtendedComponents.HintSpinner;
import com.garlano.yallaasouq.ExtendedComponents.LockableScrollView;
import com.garlano.yallaasouq.Interfaces.ActivityDialogListener;
import com.garlano.yallaasouq.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Register_Fragment extends Fragment {

    public static final String ARG_ITEM_ID = "register_fragment";
    /**
     * Type tags handed to AddHintToSpinner so a selection callback can tell which of the three
     * spinners fired.
     */
    private static final int CITY_SPINNER = 1;
    private static final int LANGUAGE_SPINNER = 2;
    private static final int GENDER_SPINNER = 3;
    /**
     * Host activity captured in onCreate; the listeners and RegisterTask use it for the
     * application context and, on success, as the ActivityDialogListener.
     */
    Activity activity;
    LockableScrollView Register_ScrollView;
    Button submitBtn, cancelBtn, birthdate_btn;
    EditText firstName_txt, lastName_txt, username_txt, password_txt, mail_txt, mobileno_txt;
    Spinner city_txt, language_txt, gender_txt;
    TextView titlelbl, city_lbl, language_lbl, gender_lbl;

    /**
     * Snapshot of the form taken by the submit click on the UI thread; RegisterTask reads these
     * fields from its worker thread, so they are set before the task is executed. city, language
     * and gender hold the selected positions of their spinners, not the item text.
     */
    String firstName, lastName, username, password, mail, birthdate, mobileno, mobileid;
    int city, language, gender;

    String registerurl;


    Calendar calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.register_fragment, container, false);

        // Endpoint read later by RegisterTask.doInBackground; it is set on every view creation.
        registerurl = "https://www.shop.example/registeruser.SVC/JSON/setregisteruser";

        rootView.setBackgroundColor(Color.WHITE);

        Register_ScrollView = (LockableScrollView) rootView.findViewById(R.id.Register_ScrollView01);
        submitBtn = (Button) rootView.findViewById(R.id.reg_submit_btn);
        cancelBtn = (Button) rootView.findViewById(R.id.reg_cancel_btn);

        firstName_txt = (EditText) rootView.findViewById(R.id.reg_firstname_txt);
        lastName_txt = (EditText) rootView.findViewById(R.id.reg_lastname_txt);
        username_txt = (EditText) rootView.findViewById(R.id.reg_username_txt);
        password_txt = (EditText) rootView.findViewById(R.id.reg_pass_txt);
        mail_txt = (EditText) rootView.findViewById(R.id.reg_mail_txt);
        mobileno_txt = (EditText) rootView.findViewById(R.id.reg_mobileno_txt);
        birthdate_btn = (Button) rootView.findViewById(R.id.reg_birth_btn);

        city_txt = (Spinner) rootView.findViewById(R.id.reg_city_txt);
        language_txt = (Spinner) rootView.findViewById(R.id.reg_language_txt);
        gender_txt = (Spinner) rootView.findViewById(R.id.reg_gender_txt);

        titlelbl = (TextView) rootView.findViewById(R.id.register_title);
        city_lbl = (TextView) rootView.findViewById(R.id.city_lbl);
        language_lbl = (TextView) rootView.findViewById(R.id.language_lbl);
        gender_lbl = (TextView) rootView.findViewById(R.id.gender_lbl);

        // Touching a spinner first hides the soft keyboard; returning false leaves the event
        // unconsumed so the spinner still opens its list. The other two spinners repeat this
        // pattern.
        city_txt.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(city_txt.getWindowToken(), 0);
                return false;
            }
        });

        language_txt.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(language_txt.getWindowToken(), 0);
                return false;
            }
        });

        gender_txt.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(gender_txt.getWindowToken(), 0);
                return false;
            }
        });

        // Any language other than Arabic falls back to the English strings; the language list uses
        // the same array in both branches, while the city and gender lists come from
        // language-specific arrays.
        if (AppData.appLanguage == Languages.ARABIC) {
            titlelbl.setText(R.string.Register_AR);
            firstName_txt.setHint(R.string.Firstname_AR);
            lastName_txt.setHint(R.string.Lastname_AR);
            username_txt.setHint(R.string.Username_AR);
            password_txt.setHint(R.string.Password_AR);
            mail_txt.setHint(R.string.mail_AR);
            mobileno_txt.setHint(R.string.MobileNo_AR);
            city_lbl.setText(R.string.City_AR);
            language_lbl.setText(R.string.LanguageReg_AR);
            gender_lbl.setText(R.string.Gender_AR);
            birthdate_btn.setText(R.string.Birthdate_AR);
            cancelBtn.setText(R.string.Cancel_AR);
            submitBtn.setText(R.string.Submit_AR);
            // Each spinner gets an empty hint text and its entries from a string-array resource.
            AddHintToSpinner(CITY_SPINNER, city_txt, "", R.array.arb_cities_array);
            AddHintToSpinner(GENDER_SPINNER, gender_txt, "", R.array.arb_genders_array);
            AddHintToSpinner(LANGUAGE_SPINNER, language_txt, "", R.array.languages_array);
        } else {
            titlelbl.setText(R.string.Register_EN);
            firstName_txt.setHint(R.string.Firstname_EN);
            lastName_txt.setHint(R.string.Lastname_EN);
            username_txt.setHint(R.string.Username_EN);
            password_txt.setHint(R.string.Password_EN);
            mail_txt.setHint(R.string.mail_EN);
            mobileno_txt.setHint(R.string.MobileNo_EN);
            city_lbl.setText(R.string.City_EN);
            language_lbl.setText(R.string.LanguageReg_EN);
            gender_lbl.setText(R.string.Gender_EN);
            birthdate_btn.setText(R.string.Birthdate_EN);
            cancelBtn.setText(R.string.Cancel_EN);
            submitBtn.setText(R.string.Submit_EN);
            AddHintToSpinner(CITY_SPINNER, city_txt, "", R.array.eng_cities_array);
            AddHintToSpinner(GENDER_SPINNER, gender_txt, "", R.array.eng_genders_array);
            AddHintToSpinner(LANGUAGE_SPINNER, language_txt, "", R.array.languages_array);
        }

        calendar = Calendar.getInstance();

        birthdate_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The picker opens on today's date in the device's default time zone.
                Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int selectedYear,
                                          int selectedMonth, int selectedDay) {
                        String year1 = String.valueOf(selectedYear);
                        // DatePicker months count from zero, so 1 is added; parts are not
                        // zero-padded, so picking 5 March 1990 (month 2) labels the button
                        // 1990-3-5, and that label later becomes the submitted birthdate.
                        String month1 = String.valueOf(selectedMonth + 1);
                        String day1 = String.valueOf(selectedDay);
                        birthdate_btn.setText(year1 + "-" + month1 + "-" + day1);
                    }
                };

                DatePickerDialog datePicker = new DatePickerDialog(getContext(), R.style.AppTheme, datePickerListener, cal
                        .get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                        .get(Calendar.DAY_OF_MONTH));
                datePicker.setCancelable(true);
                datePicker.setTitle("Select your birthdate:");

                datePicker.show();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Hides the keyboard, then reads every input at click time so the task sends what
                // is on screen now.
                InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(submitBtn.getWindowToken(), 0);

                firstName = firstName_txt.getText().toString();
                lastName = lastName_txt.getText().toString();
                username = username_txt.getText().toString();
                password = password_txt.getText().toString();
                mail = mail_txt.getText().toString();
                mobileno = mobileno_txt.getText().toString();
                TelephonyManager telephonyManager =
                        (TelephonyManager)activity.getApplicationContext().getSystemService( activity.getApplicationContext().TELEPHONY_SERVICE );
                // getDeviceId requires the phone-state permission at runtime, and without it the
                // call throws a SecurityException before any request is sent.
                mobileid = telephonyManager.getDeviceId();

                // The birthdate is read back from the button label; while no date is picked the
                // label is the localized "Birthdate" caption, and an empty birthdate is sent.
                birthdate = birthdate_btn.getText().toString();
                if (birthdate.equals(getString(R.string.Birthdate_AR)) || birthdate.equals(getString(R.string.Birthdate_EN)))
                    birthdate = "";
                // These indexes refer to positions in the arrays loaded into each spinner, so
                // reordering those arrays changes what is submitted.
                city = city_txt.getSelectedItemPosition();
                language = language_txt.getSelectedItemPosition();
                gender = gender_txt.getSelectedItemPosition();

                RegisterTask registerTask = new RegisterTask();
                // executeParallel uses the thread pool rather than the serial executor, so each
                // tap starts an independent request; the null params are ignored.
                AsyncTaskCompat.executeParallel(registerTask, null, null);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cancelBtn.getWindowToken(), 0);
                // Pops the back stack at once, returning to the screen that pushed this form
                // without sending anything.
                getFragmentManager().popBackStackImmediate();
            }
        });

        return rootView;
    }

    /**
     * Reads the stream to the end and joins its lines without their line breaks, so a body of 42
     * followed by a newline becomes "42", which lets the digits-only check in onPostExecute pass.
     * The stream is closed even if reading throws, and the exception then propagates to the
     * caller.
     */
    private static String convertInputStreamToString(InputStream inputStream)
            throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                inputStream));
        String line = "";
        String result = "";
        try {
            while ((line = bufferedReader.readLine()) != null)
                result += line;
        } finally {
            inputStream.close();
        }
        return result;
    }

    void OnSpinnerSelectItem(int type, int position, String itemAtPosition) {

    }


    /**
     * Posts the Register as a UTF-8 JSON object with one key per field and returns the response
     * body as text. Any exception, including a network failure, is logged and leaves the result
     * empty; a missing response stream yields the literal Did not work! text, and both fail the
     * digits-only check in onPostExecute. The connection manager is shut down in finally, so each
     * call builds and discards its own client. It blocks on network I/O and is called from
     * RegisterTask.doInBackground.
     */
    public String SubmitRegister(String urlString, Register registerinfo) {
        String result = "";
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost(urlString);
            JSONObject jsonObject = new JSONObject();
            // Each key is added once, so accumulate behaves like put and every value stays single
            // rather than becoming a JSON array.
            jsonObject.accumulate("FirstName", registerinfo.getFirstName());
            jsonObject.accumulate("LastName", registerinfo.getLastName());
            jsonObject.accumulate("Username", registerinfo.getUsername());
            jsonObject.accumulate("Password", registerinfo.getPassword());
            jsonObject.accumulate("Email", registerinfo.getEmail());
            jsonObject.accumulate("MobileNumber", registerinfo.getMobileNumber());
            jsonObject.accumulate("MobileIdentity", registerinfo.getMobileIdentity());
            jsonObject.accumulate("Birthdate", registerinfo.getBirthdate());
            jsonObject.accumulate("City", registerinfo.getCity());
            jsonObject.accumulate("Language", registerinfo.getLanguage());
            jsonObject.accumulate("Gender", registerinfo.getGender());
            String json = jsonObject.toString();
            StringEntity se = new StringEntity(json, "UTF-8");
            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse httpResponse = httpclient.execute(httpPost);
            InputStream inputStream = httpResponse.getEntity().getContent();
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";
        } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        Log.d("InputStream", result);
        return result;
    }

    /**
     * Wraps the spinner in a HintSpinner backed by a HintAdapter over the array resource, and
     * routes each selection to OnSpinnerSelectItem tagged with the given type; init() is called
     * last, after the adapter and callback are in place.
     */
    void AddHintToSpinner(int type, Spinner spinner, String hint, int resourceList) {
        List<String> entries = Arrays.asList(getResources().getStringArray(resourceList));
        // Copied into a final local so the anonymous callback can capture it.
        final int spinnerType = type;
        HintSpinner<String> hintSpinner = new HintSpinner<>(
                spinner,
                new HintAdapter<>(activity.getApplicationContext(), hint, entries),
                new HintSpinner.Callback<String>() {
                    @Override
                    public void onItemSelected(int position, String itemAtPosition) {
                        OnSpinnerSelectItem(spinnerType, position, itemAtPosition);
                    }
                });

        hintSpinner.init();
    }

    /**
     * Runs one submission in three steps: a progress dialog on the UI thread, the HTTP post on a
     * worker thread, then result handling back on the UI thread, where the fragment's activity and
     * fragment manager are used.
     */
    private class RegisterTask extends AsyncTask<String, Void, String> {
        // Each submission keeps its own dialog and submitted values.
        ProgressDialog pDialog;
        Register register;

        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before sending http request
            pDialog = new ProgressDialog(getContext());
            if (AppData.appLanguage == Languages.ARABIC)
                pDialog.setMessage(getResources().getString(R.string.PleaseWaitAR));
            else
                pDialog.setMessage(getResources().getString(R.string.PleaseWaitEN));
            pDialog.setIndeterminate(false);
            // The user can dismiss the cancelable dialog, but no listener cancels the task, so the
            // request still completes and onPostExecute still runs.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... urls) {
            // Kept in the task's field so onPostExecute can read the username that was actually
            // submitted.
            register = new Register();
            register.setFirstName(firstName);
            register.setLastName(lastName);
            register.setUsername(username);
            register.setPassword(password);
            register.setEmail(mail);
            register.setMobileNumber(mobileno);
            register.setMobileIdentity(mobileid);
            register.setBirthdate(birthdate);
            register.setCity(city);
            register.setLanguage(language);
            register.setGender(gender);
            // The URL comes from registerurl rather than the urls argument.
            return SubmitRegister(registerurl, register);
        }

        protected void onPostExecute(String result) {
            // The dialog is dismissed first, whichever branch follows.
            pDialog.dismiss();
            // Only a plain decimal user id counts as success; "-1", an empty body (the request
            // failed) or any other text takes the failure branch.
            if(!result.matches("\\d+"))
            {
                // After a failed registration any previously stored user info is removed, so no
                // stored user remains.
                SaveSharedPreference spf = new SaveSharedPreference();
                spf.removeUserInfo(activity.getApplicationContext());
                Toast.makeText(activity.getApplicationContext(), "NOT successful!!", Toast.LENGTH_LONG).show();
            }
            else
            {
                // The new id is saved with the submitted username and current app language, then
                // read back from preferences for the toast and the result code.
                SaveSharedPreference spf = new SaveSharedPreference();
                UserInfo userInfo=new UserInfo();
                userInfo.setUserId(result);
                userInfo.setUserName(register.getUsername());
                userInfo.setAppLanguage(AppData.appLanguage);
                spf.setUserInfo(activity.getApplicationContext(),userInfo);
                Toast.makeText(activity.getApplicationContext(), "Logged In : " + spf.getUserInfo(activity.getApplicationContext()).getUserId(), Toast.LENGTH_LONG).show();
                // Only a target fragment set on this fragment is notified; it receives the target
                // request code and the activity's own intent as data.
                if (getTargetFragment() != null) {
                    // The stored user id, a plain decimal id such as "42", is parsed as an int and
                    // passed as the result code.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Integer.parseInt(spf.getUserInfo(activity.getApplicationContext()).getUserId()), activity.getIntent());
                }
                ((ActivityDialogListener) activity).OnFinishLogin(1,"","");
                // On success this fragment removes itself from the back stack right away, unless
                // the user has already left the form.
                if (isAdded())
                    getFragmentManager().popBackStackImmediate();
            }
        }
    }

}
