/*
 * Collects an email verification code and submits it, together with the stored IMEI_CODE value, to
 * email-verification.php. onCreate wires the submit button, and a non-empty trimmed code triggers
 * userConfirmation_webservice_called. Its callback branches on StatusCode. On Success it stores
 * the returned UID and email in Shared_Preferences and moves to Home_Screen. Fail and other codes
 * show a dialog, and a null response is reported as a connection problem. Back returns to
 * Login_Screen.
 */
package quanevel.nashik.hub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonRectangle;

import java.util.HashMap;

import quanevel.constants.Application_Constants;
import quanevel.jsonparser.AsyncTaskInterface;
import quanevel.jsonparser.AsyncTaskUtility;
import quanevel.utility.CommonCode;
import quanevel.utility.Shared_Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Confirmation_Screen extends Activity{

    private CommonCode commonCode;
    private Context context;

    private ButtonRectangle btn_submit;
    private EditText et_verification_code;

    private HashMap<String,String>hashmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation__screen);

        context=this;
        commonCode=new CommonCode(context);

        btn_submit=(ButtonRectangle)findViewById(R.id.btn_submit);
        et_verification_code=(EditText)findViewById(R.id.et_verification_code);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a code made only of spaces is rejected with an inline
                // error and nothing is sent. The same trimmed text is what gets submitted.
                if (et_verification_code.getText().toString().trim().length()==0){
                    et_verification_code.setError("Enter Verification code sent on Email id ");
                }else{
                    userConfirmation_webservice_called(Shared_Preferences.readString(context, Shared_Preferences.IMEI_CODE, null), et_verification_code.getText().toString().trim());

                }
            }
        });
    }


    private void userConfirmation_webservice_called(String imei_code, String verificationcode) {


        // A new map is built on each call, so a second submit carries only its own two keys.
        hashmap = new HashMap<String, String>();
        hashmap.put("imei_code", imei_code);
        hashmap.put("verificationcode", verificationcode);

        // The response arrives later in the callback below, not as a return value, so nothing
        // after this call can rely on it.
        AsyncTaskUtility atu=new AsyncTaskUtility(context,hashmap,Application_Constants.WEBSERVICE_URL+"email-verification.php","");
        atu.getJSONResponse(new AsyncTaskInterface() {
            @Override
            public void getJSONObjectFromAsynTask(JSONObject obj) {
                try {
                    // A null object is always reported as a connection problem, whatever caused
                    // it.
                    if(obj!=null)
                    {
                        // StatusCode is compared ignoring case, so "Success" and "SUCCESS" both
                        // pass. A missing key throws JSONException, which goes to the catch and
                        // shows no dialog.
                        if(obj.getString("StatusCode").equalsIgnoreCase("Success"))
                        {
                            Toast.makeText(context,"User Login Successfully",Toast.LENGTH_LONG).show();
                            // Both values come from the nested Result object. If email is missing,
                            // USER_ID stays written, but the email write and the navigation are
                            // skipped by the JSONException.
                            Shared_Preferences.writeString(context,Shared_Preferences.USER_ID,obj.getJSONObject("Result").getString("UID"));
                            Shared_Preferences.writeString(context,Shared_Preferences.USER_EMAIL_ID,obj.getJSONObject("Result").getString("email"));
                            startActivity(new Intent(context,Home_Screen.class));
                            // finish keeps this screen off the back stack once login succeeds.
                            finish();

                        }else if(obj.getString("StatusCode").equalsIgnoreCase("Fail")){
                            commonCode.single_button_dialog(context,"Error",obj.getString("ErrorMessage"),"OK");

                        }else{
                            commonCode.single_button_dialog(context,"Error","Server Issue","OK");
                        }

                    }else{
                        commonCode.single_button_dialog(context,"Internet Issue","Please check your internet connection","OK");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back opens Login_Screen and finishes this screen, instead of returning to the previous
        // activity.
        startActivity(new Intent(context,Login_Screen.class));
        finish();
    }
}
