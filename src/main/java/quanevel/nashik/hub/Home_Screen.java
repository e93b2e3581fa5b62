/*
 * Acts as the app's main menu and the startup hook for push registration. Most tiles start a
 * feature screen and finish this activity, so those screens come back by starting Home_Screen
 * again. The events tile first downloads all events, caches today's, upcoming and past lists as
 * JSON in SessionData, and only then opens Event_Activity. onCreate reads the stored GCM token and
 * a server-registration flag. Without a token it registers with GCM; with a token but no flag it
 * posts the token and device IMEI to the server, and a success reply stores the flag. Back asks
 * for confirmation before closing.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gc.materialdesign.views.ButtonFloat;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import quanevel.constants.Application_Constants;
import quanevel.jsonparser.AsyncTaskInterface;
import quanevel.jsonparser.AsyncTaskUtility;
import quanevel.utility.CommonCode;
import quanevel.utility.GPSTracker;
import quanevel.utility.SessionData;

import org.json.JSONException;
import org.json.JSONObject;

public class Home_Screen extends ActionBarActivity {

    private RelativeLayout relay_emergency_activity, rlay_NearByActivity, rlay_gayatri_pariwar, rlayAboutNashik, relay_representative, rlayKumbhaMelaSchedule;
    private RelativeLayout relay_travel, relay_News, relay_spotPhoto, relay_haritkumbh;
    private ButtonFloat btn_logout, btn_fb;
    private Context context;
    private SessionData sessionData;
    private TelephonyManager telephonyManager;
    private CommonCode commonCode;
    /**
     * Both are loaded from SessionData in onCreate. deviceTokenRegister stays null until the
     * server has accepted the token; after that the session holds DEVICE_TOKEN_REGISTER under
     * DEVICE_TOKEN_CHECKING.
     */
    private String deviceToken, deviceTokenRegister;
    private GPSTracker gpsTracker;
    /**
     * Request parameters. Each request method assigns a new map here, so a later request never
     * alters a map already handed to AsyncTaskUtility.
     */
    private HashMap<String, String> hashmap;
    private ArrayList<HashMap<String, String>> nearByPlaces = new ArrayList<HashMap<String, String>>();
    int[] flag;
    ImageView iv_atm;
    private ViewPager viewPager;
    private PagerAdapter viewPagerAdapter;
    private RelativeLayout relay_Gallery;
    private RelativeLayout rlay_events, relay_youtube, rlay_atm, rlay_malls, rlay_museum, rlay_banks, rlay_lodging, rlayHospitals, rlayHotels;
    /**
     * Log tag used by getGCMToken.
     */
    private String TAG = "Splash-Screen";
    //toolbar code
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_home_screen);

        context = Home_Screen.this;
        sessionData = new SessionData(context);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceToken = sessionData.getObjectAsString(Application_Constants.DEVICE_TOKEN);
        deviceTokenRegister = sessionData.getObjectAsString(Application_Constants.DEVICE_TOKEN_CHECKING);
        System.out.println("Device Token Home Screen :- " + deviceToken);

        // Initializing Toolbar and setting it as the actionbar

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("The City Hub");

        commonCode = new CommonCode(context);

        /*******************Click button **************************/

        btn_logout = (ButtonFloat) findViewById(R.id.btn_logout);
        flag = new int[]{R.drawable.ic_backgroud,R.drawable.ic_backgroud,
                R.drawable.ic_backgroud,R.drawable.ic_backgroud};

        new MultiTouchListener(this);

        // Despite the field name, this button shares the app: it opens a chooser for sending the
        // ShareMessage string as plain text.
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appName = getResources().getString(R.string.ShareMessage);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, appName);
                startActivity(Intent.createChooser(sharingIntent, "Share City Hub App"));

            }
        });

        //emergency_navigation
        relay_emergency_activity = (RelativeLayout) findViewById(R.id.relay_emergency_activity);
        relay_emergency_activity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Finishing here removes the menu from the back stack; the feature screen returns
                // by starting a new Home_Screen, as GayatriParivar does in onBackPressed.
                startActivity(new Intent(context, Emergeny_Activity.class));
                finish();
            }
        });
        //Near by Activity
        rlay_NearByActivity = (RelativeLayout) findViewById(R.id.rlay_NearByActivity);
        rlay_NearByActivity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, NearByActivity.class));
                finish();
            }
        });
        /***********Gayatri Pariwar Activity**************/
        rlay_gayatri_pariwar = (RelativeLayout) findViewById(R.id.rlay_gayatri_pariwar);
        rlay_gayatri_pariwar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, GayatriParivar.class));
                finish();
            }
        });
        //About Nashik Activity
        rlayAboutNashik = (RelativeLayout) findViewById(R.id.rlayAboutNashik);
        rlayAboutNashik.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, AboutNashik.class));
                finish();
            }
        });
        //Kumbha Mela Schedule
        rlayKumbhaMelaSchedule = (RelativeLayout) findViewById(R.id.rlayKumbhaMelaSchedule);
        rlayKumbhaMelaSchedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, Kumbhamela_schedule.class));
                finish();
            }
        });
        //Representative Activity
        relay_representative = (RelativeLayout) findViewById(R.id.relay_representative);
        relay_representative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, Representative_Activity.class));
                finish();
            }
        });
        //Spot Photo Click Activity
        relay_spotPhoto = (RelativeLayout) findViewById(R.id.relay_spotPhoto);
        relay_spotPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, SpotPhotoActivity.class));
                finish();
            }
        });
        // Travel Activity
        relay_travel = (RelativeLayout) findViewById(R.id.relay_travel);
        relay_travel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, Travel_Screen.class));
                finish();


            }
        });
        // Event Activity
        rlay_events = (RelativeLayout) findViewById(R.id.rlay_events);
        rlay_events.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No navigation yet: GetUserEvents opens Event_Activity only after the events
                // download succeeds.
                GetUserEvents();

            }
        });
        // News Activity
        relay_News = (RelativeLayout) findViewById(R.id.relay_News);
        relay_News.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, New_News_Activity.class));
                finish();
            }
        });
        //Harit Kumbh Activity
        relay_haritkumbh = (RelativeLayout) findViewById(R.id.relay_haritkumbh);
        relay_haritkumbh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other tiles, this one does not finish, so the menu stays beneath the
                // web screen.
                startActivity(new Intent(context, HaritkumbhActivity.class));

            }
        });

        // Chooses the registration step from stored state. On first launch there is no token, so
        // getGCMToken registers and stores whatever id the library holds at that moment. On a
        // later launch with a non-empty token and no flag, the token is posted to the server. Once
        // the server replies Success the flag is saved, and from then on this block does nothing.
        if (deviceToken == null || deviceToken.equals(Application_Constants.EMPTY)) {

            // Call GCM Registration
            getGCMToken();

        } else {
            if (deviceToken.equals("")) {
                System.out.println("Print the Device Token Empty:- " + deviceToken.length());

                // Call GCM Registration
                getGCMToken();
            } else {
                // A null flag means no earlier server registration succeeded; the inner test again
                // requires a non-empty token before posting it.
                if (deviceTokenRegister == null) {
                    if (deviceToken != null && deviceToken.length() != 0) {
                        System.out.println("Print the Device Token Empty:- " + deviceToken.length());
                        System.out.println("Print the Device Token Alex:- " + deviceToken);
                        // getDeviceId supplies the IMEI sent alongside the token; it needs the
                        // phone-state permission.
                        GCM_User_Registration_called(telephonyManager.getDeviceId(), deviceToken);
                    }
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home__screen, menu);
        // Returns the superclass result after inflating the menu into it.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Method call when click on the option from menu for profile, Like us
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Profile activity
            case R.id.action_profile:
                // Profile and Like Us open their screens without finishing, so Back from them
                // returns here.
                startActivity(new Intent(context, Register_Screen.class));
                break;
            // Like Us on facebook
            case R.id.action_like_us:
                startActivity(new Intent(context, Facebook_Webview.class));
                break;

            default:
                break;
        }
        // Handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once: only the confirm button finishes the activity, after
        // switching the dialog to its success style.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setConfirmText("Yes,close it!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Method to call GCM User Registration
     */
    private void GCM_User_Registration_called(String imei_code, String deviceToken) {
        // Name and email are sent empty; only the token and the IMEI identify the device to
        // gcm-user-registration.php.
        hashmap = new HashMap<String, String>();
        hashmap.put("action", "GCMUserRegistration");
        hashmap.put("name", "");
        hashmap.put("gcm_regid", deviceToken);
        hashmap.put("email", "");
        hashmap.put("imei_code", imei_code);

        System.out.println("Print the Hashmap :- " + hashmap);
        System.out.println("Print the URL :- " + Application_Constants.WEBSERVICE_URL
                + "gcm-user-registration.php");

        new AsyncTaskUtility(context, hashmap, Application_Constants.WEBSERVICE_URL
                + "gcm-user-registration.php", "").getJSONResponse(
                new AsyncTaskInterface() {
                    @Override
                    public void getJSONObjectFromAsynTask(JSONObject json) {
                        try {
                            // A null response is treated as a connection failure and reported in a
                            // dialog. Nothing is stored, so the next launch posts the token again.
                            if (json == null) {
                                commonCode.single_button_dialog(
                                        context,
                                        "Internet Issue",
                                        "Please check your internet connection", "OK");
                            } else {
                                // StatusCode is compared case-insensitively. Success stores the
                                // flag, Fail shows the server's ErrorMessage, and any other value
                                // shows Server Issue. A missing key throws JSONException, which is
                                // only printed.
                                if (json.getString("StatusCode").equalsIgnoreCase(
                                        "Success")) {
                                    deviceTokenRegister = Application_Constants.DEVICE_TOKEN_REGISTER;
                                    // The Result object is fetched but not used. If it is missing
                                    // or not an object, getJSONObject throws before the flag below
                                    // is saved, leaving the in-memory field set but the session
                                    // unchanged.
                                    json.getJSONObject("Result");


                                    // Persisting the flag is what stops onCreate from posting the
                                    // token on later launches.
                                    sessionData.setObjectAsString(Application_Constants.DEVICE_TOKEN_CHECKING, Application_Constants.DEVICE_TOKEN_REGISTER);


                                } else if (json.getString("StatusCode").equalsIgnoreCase(
                                        "Fail")) {

                                    commonCode.single_button_dialog(context, "Error",
                                            json.getString("ErrorMessage"), "OK");
                                } else {
                                    commonCode.single_button_dialog(context, "Error",
                                            "Server Issue", "OK");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private String getGCMToken() {
        // An id the library already holds is kept; only a device without one registers.
        // Registration completes asynchronously in GCMIntentService, whose onRegistered only logs
        // the id. The id read below is whatever the library holds right now and may still be
        // empty; then the next launch takes the registration path again.
        if (GCMRegistrar.getRegistrationId(this).equals(""))
            GCMRegistrar.register(this, Application_Constants.GCM_SENDER_ID);
        Log.v(TAG, GCMRegistrar.getRegistrationId(this));
        System.out.println("Print the GCM regId :- " + GCMRegistrar.getRegistrationId(this));

        // This value is read back as deviceToken by the next onCreate.
        sessionData.setObjectAsString(Application_Constants.DEVICE_TOKEN, GCMRegistrar.getRegistrationId(this));
        return GCMRegistrar.getRegistrationId(this);
    }

    /*
     * All Event get
     */

    private void GetUserEvents() {
        // Only the action is sent; the reply is expected to hold a Result object with todays,
        // upcoming and past arrays.
        hashmap = new HashMap<String, String>();
        hashmap.put("action", "AllEvents");
        new AsyncTaskUtility(context, hashmap, Application_Constants.WEBSERVICE_URL
                .concat("events.php"), "").getJSONResponse(
                new AsyncTaskInterface() {
                    @Override
                    public void getJSONObjectFromAsynTask(JSONObject json) {
                        // Unlike in the registration call, a null response here is ignored without
                        // any message.
                        if (json != null) {
                            try {
                                if (json.getString("StatusCode").equalsIgnoreCase(
                                        "Success")) {
                                    JSONObject obj = json.getJSONObject("Result");
                                    // Set before any list is parsed, so it is already false even
                                    // if a later array turns out to be missing.
                                    Application_Constants.FIRST_TIME = false;
                                    //Today Event data
                                    String userPostList = obj.getJSONArray("todays").toString();
                                    System.out.println("userPostList :" + userPostList);
                                    // The anonymous subclass captures the generic list type for
                                    // Gson. The same token parses all three arrays, so each
                                    // becomes a list of DataObjectTodaysEvents.
                                    TypeToken<ArrayList<DataObjectTodaysEvents>> token = new TypeToken<ArrayList<DataObjectTodaysEvents>>() {
                                    };
                                    // Each array is parsed into objects and serialised again
                                    // before saving, so the stored JSON keeps only the fields
                                    // DataObjectTodaysEvents maps; Gson skips unknown ones when
                                    // parsing.
                                    sessionData.setObjectAsString(Application_Constants.TODAY_EVENT_ARRAY_LIST, new Gson().toJson((Object) new Gson().fromJson(userPostList, token.getType())));

                                    //Upcoming Event Data
                                    userPostList = obj.getJSONArray("upcoming").toString();
                                    System.out.println("userPostList :" + userPostList);
                                    sessionData.setObjectAsString(Application_Constants.UPCOMING_EVENT_ARRAY_LIST, new Gson().toJson((Object) new Gson().fromJson(userPostList, token.getType())));

                                    //Past Event Data
                                    userPostList = obj.getJSONArray("past").toString();
                                    System.out.println("userPostList :" + userPostList);
                                    sessionData.setObjectAsString(Application_Constants.PAST_EVENT_ARRAY_LIST, new Gson().toJson((Object) new Gson().fromJson(userPostList, token.getType())));
                                    Toast.makeText(context, "Event success", Toast.LENGTH_SHORT).show();
                                    // Reached only when all three arrays were stored. If, say,
                                    // past is missing, getJSONArray throws and the catch prints
                                    // it. todays and upcoming stay saved, and the screen stays on
                                    // the menu with no toast.
                                    startActivity(new Intent(context, Event_Activity.class));
                                    finish();
                                } else {
                                    // Any StatusCode other than Success, Fail included, shows this
                                    // message.
                                    Toast.makeText(context, "No Event for Today", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
