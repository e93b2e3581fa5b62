/*
 * Collects a name, email and password, checks them in a fixed order, and posts them with the
 * stored IMEI code to registration.php. The click handler stops at the first failed check with a
 * field error or an alert, and calls register_webservice_called only when every check passes. That
 * method builds the request map and hands the reply to a callback, which branches on StatusCode.
 * Success opens Confirmation_Screen and finishes this screen, Fail shows the server's
 * ErrorMessage, and any other status reports a server issue. A null reply is treated as a lost
 * connection.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gc.materialdesign.views.ButtonRectangle;

import java.util.HashMap;

import quanevel.constants.Application_Constants;
import quanevel.jsonparser.AsyncTaskInterface;
import quanevel.jsonparser.AsyncTaskUtility;
import quanevel.utility.CommonCode;
import quanevel.utility.Shared_Preferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile form (name, email, password) posted to registration.php. On success the server mails a
 * verification code and Confirmation_Screen opens.
 */
public class Register_Screen extends ActionBarActivity {
    private Context context;
    /**
     * Rebuilt on each request, so values from an earlier attempt are never posted again.
     */
    private HashMap<String, String> hashmap;
    private EditText et_name, et_emailid, et_password;
    private CommonCode commonCode;
    private ButtonRectangle btn_register;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_screen);
        context = this;
        commonCode = new CommonCode(context);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("PROFILE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        et_name = (EditText) findViewById(R.id.et_name);
        et_emailid = (EditText) findViewById(R.id.et_emailid);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_register = (ButtonRectangle) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed. A field holding only spaces counts as empty, and leading or
                // trailing spaces are not part of the posted password.
                String name = et_name.getText().toString().trim();
                String email = et_emailid.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // Same order as Login_Screen, with the name checked first; only the first
                // failing check is reported.
                if (name.length() == 0) {
                    et_name.setError("Enter Name");
                } else if (email.length() == 0) {
                    et_emailid.setError("Enter Email ");
                } else if (password.length() == 0) {
                    et_password.setError("Enter password");
                } else if (!commonCode.checkEmailValidOrNot(email)) {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error ")
                            .setContentText("Please Enter Valid Email-id")
                            .setConfirmText("ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                } else if (password.length() < 5) {
                    et_password.setError("Password must be greater than 5 characters");
                } else if (password.length() > 12) {
                    et_password.setError("Password must be less than or equal to 12 characters");
                } else {
                    // The IMEI code is read with a null default, so the request map holds null for
                    // imei_code if nothing was stored under IMEI_CODE.
                    register_webservice_called(Shared_Preferences.readString(context, Shared_Preferences.IMEI_CODE, null), name, email, password);
                }
            }
        });
    }

    /**
     * Posts the profile to registration.php and handles the reply as Login_Screen does.
     */
    private void register_webservice_called(String imei_code, String name, String email_id, String password) {
        hashmap = new HashMap<String, String>();
        hashmap.put("imei_code", imei_code);
        hashmap.put("name", name);
        hashmap.put("email", email_id);
        hashmap.put("password", password);
        // The reply is handled in the callback below, not when this call returns. The form stays
        // on screen until the callback acts.
        new AsyncTaskUtility(context, hashmap, Application_Constants.WEBSERVICE_URL + "registration.php", "").getJSONResponse(new AsyncTaskInterface() {
            @Override
            public void getJSONObjectFromAsynTask(JSONObject json) {
                try {
                    if (json != null) {
                        // StatusCode is compared ignoring case, so "success" or "SUCCESS" also
                        // count. A missing StatusCode or ErrorMessage key throws JSONException,
                        // which is only logged, so the user sees no dialog.
                        if (json.getString("StatusCode").equalsIgnoreCase("Success")) {
                            Toast.makeText(context, "Verification code sent on your Email id", Toast.LENGTH_LONG).show();
                            // Finishing after starting Confirmation_Screen takes this form off the
                            // back stack, so it is not shown again after confirmation.
                            startActivity(new Intent(context, Confirmation_Screen.class));
                            finish();
                        } else if (json.getString("StatusCode").equalsIgnoreCase("Fail")) {
                            commonCode.single_button_dialog(context, "Error", json.getString("ErrorMessage"), "OK");
                        } else {
                            commonCode.single_button_dialog(context, "Error", "Server Issue", "OK");
                        }
                    } else {
                        commonCode.single_button_dialog(context, "Internet Issue", "Please check your internet connection", "OK");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Callers that stay open (Home_Screen, Event_Activity) are returned to.
        finish();
    }
}
