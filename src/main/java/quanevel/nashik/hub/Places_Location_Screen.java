/*
 * Lists places of one category near the device's current position and lets the user open a chosen
 * place on a map. onCreate reads the category from the launching intent and, when a location is
 * available, calls nearByPlacesAPICalled. That method builds the places request from the category,
 * a "lat,lng" string and the radius field, then parses the JSON reply into DataObject rows for
 * MyRecyclerViewAdapter. changeRadius shows a seek bar whose moves write radius and myBarProgress;
 * releasing the bar repeats the same request with the new radius. Back and the Up arrow both go
 * through onBackPressed, which picks the previous screen from the "location" extra.
 */
package quanevel.nashik.hub;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cocosw.bottomsheet.BottomSheet;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.HashMap;

import quanevel.constants.Application_Constants;
import quanevel.jsonparser.AsyncTaskInterface;
import quanevel.jsonparser.AsyncTaskUtility;
import quanevel.utility.CommonCode;
import quanevel.utility.GPSTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Places_Location_Screen extends ActionBarActivity {
    private static String LOG_TAG = "CardViewActivity";
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private GPSTracker gpsTracker;
    private Context context;
    private CommonCode commonCode;
    private HashMap<String, String> hashmap;
    public String placeType;
    private ArrayList<HashMap<String, String>> nearByPlaces = new ArrayList<HashMap<String, String>>();
    private ProgressBarCircularIndeterminate myProgress;
    private String type;
    /**
     * Rows of the latest successful reply; a new list replaces it on each success, and the click
     * handler reads it again when an item is tapped.
     */
    private ArrayList<DataObject> nearByPlacesResults = new ArrayList<DataObject>();
    /**
     * Search radius in metres appended to every request; it starts equal to myBarProgress, and the
     * seek bar keeps the two in step.
     */
    private int radius = 1000;
    SeekBar sb;
    private TextView textView3;
    int myBarProgress = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.places__location__screen);
        context = this;
        commonCode = new CommonCode(context);
        gpsTracker = new GPSTracker(context);
        // The launching intent must carry extras with a "type" string; it is sent to the API
        // unchanged and upper-cased only for display.
        type = getIntent().getExtras().getString("type");

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");


        // Show the Up button in the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);  // Good for fixed size recycler view

        // Initializing Layout manager and attaching with recyclerview
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);


        // Load nearby places for the current location
        if (gpsTracker.canGetLocation()) {
            // The location parameter is the latitude and longitude joined by a comma, e.g. 12.5
            // and 77.25 give "12.5,77.25".
            nearByPlacesAPICalled(type, gpsTracker.getLatitude() + "," + gpsTracker.getLongitude());
        } else {
            gpsTracker.showSettingsAlert(context);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Sends one places request for type around location and rebuilds the list from the reply. The
     * URL is PLACES_API_LINK followed directly by the raw type, then location, radius,
     * sensor=false and the key, so that constant must end where the type value begins. Each call
     * hands AsyncTaskUtility a new empty hashmap.
     */
    private void nearByPlacesAPICalled(String type, String location) {
        hashmap = new HashMap<String, String>();
        // placeType keeps the upper-cased type, e.g. "bank" becomes "BANK"; it is used for the
        // title and for the map screen extra.
        placeType = type.toUpperCase();
        System.out.println("Print the Type :- " + type);
        System.out.println("Print the location :- " + location);
        System.out.println("Print the Url :- " + Application_Constants.PLACES_API_LINK + type + "&location=" + location + "&radius=" + radius + "&sensor=false&key=" + Application_Constants.PLACES_API_KEY);
        new AsyncTaskUtility(context, hashmap, Application_Constants.PLACES_API_LINK + type + "&location=" + location + "&radius=" + radius + "&sensor=false&key=" + Application_Constants.PLACES_API_KEY, "").getJSONResponse(new AsyncTaskInterface() {
            @Override
            public void getJSONObjectFromAsynTask(JSONObject json) {
                try {
                    // A null json is treated as a connectivity failure and shown as the internet
                    // dialog.
                    if (json != null) {
                        if (json.getString("status").equalsIgnoreCase("OK")) {
                            // A new list is built for every successful response and takes the
                            // field's place only once every result is read, so a reply that fails
                            // to parse leaves the shown list and its clicks as they were.
                            ArrayList<DataObject> results = new ArrayList<DataObject>();
                            JSONArray jsonResults = json.getJSONArray("results");

                            // Every result must have name, vicinity, icon and geometry.location
                            // lat and lng. getString and getJSONObject throw JSONException at the
                            // first missing key, which jumps to the toast in the catch.
                            for (int i = 0; i < jsonResults.length(); i++) {
                                System.out.print("I am in for");
                                JSONObject jsonObjectResults = jsonResults.getJSONObject(i);
                                DataObject obj = new DataObject(jsonObjectResults.getString("name"), jsonObjectResults.getString("vicinity"), jsonObjectResults.getString("icon"), jsonObjectResults.getJSONObject("geometry").getJSONObject("location").getString("lat"), jsonObjectResults.getJSONObject("geometry").getJSONObject("location").getString("lng"));
                                // i always equals the current size here, so add(i, obj) appends
                                // and keeps the reply's order.
                                results.add(i, obj);
                            }
                            nearByPlacesResults = results;
                            System.out.print("Array list Size:- " + nearByPlacesResults.size());
                            // Underscores become spaces, e.g. GROCERY_OR_SUPERMARKET gives GROCERY
                            // OR SUPERMARKET.
                            String heading = placeType.replace("_", " ");
                            Log.e("Result Data", "" + nearByPlacesResults);
                            switch (placeType) {
                                case "police":
                                    getSupportActionBar().setTitle("POLICE STATIONS(" + radius + "m)");
                                case "hospital":
                                    getSupportActionBar().setTitle("HOSPITALS(" + radius + "m)");
                                case "bank":
                                    getSupportActionBar().setTitle("BANKS(" + radius + "m)");
                                case "grocery_or_supermarket":
                                    getSupportActionBar().setTitle("MALLS(" + radius + "m)");
                                    break;
                                default:
                                    break;
                            }

                            // This title is set after the switch, so it is the one shown, e.g.
                            // "BANK(1500m)" for type bank and radius 1500.
                            getSupportActionBar().setTitle(heading + "(" + radius + "m)");
                            // Initialize a new instance of RecyclerView Adapter instance
                            mAdapter = new MyRecyclerViewAdapter(context, nearByPlacesResults);
                            mRecyclerView.setAdapter(mAdapter);

                            ((MyRecyclerViewAdapter) mAdapter).setOnItemClickListener(new MyRecyclerViewAdapter.MyClickListener() {
                                @Override
                                public void onItemClick(final int position, View v) {
                                    Log.i(LOG_TAG, " Clicked on Item " + position);
                                    // The field is read when the item is tapped. Each success sets
                                    // the field and the adapter together, so position indexes the
                                    // same list the adapter shows.
                                    final ArrayList<DataObject> myPlaceData = nearByPlacesResults;
                                    new BottomSheet.Builder(Places_Location_Screen.this, R.style.BottomSheet_StyleDialog).title("Select").sheet(R.menu.menu_places__location__screen).listener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // which is the id of the chosen menu item; only the
                                            // map entry is handled, and any other id does nothing
                                            // here.
                                            switch (which) {
                                                case R.id.map:
                                                    Intent intent = new Intent(Places_Location_Screen.this, MapsActivityForPlaces.class);
                                                    intent.putExtra("lat", myPlaceData.get(position).getLocationLatitude());
                                                    intent.putExtra("long", myPlaceData.get(position).getLocationLongitude());
                                                    intent.putExtra("placeName", myPlaceData.get(position).getLocationName());
                                                    intent.putExtra("placeAddress", myPlaceData.get(position).getLocationAddress());
                                                    intent.putExtra("placeType", placeType);
                                                    startActivity(intent);
                                                    break;
                                            }
                                        }
                                    }).show();

                                }
                            });

                        } else if (json.getString("StatusCode").equalsIgnoreCase("Fail")) {
                            commonCode.single_button_dialog(context, "Error", json.getString("ErrorMessage"), "OK");
                        } else {
                            commonCode.single_button_dialog(context, "Error", "Server Issue", "OK");
                        }
                    } else {
                        commonCode.single_button_dialog(context, "Internet Issue", "Please check your internet connection", "OK");
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "No data found! Change the radius and try again ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Opens a transparent dialog holding a seek bar for the search radius. Its public (View)
     * signature is the form a layout onClick attribute requires. The dialog stays open until the
     * user releases the bar.
     */
    public void changeRadius(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.my_seek_bar, (ViewGroup) findViewById(R.id.menuLinear));
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(layout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();


        sb = (SeekBar) layout.findViewById(R.id.seekBarMenu);

        textView3 = (TextView) layout.findViewById(R.id.textView3);
        // A stored position of 0 is skipped, so after the user drags to 0 the bar reopens at its
        // layout default while radius remains 0.
        if (myBarProgress > 0) {
            sb.setProgress(myBarProgress);
            textView3.setText(myBarProgress + "m");
        }
        // The listener is attached after the initial setProgress, so restoring the bar does not
        // fire onProgressChanged.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // radius follows the bar on every move, even when the later request cannot run
                // because no location is available.
                radius = progress;
                textView3.setText("" + progress);
                myBarProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setProgress(seekBar.getProgress());
                // The request is sent once, on release, not on every move; e.g. dragging to 2500
                // and letting go sends radius=2500.
                if (gpsTracker.canGetLocation()) {
                    myBarProgress = seekBar.getProgress();
                    nearByPlacesAPICalled(type, gpsTracker.getLatitude() + "," + gpsTracker.getLongitude());
                } else {
                    gpsTracker.showSettingsAlert(context);
                }
                // The dialog closes whether or not a request was sent.
                alertDialog.dismiss();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives as android.R.id.home and takes the same route
        // as the back key.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Without a "location" extra, the user returns to Home_Screen. Each of the three known
        // values starts its screen and finishes this one; any other value matches no case, so back
        // then leaves this screen open.
        if(getIntent().hasExtra("location")) {
            switch (getIntent().getStringExtra("location")) {
                case "travel":
                    startActivity(new Intent(context, Travel_Screen.class));
                    finish();
                    break;
                case "nearBy":
                    startActivity(new Intent(context, NearByActivity.class));
                    finish();
                    break;
                case "emergency":
                    startActivity(new Intent(context, Emergeny_Activity.class));
                    finish();
                    break;
            }
        }else {
            startActivity(new Intent(context, Home_Screen.class));
            finish();
        }
    }
}
