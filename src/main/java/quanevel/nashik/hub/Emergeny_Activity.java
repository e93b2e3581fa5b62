/*
 * Shows the emergency menu of four tiles. The police, hospital and pharmacy tiles check location
 * availability through a new GPSTracker. If location is available they open Places_Location_Screen
 * with the matching "type" and location "emergency"; if not, they show the tracker's settings
 * alert and stay here. The emergency-numbers tile opens EmergencyNumber with no location check.
 * Every tile that navigates finishes this activity, and back or up goes to Home_Screen.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import quanevel.utility.CommonCode;
import quanevel.utility.GPSTracker;

public class Emergeny_Activity extends ActionBarActivity {
    private Toolbar mToolbar;
    private RelativeLayout rlayHospitals, rlayPoliceStations, relay_emergency_no, relay_pharmacy;
    private Context context;
    /**
     * Replaced with a new tracker on every tile click, so each check reflects the state at that
     * moment.
     */
    private GPSTracker gpsTracker;
    private CommonCode commonCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergeny_);

        // Set before the listeners are created, because each listener uses it for trackers and
        // intents.
        context = Emergeny_Activity.this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        setSupportActionBar(mToolbar);                   // Setting toolbar as the ActionBar with setSupportActionBar() call
        getSupportActionBar().setTitle("EMERGENCY");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        commonCode = new CommonCode(context);


        rlayPoliceStations = (RelativeLayout) findViewById(R.id.rlayPoliceStations);
        rlayPoliceStations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canGetLocation decides between opening the map screen and prompting for location
                // settings.
                gpsTracker = new GPSTracker(context);
                if (gpsTracker.canGetLocation()) {
                    startActivity(new Intent(context, Places_Location_Screen.class).putExtra("type", "police").putExtra("location", "emergency"));
                    // Finishing here means the places screen cannot return to this instance by
                    // simply finishing.
                    finish();

                } else {
                    // Keeps this screen open so the user can retry the tile after changing
                    // settings.
                    gpsTracker.showSettingsAlert(context);
                }

            }
        });


        rlayHospitals = (RelativeLayout) findViewById(R.id.rlayHospitals);
        rlayHospitals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsTracker = new GPSTracker(context);
                if (gpsTracker.canGetLocation()) {
                    startActivity(new Intent(context, Places_Location_Screen.class).putExtra("type", "hospital").putExtra("location", "emergency"));
                    finish();

                } else {
                    gpsTracker.showSettingsAlert(context);
                }
            }
        });





        //Emergency Numbers
        relay_emergency_no = (RelativeLayout) findViewById(R.id.relay_emergency_no);
        relay_emergency_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing is safe because EmergencyNumber starts a new Emergeny_Activity on
                // back.
                startActivity(new Intent(context, EmergencyNumber.class));
                finish();
            }
        });


        relay_pharmacy = (RelativeLayout) findViewById(R.id.relay_pharmacy);
        relay_pharmacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsTracker = new GPSTracker(context);
                if (gpsTracker.canGetLocation()) {
                    startActivity(new Intent(context, Places_Location_Screen.class).putExtra("type", "pharmacy").putExtra("location", "emergency"));
                    finish();

                } else {
                    gpsTracker.showSettingsAlert(context);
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

        // Home_Screen is started explicitly because this activity may have been opened by another
        // screen that finished.
        startActivity(new Intent(context, Home_Screen.class));
        finish();
    }


}
