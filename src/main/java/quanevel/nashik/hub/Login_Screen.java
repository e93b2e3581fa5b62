/*
 * Signs a user in with email and password, or moves to the registration or confirmation screens.
 * The login button checks the fields in this order: empty email, empty password, email format,
 * then password length. Only when all checks pass does it post the stored IMEI code and the
 * credentials to the login endpoint. The response callback stores the returned user ID and email
 * in shared preferences and opens the photo screen, or shows an error dialog. A second request
 * method follows the same flow against the Google login endpoint, sending a social ID and a name.
 * Both request methods replace the shared hashmap field each time they are called.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class Login_Screen extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Replaced with a new map on every request, so each call builds only its own parameters.
     */
    private HashMap<String, String> hashmap;
    private EditText et_emailid,et_password;
    private CommonCode commonCode;
    private ButtonRectangle btn_facebook_login,btn_googleplus_login,btn_login,btn_register,btn_confirm;
    private boolean mSignInClicked;
    /**
     * Request code compared against in onActivityResult.
     */
    private static final int RC_SIGN_IN = 0;
    private boolean mIntentInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login__screen);
        context=this;
        commonCode=new CommonCode(context);

        et_emailid=(EditText)findViewById(R.id.et_emailid);
        et_password=(EditText)findViewById(R.id.et_password);
        btn_login=(ButtonRectangle)findViewById(R.id.btn_login);
        btn_googleplus_login=(ButtonRectangle)findViewById(R.id.btn_googleplus_login);
        btn_register=(ButtonRectangle)findViewById(R.id.btn_register);
        btn_confirm=(ButtonRectangle)findViewById(R.id.btn_confirm);
        // Checks connectivity before starting the sign-in task; without a connection, only a toast
        // is shown.
        btn_googleplus_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_googleplus_login) {
                    if (commonCode.checkInternet()) {
                        new GooglePlusSignInTask().execute();

                    } else {
                        Toast.makeText(context, "No Internet Available ! Please Try Again", Toast.LENGTH_LONG).show();
                    }

                }
            }

        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after navigating removes this screen from the back stack, so back from
                // the register screen does not land here.
                startActivity(new Intent(context,Register_Screen.class));
                finish();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,Confirmation_Screen.class));
                finish();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure, so an empty email hides any password
                // error. Values are trimmed, so input made only of spaces counts as empty.
                if(et_emailid.getText().toString().trim().length()==0){
                    et_emailid.setError("Enter Email ");


                }else if(et_password.getText().toString().trim().length()==0){
                    et_password.setError("Enter password");

                }else {

                // The email format is checked before the password length; an invalid email shows a
                // dialog rather than a field error.
                if (commonCode.checkEmailValidOrNot(et_emailid.getText().toString().trim())) {
                // The accepted trimmed length is 5 to 12 inclusive. For example, "abcd" (4) fails
                // here, "abcde" (5) passes, and a 13-character password fails the next check.
                if( et_password.getText().toString().trim().length()<5){
                    et_password.setError("\"Error !\", \"Password must be greater than 5 characters\"");


                }else if(et_password.getText().toString().trim().length()>12){
                    et_password.setError("Password must be less than or equal to 12 characters");
                }else{

                // The IMEI is read with a null default, so if it was never stored, the map carries
                // a null imei_code value.
                login_webservice_called(Shared_Preferences.readString(context, Shared_Preferences.IMEI_CODE, null), et_emailid.getText().toString().trim(),
                        et_password.getText().toString().trim());
                }
                } else {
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
                }
            }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sends the IMEI, email and password to login.php; the outcome is handled only inside the
     * callback below.
     */
    private void login_webservice_called(String imei_code, String email_id, String password) {
        hashmap = new HashMap<String, String>();
        hashmap.put("imei_code", imei_code);
        hashmap.put("email", email_id);
        hashmap.put("password", password);
        new AsyncTaskUtility(context, hashmap, Application_Constants.WEBSERVICE_URL + "login.php", "").getJSONResponse(new AsyncTaskInterface() {
            @Override
            public void getJSONObjectFromAsynTask(JSONObject json) {
                try {
                    // A null object is treated as a connectivity failure rather than as a server
                    // reply.
                    if (json != null) {
                        // The StatusCode match ignores case, so "SUCCESS" also counts. Any value
                        // other than Success or Fail shows the generic server dialog. A missing
                        // StatusCode key throws JSONException, which is only printed, so no dialog
                        // appears.
                        if (json.getString("StatusCode").equalsIgnoreCase("Success")) {
                            Toast.makeText(context, "User logged in successfully", Toast.LENGTH_LONG).show();
                            // If Result lacks UID or email, JSONException skips the remaining
                            // writes and the navigation after the toast has already shown; only
                            // the stack trace is printed.
                            Shared_Preferences.writeString(context, Shared_Preferences.USER_ID, json.getJSONObject("Result").getString("UID"));
                            Shared_Preferences.writeString(context, Shared_Preferences.USER_EMAIL_ID, json.getJSONObject("Result").getString("email"));
                            startActivity(new Intent(context,SpotPhotoActivity.class));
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


    /**
     * Same flow as the email login, but posts to google-login.php with the social ID under the
     * fb_id key plus the user's name; success handling is identical, storing UID and email and
     * opening the photo screen.
     */
    private void googleplus_login_webservice_called(String imei_code, String email_id, String fb_id, String name) {
        hashmap = new HashMap<String, String>();
        hashmap.put("imei_code", imei_code);
        hashmap.put("email", email_id);
        hashmap.put("fb_id", fb_id);
        hashmap.put("name", name);
        System.out.println("parameter of login:- " + hashmap);
        new AsyncTaskUtility(context, hashmap, Application_Constants.WEBSERVICE_URL + "google-login.php", "").getJSONResponse(new AsyncTaskInterface() {
            @Override
            public void getJSONObjectFromAsynTask(JSONObject json) {
                try {
                    // A null response means the request produced no JSON and is reported as an
                    // internet problem.
                    if (json != null) {
                        if (json.getString("StatusCode").equalsIgnoreCase("Success")) {
                            Toast.makeText(context, "User Logged in Successfully", Toast.LENGTH_LONG).show();
                            Shared_Preferences.writeString(context, Shared_Preferences.USER_ID, json.getJSONObject("Result").getString("UID"));
                            Shared_Preferences.writeString(context, Shared_Preferences.USER_EMAIL_ID, json.getJSONObject("Result").getString("email"));
                            startActivity(new Intent(context,SpotPhotoActivity.class));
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


    private class GooglePlusSignInTask extends AsyncTask<Void, Void, Void> {
        private String jsonStr;
        private JSONObject jsonObject;

        @Override
        protected void onPostExecute(Void result) {

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                mSignInClicked = true;
            } catch (Exception e) {

            }

            return null;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

        if (requestCode == RC_SIGN_IN) {
            mIntentInProgress = false;
        }

        mIntentInProgress = false;

    }

    @Override
    public void onClick(View v) {

    }
}
