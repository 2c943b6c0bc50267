/*
 * Logs a field user in, or skips straight to the tabbed dashboard when a stored user id and sales
 * flag already exist. onCreate checks the app's private preferences first. When it does not
 * redirect, it shows the login form, asks for camera, storage and location permissions in
 * sequence, and wires the login button and the forgot-password link. The login and reset flows
 * both validate input, check connectivity, show the shared progress dialog and post a form through
 * the app-wide Volley queue, and every reply or error path dismisses that dialog. A successful
 * login sends the device token, stores the user's profile and module flags, and opens the
 * dashboard.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.BroadcastManager;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.notification.SharedPrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, but only the login button is registered with it; the
 * forgot-password link uses a separate anonymous listener.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * SaleV holds the stored "saleLog" value read at launch; SaleLog and UserType hold the
     * "salesdashboard" and "user_type" values from the latest login reply before they are saved.
     */
    String SaleV, SaleLog, UserType;
    AppCompatButton button;
    /**
     * user_id is loaded from the "id" preference in onCreate; 0, the default when nothing is
     * stored, means no user is logged in.
     */
    int user_id = 0, client_id;
    /**
     * settings and editor point at the separate "PREFS_NAME" file, not the Constants.appName file
     * that holds the login data.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Shared by the login and reset flows. It is created only when null, and every reply or error
     * path dismisses it and sets it back to null so the next request builds a new one.
     */
    ProgressDialog progressDialog;
    public static final String MY_PREFS = "user";
    String value, val;
    /**
     * Same key as the "id" entry that onCreate reads and the login reply writes, so both sides
     * must keep using this name.
     */
    public static final String USER_ID = "id";
    public static final String USER_NAME = "name";
    public static final String CLIENT_ID = "client_id";
    /**
     * The reply's "ring_fence_distance" value is stored under this key, whose name differs from
     * the server field.
     */
    public static final String RING_REFERENCE_DISTANCE = "ring_reference_distance";
    public static final String MANAGER = "manager";
    public static final String CLIENT_URL = "client_url";
    public static final String DEFAULT_IMAGE = "default_image";
    /**
     * LOCATIONS through NOTIFICATION serve twice: as the field names read from the first
     * "client_array" entry of the login reply and as the preference keys those values are saved
     * under.
     */
    public static final String LOCATIONS = "locations";
    public static final String CALENDAR = "calendar";
    public static final String TASKS = "tasks";
    public static final String FORMS = "forms";
    public static final String CONTENT_LIBRARY = "content_library";
    public static final String WEB_LINK = "web_links";
    public static final String SALES = "sales";
    public static final String NOTIFICATION = "notifications";
    /**
     * The Volley getParams overrides read these fields to fill the request body, so they must hold
     * the values entered for the current request.
     */
    String username = "", forgotusername = "";
    String password = "";
    EditText userNameEditText, passwordEditText;
    TextView link_signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // This is the same file and mode the login handler writes to, so a completed earlier
            // login makes user_id positive here.
            SharedPreferences pref = getApplicationContext().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            user_id = pref.getInt(USER_ID, 0);
            settings = getSharedPreferences("PREFS_NAME", 0);
            editor = settings.edit();
            // The redirect happens only when a user id is stored, and SaleV then decides. The
            // default "null" text, or any value other than "0" or "1", falls through to the login
            // form.
            if (user_id > 0) {
                try {
                    SaleV = pref.getString("saleLog", "null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // "1" and "0" take identical steps: an explicit broadcast to BroadcastManager, the
                // dashboard, then finish.
                if (SaleV.equals("1")) {
                    Log.e("if in dash:", "onlydash" + SaleV);
                    // The intent names the receiver class, so only BroadcastManager in this app
                    // receives it.
                    sendBroadcast(new Intent(getApplicationContext(), BroadcastManager.class));
                    startActivity(new Intent(getApplicationContext(), DashBoardWithTabsActivity.class));
                    // finish() does not return from onCreate, so the return skips the setup below.
                    finish();
                    return;

                } else if (SaleV.equals("0")) {
                    sendBroadcast(new Intent(getApplicationContext(), BroadcastManager.class));
                    startActivity(new Intent(getApplicationContext(), DashBoardWithTabsActivity.class));
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            // A failure during the redirect check is only printed, and execution continues with
            // the login form setup.
            e.printStackTrace();
        }
        // The layout is set only after the redirect check, so the setup below runs only when no
        // redirect was started.
        setContentView(R.layout.activity_main);
        try {
            // A failure here is only logged, so the login screen still loads.
            CommonFunctions.updateAndroidSecurityProvider(getApplicationContext());
        } catch (Exception ex) {
            Log.e("Login", "onCreate: " + ex.toString());
        }

        // Reads "key" from the PREFS_NAME file and copies it to "key1". When "key" is absent,
        // "key1" receives the text "not defined". commit writes synchronously before the
        // permission checks start.
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        editor.putString("key1", val);
        editor.commit();

        // Camera and external storage are requested together under request code 200, which
        // onRequestPermissionsResult matches.
        String[] appPerm = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Runtime checks apply from Android M on, and only the camera grant is tested. If the
        // camera is already granted, storage is not requested and the location check runs at once.
        // If it is missing, the location check waits for the permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(appPerm[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(appPerm, 200);
            } else {
                checkForLocationPermission();
            }
        } else {
            // Below M there is no runtime prompt for camera and storage, so the location check
            // runs directly.
            checkForLocationPermission();
        }

        displayFirebaseRegId();

        // Getting references of all the EditText and the TextView
        userNameEditText = (EditText) findViewById(R.id.input_emil);
        passwordEditText = (EditText) findViewById(R.id.input_password);
        link_signup = (TextView) findViewById(R.id.link_signup);

        // Setting font to all EditText
        Typeface tfu = Typeface.createFromAsset(getAssets(),
                "OpenSans-Light.ttf");
        // Both fields share the OpenSans-Light face loaded from the app's assets; createFromAsset
        // throws if that asset is missing.
        userNameEditText.setTypeface(tfu);
        passwordEditText.setTypeface(tfu);


        // Setting the click listeners
        button = (AppCompatButton) findViewById(R.id.btn_login);
        // Login button taps go to onClick, which dispatches by view id.
        button.setOnClickListener(this);
        link_signup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                forgotPasswordFunctionality();
            }
        });


    }


    /**
     * Builds and shows the reset dialog. Cancel closes it and hides the keyboard. Submit validates
     * the email, checks connectivity and may start the request, then closes the dialog in every
     * non-empty case, whatever the connection result.
     */
    private void forgotPasswordFunctionality() {
        AlertDialog.Builder alertdailog = new AlertDialog.Builder(this, R.style.question_dialog);
        final LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because AlertDialog supplies its own container through
        // setView.
        final View forgot_dailog = inflater.inflate(R.layout.forgot_password_alertdialog, null);
        alertdailog.setView(forgot_dailog);

        Button cancel = (Button) forgot_dailog.findViewById(R.id.cancel_forgot_password);
        Button submit = (Button) forgot_dailog.findViewById(R.id.submit_forgot_password);
        final EditText emailEdittextinforgot = (EditText) forgot_dailog.findViewById(R.id.email_edittext);

        final AlertDialog alertDialogForgot;
        alertDialogForgot = alertdailog.create();
        alertDialogForgot.setTitle("Forgot Password");
        alertDialogForgot.getWindow().setTitleColor(getResources().getColor(R.color.primary_darker));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // cancel dismisses the dialog; the keyboard is hidden separately because it was
                // forced open when the dialog appeared.
                alertDialogForgot.cancel();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(emailEdittextinforgot.getWindowToken(), 0);

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stored in a field, not a local, because getParams in forgotPasswordCallingServer
                // reads forgotusername when the request body is built.
                forgotusername = emailEdittextinforgot.getText().toString();

                // An empty entry shows a "User Name Required!" alert and leaves the reset dialog
                // open so the user can type again.
                if (forgotusername.length() == 0 || forgotusername.equals("")) {

                    AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
                    builder2.setMessage("User Name Required!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog dialog1 = builder2.create();
                    dialog1.show();

                    Button messageText = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
                    // getButton returns the button only after show, so the color is applied to the
                    // dialog once it is displayed.
                    messageText.setTextColor(getResources().getColor(R.color.primary_darker));

                } else {


                    // There are three outcomes. With no connection, an alert is shown. A fast
                    // connection sends the request. When NetworkConnectivity.isConnectedFast
                    // returns false, a slow-connection alert appears and nothing is sent.
                    if (!NetworkConnectivity.isConnected(MainActivity.this)) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
                        builder2.setMessage("No Internet Connection")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }

                                });
                        AlertDialog alert = builder2.create();
                        alert.show();

                        Button messageText = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        messageText.setTextColor(getResources().getColor(R.color.primary_darker));

                    } else if (NetworkConnectivity.isConnectedFast(MainActivity.this)) {

                        // A spinner still held from an earlier request is reused rather than
                        // stacked. show runs before the setters, so the title, message and
                        // drawable are applied to a dialog already on screen.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.show();
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Please Wait");

                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                        }
                        // This only queues the request; the reply arrives later on the main thread
                        // through the listeners.
                        forgotPasswordCallingServer();
                    } else {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
                        builder2.setMessage("NetWork Connection Slow to Login")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder2.create();
                        alert.show();

                        Button messageText = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        messageText.setTextColor(getResources().getColor(R.color.primary_darker));

                    }


                    // Runs after every connectivity branch, so the reset dialog closes even when
                    // the request was not sent.
                    alertDialogForgot.cancel();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(emailEdittextinforgot.getWindowToken(), 0);

                }
            }
        });

        alertDialogForgot.show();

        // Forces the soft keyboard open so the email field can be typed into at once.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Posts the entered email to Constants.KforgotPassword and acts on the reply's status field.
     * "fail" means the address is unknown, "duplicate" means it matches accounts on more than one
     * backend, and any other value counts as success.
     */
    private void forgotPasswordCallingServer() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KforgotPassword,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Response:", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // If the status key is missing, getString throws. The catch below then
                            // clears the spinner and says the reset failed.
                            String strstatus = jsonObject.getString(Constants.RESPONSE_STATUS);
                            // Every status, including "fail" and "duplicate", clears the spinner
                            // here before showing its own alert.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            // equalsIgnoreCase means "FAIL" or "Fail" match too.
                            if (strstatus.equalsIgnoreCase("fail")) {
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
                                builder2.setMessage("Email address not recognized")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog dialog1 = builder2.create();
                                dialog1.show();

                                Button messageText = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
                                messageText.setTextColor(getResources().getColor(R.color.primary_darker));
                            } else if (strstatus.equalsIgnoreCase("duplicate")) {
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
                                builder2.setMessage("Cannot reset password due to same email address across multiple Backends")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog dialog1 = builder2.create();
                                dialog1.show();

                                Button messageText = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
                                messageText.setTextColor(getResources().getColor(R.color.primary_darker));

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setMessage("Your password has been emailed to email address.")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Starting a new MainActivity and finishing this one
                                                // returns the user to a fresh login screen; with no
                                                // stored user id, its onCreate does not redirect.
                                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();

                                Button messageText = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                messageText.setTextColor(getResources().getColor(R.color.primary_darker));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            Toast.makeText(MainActivity.this, "Password reset failed. Please try again.", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley calls this for timeouts, connection failures and non-2xx replies.
                        // The spinner is cleared before the alert appears.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
                        builder2.setMessage("Could Not Connected to Server")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder2.create();
                        alert.show();

                        Button messageText = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        messageText.setTextColor(getResources().getColor(R.color.primary_darker));

                        VolleyLog.e("Error.Response", error.getMessage());

                    }
                }
        ) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", String.valueOf(forgotusername));
                return params;
            }
        };

        // The request goes onto the application-wide queue and no reference is kept here.
        ApplicationController.getInstance().addToRequestQueue(postRequest);

    }


    @Override
    public void onClick(View v) {

        // Only R.id.btn_login is handled; a tap from any other view registered with this listener
        // does nothing.
        switch (v.getId()) {
            case R.id.btn_login:
                loginFunctionality();
                break;

        }
    }

    /**
     * Checks the user name and then the password, and each empty field stops the flow with its own
     * alert. It then checks connectivity and posts email and password to Constants.KLogin. Any
     * reply whose status is not "fail" is treated as a login: the device token is sent, the
     * profile is saved and the dashboard opens.
     */
    public void loginFunctionality() {

        username = userNameEditText.getText().toString();
        password = passwordEditText.getText().toString();

        // The user name is checked first, so with both fields empty only "User Name Required!"
        // appears.
        if (username.length() == 0 || username.equals("")) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
            builder2.setMessage("User Name Required!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog dialog1 = builder2.create();
            dialog1.show();

            Button messageText = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
            messageText.setTextColor(getResources().getColor(R.color.primary_darker));

        } else if (password.length() == 0 || password.equals("")) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
            builder2.setMessage("Password Required!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog dialog1 = builder2.create();
            dialog1.show();

            Button messageText = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
            messageText.setTextColor(getResources().getColor(R.color.primary_darker));
        } else {
            // Same three-way connectivity decision as the reset flow: no connection and slow
            // connection each show an alert and send nothing.
            if (!NetworkConnectivity.isConnected(this)) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setMessage("No Internet Connection")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }

                        });
                AlertDialog alert = builder2.create();
                alert.show();

                Button messageText = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                messageText.setTextColor(getResources().getColor(R.color.primary_darker));

            } else if (NetworkConnectivity.isConnectedFast(this)) {

                // Created once and reused while an earlier spinner is still held; the reply
                // listeners null it again.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                }


                StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.KLogin,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("Response:", response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A missing status key throws JSONException, and the catch
                                    // turns it into a "Login failed" toast after clearing the
                                    // spinner.
                                    String strstatus = jsonObject.getString(Constants.RESPONSE_STATUS);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }

                                    // Only "fail", in any letter case, is rejected; every other
                                    // status enters the success branch and must then carry all the
                                    // fields read below.
                                    if (strstatus.equalsIgnoreCase("fail")) {
                                        AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
                                        builder2.setMessage("Username and Password does not match!")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                });
                                        AlertDialog dialog1 = builder2.create();
                                        dialog1.show();

                                        Button messageText = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
                                        messageText.setTextColor(getResources().getColor(R.color.primary_darker));
                                    } else {

                                        // This local shadows the user_id field, which keeps its
                                        // value from onCreate. The token request is queued before
                                        // the profile is saved, so it goes out even if a later
                                        // field is missing.
                                        int user_id=Integer.parseInt(jsonObject.getString("user_id"));

                                        insertToken(user_id);


                                        // Written to the same Constants.appName file that onCreate
                                        // reads at the next launch, which is what lets later
                                        // launches skip the login form.
                                        SharedPreferences prefs = getApplicationContext().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                                        // This local editor shadows the PREFS_NAME editor field,
                                        // so every key below goes to the Constants.appName file.
                                        SharedPreferences.Editor editor = prefs.edit();

                                        editor.putString("manager", jsonObject.getString("manager"));
                                        SaleLog = jsonObject.getString("salesdashboard");
                                        UserType = jsonObject.getString("user_type");
                                        // The raw "salesdashboard" text is stored unchanged
                                        // because onCreate compares it exactly with "0" and "1".
                                        editor.putString("saleLog", SaleLog);
                                        editor.putString("usertype", UserType);
                                        editor.putString("login", "login");

                                        editor.putString("name", jsonObject.getString("user_name"));
                                        // "id" is the USER_ID key. Storing a positive value here
                                        // makes onCreate redirect on later launches, as long as
                                        // "saleLog" is "0" or "1".
                                        editor.putInt("id", Integer.parseInt(jsonObject.getString("user_id")));
                                        editor.putInt("client_id", Integer.parseInt(jsonObject.getString("client_id")));

                                        // getString throws on a missing key, but an empty value
                                        // skips the put, so a distance, URL or image stored by an
                                        // earlier login stays in place.
                                        if (!jsonObject.getString("ring_fence_distance").equals("")) {
                                            editor.putInt(RING_REFERENCE_DISTANCE, Integer.parseInt(jsonObject.getString("ring_fence_distance")));
                                        }

                                        if (!jsonObject.getString("client_url").equals("")) {
                                            editor.putString("client_url", jsonObject.getString("client_url"));
                                        }

                                        if (!jsonObject.getString("default_image").equals("")) {
                                            editor.putString("default_image", jsonObject.getString("default_image"));
                                        }

                                        // Only the first client entry is used. An empty array
                                        // throws JSONException before commit(), so none of the
                                        // editor's changes are saved and the catch below says the
                                        // login failed.
                                        JSONArray jArray = jsonObject.getJSONArray("client_array");
                                        // Each module flag is saved as the text the server sent
                                        // for it.
                                        editor.putString(LOCATIONS, jArray.getJSONObject(0).getString(LOCATIONS));
                                        editor.putString(CALENDAR, jArray.getJSONObject(0).getString(CALENDAR));
                                        editor.putString(TASKS, jArray.getJSONObject(0).getString(TASKS));
                                        editor.putString(FORMS, jArray.getJSONObject(0).getString(FORMS));
                                        editor.putString(CONTENT_LIBRARY, jArray.getJSONObject(0).getString(CONTENT_LIBRARY));
                                        editor.putString(WEB_LINK, jArray.getJSONObject(0).getString(WEB_LINK));
                                        editor.putString(SALES, jArray.getJSONObject(0).getString(SALES));
                                        editor.putString(NOTIFICATION, jArray.getJSONObject(0).getString(NOTIFICATION));

                                        // commit runs only after every field above has been read,
                                        // so a missing field or bad number discards all of this
                                        // reply's changes.
                                        editor.commit();

                                        // Both values open the dashboard the same way. Any other
                                        // "salesdashboard" value keeps the user on this screen
                                        // with the data saved and no navigation. The next launch
                                        // shows the login form again, because onCreate redirects
                                        // only on "0" or "1".
                                        if (SaleLog.equals("0")) {
                                            sendBroadcast(new Intent(getApplicationContext(), BroadcastManager.class));
                                            Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else if (SaleLog.equals("1")) {

                                            sendBroadcast(new Intent(getApplicationContext(), BroadcastManager.class));
                                            Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    Toast.makeText(MainActivity.this, "Login failed. Please try again.", Toast.LENGTH_LONG).show();
                                }

                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Mirrors the reset flow's error path: the shared spinner is
                                // cleared, then a server alert is shown.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }

                                AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
                                builder2.setMessage("Could Not Connected to Server")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder2.create();
                                alert.show();

                                Button messageText = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                messageText.setTextColor(getResources().getColor(R.color.primary_darker));

                                VolleyLog.e("Error.Response", error.getMessage());

                            }
                        }
                ) {


                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("email", String.valueOf(username));
                        params.put("password", String.valueOf(password));
                        return params;
                    }
                };

                // The listeners above run on the main thread when the reply arrives.
                ApplicationController.getInstance().addToRequestQueue(postRequest);
            } else {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setMessage("NetWork Connection Slow to Login")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder2.create();
                alert.show();

                Button messageText = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                messageText.setTextColor(getResources().getColor(R.color.primary_darker));

            }
        }


    }


    private void displayFirebaseRegId() {
    }


    /*insert token*/

    private void insertToken(final int user_id) {

        // Registers the device token for the given user at Constants.Kinsert_token. The outcome
        // only produces a short toast or a log entry, and the login goes on without waiting for
        // it.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.Kinsert_token,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("Response:", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String strstatus = jsonObject.getString(Constants.RESPONSE_STATUS);
                            if (strstatus.equalsIgnoreCase("fail")) {
                                Toast.makeText(MainActivity.this, "Toaken Insertion fail", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(MainActivity.this, "Toaken Insertion success", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks the status is only printed, and no
                            // toast appears.
                            e.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network failures are only logged; the user sees nothing.
                        VolleyLog.e("Error.Response", error.getMessage());

                    }
                }
        ) {


            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // The token is read from SharedPrefManager when the body is built; if the getter
                // returns null, String.valueOf sends the text "null".
                params.put("token", String.valueOf(SharedPrefManager.getInstance(MainActivity.this).getDeviceToken()));
                // This is the parameter taken from the login reply, not the activity's user_id
                // field.
                params.put("user_id", String.valueOf(user_id));
                params.put("device_type", "android");
                return params;
            }
        };

        ApplicationController.getInstance().addToRequestQueue(postRequest);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Handles only the camera and storage request, code 200. Any non-empty result, granted or
     * denied, moves on to the location check. An empty result, which the platform delivers when
     * the request is interrupted, ends the chain.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        if (requestCode == 200) {
            if (grantResults.length > 0) {
                checkForLocationPermission();
            }
        }

    }

    /**
     * Does nothing when fine location is already granted. Otherwise it shows a non-cancelable
     * explanation, and the system request with code 1011 is made only after OK is tapped. That
     * code is not matched in onRequestPermissionsResult, so the grant result is not acted on here.
     */
    private void checkForLocationPermission() {

        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Background Location Access");
            builder.setMessage("Geo Rep collects location data to enable tracking your check-in at locations and calculate distance traveled even when the app is not in use.\n" +
                    "\n" +
                    "\n" +
                    "This data is available on your client web portal for reporting purposes.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ActivityCompat lets this call run on versions below M as well.
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1011);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
