/*
 * Shows a login dialog, sends the typed name and password on a background task, and acts on the
 * reply. A click on Login starts LoginTask. Its reply comes back on the main thread in
 * onPostExecute, which does one of two things: it shows a failure toast and keeps the dialog open,
 * or it saves the user to shared preferences, tells the host activity and any target fragment, and
 * dismisses. Register and Cancel close the dialog without sending a request.
 */
package com.garlano.yallaasouq.Fragments;

import android.app.Activity;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.os.AsyncTaskCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Utils.SaveSharedPreference;
import com.garlano.yallaasouq.Classes.Utils.UserInfo;
import com.garlano.yallaasouq.Interfaces.ActivityDialogListener;
import com.garlano.yallaasouq.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Login dialog. The body of the login answer is the user id, or -1 when refused. The host activity
 * must implement ActivityDialogListener.
 */
public class Login_Fragment extends DialogFragment {

    static final String LOGIN_URL = "https://www.shop.example/loginuser.SVC/JSON/setloginuser";

    EditText username_txt, password_txt;
    Button loginBtn, registerBtn, cancelBtn;
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // The width is the display width less 100 pixels, so a 1080-pixel-wide display gives a
        // 980-pixel dialog. The height follows the content.
        getDialog().getWindow().setLayout(size.x - 100, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_fragment, container, false);
        username_txt = (EditText) rootView.findViewById(R.id.login_username_txt);
        password_txt = (EditText) rootView.findViewById(R.id.login_pass_txt);
        loginBtn = (Button) rootView.findViewById(R.id.login_btn);
        registerBtn = (Button) rootView.findViewById(R.id.login_register_btn);
        cancelBtn = (Button) rootView.findViewById(R.id.login_cancel_btn);

        // Every label has an _AR and an _EN resource, and any language other than ARABIC gets the
        // English one.
        boolean arabic = AppData.appLanguage == Languages.ARABIC;
        username_txt.setHint(arabic ? R.string.Username_AR : R.string.Username_EN);
        password_txt.setHint(arabic ? R.string.Password_AR : R.string.Password_EN);
        loginBtn.setText(arabic ? R.string.Login_AR : R.string.Login_EN);
        registerBtn.setText(arabic ? R.string.Register_AR : R.string.Register_EN);
        cancelBtn.setText(arabic ? R.string.Cancel_AR : R.string.Cancel_EN);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts its own task on the parallel executor, with the field values
                // as params[0] and params[1]. The fields are read here, on the main thread.
                AsyncTaskCompat.executeParallel(new LoginTask(),
                        username_txt.getText().toString(), password_txt.getText().toString());
            }
        });
        // The host gets code 2 from this button and code 1 after a successful login.
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityDialogListener) activity).OnFinishLogin(2, "", "");
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Posts {"Username","Password"} and answers the body, or "-1" when the request fails.
     */
    private class LoginTask extends AsyncTask<String, Void, String> {
        /**
         * Set in doInBackground so that onPostExecute stores the name that was sent, even if the
         * field has been edited since.
         */
        String username;

        @Override
        protected String doInBackground(String... params) {
            username = params[0];
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Username", params[0]);
                jsonObject.put("Password", params[1]);
                HttpPost httpPost = new HttpPost(LOGIN_URL);
                httpPost.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json");
                HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
                // An HTTP error status does not throw here. Its body is returned like any other
                // and judged in onPostExecute, and trimming keeps a trailing newline out of the
                // user id.
                return EntityUtils.toString(httpResponse.getEntity()).trim();
            } catch (Exception e) {
                // Any exception, from building the JSON to reading the body, becomes "-1", so it
                // is handled exactly like a refused login.
                return "-1";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog may have been dismissed while the request ran. Without this check, the
            // toast, the preference write and dismiss would run on a detached fragment.
            if (!isAdded()) {
                return;
            }
            // On failure the dialog stays open with its fields filled, ready for another try. Any
            // other body, numeric or not, is taken as the user id.
            if (result.equals("-1") || result.equals("")) {
                Toast.makeText(activity, AppData.appLanguage == Languages.ARABIC ? R.string.LoginFailed_AR : R.string.LoginFailed_EN, Toast.LENGTH_LONG).show();
                return;
            }
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(result);
            userInfo.setUserName(username);
            userInfo.setAppLanguage(AppData.appLanguage);
            // The password is not saved. Only the id, the name that was sent and the current app
            // language are saved.
            SaveSharedPreference.setUserInfo(activity.getApplicationContext(), userInfo);
            ((ActivityDialogListener) activity).OnFinishLogin(1, "", "");
            // Present only if the opener called setTargetFragment. That fragment gets RESULT_OK,
            // no Intent, and its own request code.
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
            }
            dismiss();
        }
    }
}
