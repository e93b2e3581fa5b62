/*
 * Travel menu screen whose four tiles each open another screen and finish this one. The
 * petrol-pump and bus tiles first build a new GPSTracker. If it can get a location, they open
 * Places_Location_Screen with a place type and location "travel"; otherwise they show its settings
 * alert. The railway and bus-schedule tiles open their screens directly. Both back and the toolbar
 * up arrow return to Home_Screen.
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

public class Travel_Screen extends ActionBarActivity {
    private RelativeLayout relay_petro_pumps, relay_bus, relay_railway,relay_bus_shedule;
    private Context context;
    private CommonCode commonCode;
    private Toolbar mToolbar;
    /**
     * Replaced on each click of a location tile, so only the latest instance is kept.
     */
    private GPSTracker gpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel);
        context = this;
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.mToolbar);
        getSupportActionBar().setTitle("TRAVEL");  // Providing title for the ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        commonCode = new CommonCode(context);
        relay_petro_pumps = (RelativeLayout) findViewById(R.id.relay_petro_pumps);
        relay_petro_pumps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsTracker = new GPSTracker(context);
                if (gpsTracker.canGetLocation()) {
                    startActivity(new Intent(context, Places_Location_Screen.class).putExtra("type", "gas_station").putExtra("location", "travel"));
                    finish();
                } else {
                    // On this path no activity is started and this screen stays open, so the user
                    // can tap again after enabling location.
                    gpsTracker.showSettingsAlert(context);
                }
            }
        });
        relay_bus = (RelativeLayout) findViewById(R.id.relay_bus);
        relay_bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsTracker = new GPSTracker(context);
                if(gpsTracker.canGetLocation()){
                    startActivity(new Intent(context, Places_Location_Screen.class).putExtra("type", "bus_station").putExtra("location", "travel"));
                    finish();
                } else{
                    gpsTracker.showSettingsAlert(context);
                }
            }
        });
        relay_railway = (RelativeLayout) findViewById(R.id.relay_railway);
        relay_railway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile needs no location check and always leaves this screen.
                startActivity(new Intent(context, Railway_Webview.class));
                finish();
            }
        });
        relay_bus_shedule = (RelativeLayout) findViewById(R.id.relay_bus_shedule);
        relay_bus_shedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Bus_Shedule.class));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, Home_Screen.class));
        finish();
    }
}
