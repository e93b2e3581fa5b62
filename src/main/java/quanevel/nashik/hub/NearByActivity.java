/*
 * Offers tiles for nearby place categories; a tap on any of them checks whether location is
 * available and then hands off to Places_Location_Screen. Each tile builds a fresh GPSTracker. If
 * canGetLocation() is true, it starts the places screen with a category string in the "type" extra
 * and "nearBy" in "location", then finishes itself; otherwise it shows the tracker's settings
 * alert and stays. The ATM tile first spins its icon and waits two seconds before doing the same
 * check. Back and the toolbar Up arrow both lead to Home_Screen explicitly rather than popping the
 * stack.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import quanevel.utility.CommonCode;
import quanevel.utility.GPSTracker;

public class NearByActivity extends ActionBarActivity
{
    //Declare views here
    private Toolbar mToolbar;
    /**
     * One layout per category tile. The hotels tile sends "restaurant" and the malls tile sends
     * "grocery_or_supermarket" as the type.
     */
    private RelativeLayout rlayHotels,rlay_banks,rlay_malls,rlay_museum,rlay_lodging;
    private Context context;
    private CommonCode commonCode;
    /**
     * Replaced by a new tracker on every tap, so each check uses its own tracker.
     */
    private GPSTracker gpsTracker;
    private RelativeLayout rlay_atm;
    ImageView iv_atm;


    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by);

        // The activity itself is the context for listeners, intents and trackers, because inside
        // the anonymous listeners "this" is the listener and not the activity.
        this.context = NearByActivity.this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("NEAR BY PLACES");
        // Shows the Up arrow; taps on it arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        commonCode = new CommonCode(context);

        //initialize views here
        rlay_museum = (RelativeLayout) findViewById(R.id.rlay_museum);
        rlay_museum.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new tracker per tap means that after the user turns location on from the
                // settings alert and comes back, the next tap checks again from scratch.
                gpsTracker = new GPSTracker(context);

                if (gpsTracker.canGetLocation())
                {
                    // The category string and "nearBy" travel as extras to the places screen.
                    startActivity(new Intent(context, Places_Location_Screen.class).putExtra("type","museum").putExtra("location","nearBy"));
                    // Finishing after the launch keeps this screen from staying in the back stack
                    // beneath the places screen.
                    finish();
                }
                else
                {
                    // When location is unavailable, only the alert is shown and nothing is
                    // launched, so the user can tap the tile again afterwards.
                    gpsTracker.showSettingsAlert(context);
                }
            }
        });


        rlay_lodging=(RelativeLayout)findViewById(R.id.rlay_lodging);
        rlay_lodging.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gpsTracker = new GPSTracker(context);

                if (gpsTracker.canGetLocation())
                {
                    startActivity(new Intent(context, Places_Location_Screen.class).putExtra("type","lodging").putExtra("location","nearBy"));
                    finish();
                }
                else
                {
                    gpsTracker.showSettingsAlert(context);
                }

            }
        });


        rlay_banks=(RelativeLayout)findViewById(R.id.rlay_banks);
        rlay_banks.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                gpsTracker = new GPSTracker(context);

                if (gpsTracker.canGetLocation())
                {
                    startActivity(new Intent(context, Places_Location_Screen.class).putExtra("type","bank").putExtra("location","nearBy"));
                    finish();
                }
                else
                {
                    gpsTracker.showSettingsAlert(context);
                }

            }
        });



        rlay_malls=(RelativeLayout)findViewById(R.id.rlay_malls);
        rlay_malls.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gpsTracker = new GPSTracker(context);

                if (gpsTracker.canGetLocation())
                {
                    // The malls tile asks for "grocery_or_supermarket" rather than a category
                    // string of its own.
                    startActivity(new Intent(context, Places_Location_Screen.class).putExtra("type","grocery_or_supermarket").putExtra("location","nearBy"));
                    finish();
                }
                else
                {
                    gpsTracker.showSettingsAlert(context);
                }
            }
        });

        rlay_atm=(RelativeLayout)findViewById(R.id.rlay_atm);
          // The icon is looked up inside the ATM tile so that the spin targets that tile's image.
          iv_atm=(ImageView)rlay_atm.findViewById(R.id.iv_atm);

        rlay_atm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The pivot sits at 0.5 of the view's own width and height, so the icon turns
                // about its centre from 0 to 359 degrees.
                RotateAnimation rAnim = new RotateAnimation(0.0f, 359.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                // Set the animation's parameters
                rAnim.setDuration(1000);                 // duration in ms
                // The spin lasts 1000 ms and the delayed check fires at 2000 ms, so the icon rests
                // for about a second before anything opens.
                iv_atm.startAnimation(rAnim);
                // A Handler created here in the click callback runs its Runnable on the main
                // thread, where starting an activity and showing the alert are allowed.
                new Handler().postDelayed(new Runnable() {

                    // Using handler with postDelayed called runnable run method

                    @Override
                    public void run() {

                        // Nothing opens once the user has left this screen during the spin.
                        if (isFinishing())
                        {
                            return;
                        }
                        gpsTracker = new GPSTracker(context);

                        if (gpsTracker.canGetLocation())
                        {
                            startActivity(new Intent(context, Places_Location_Screen.class).putExtra("type","atm").putExtra("location","nearBy"));
                            finish();
                        }
                        else
                        {
                            gpsTracker.showSettingsAlert(context);
                        }


                    }
                }, 2*1000); // wait for 2 seconds

            }
        });








        rlayHotels=(RelativeLayout)findViewById(R.id.rlayHotels);
        rlayHotels.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gpsTracker = new GPSTracker(context);

                if (gpsTracker.canGetLocation())
                {
                    // The hotels tile sends "restaurant" as its category.
                    startActivity(new Intent(context, Places_Location_Screen.class).putExtra("type","restaurant").putExtra("location","nearBy"));
                    finish();
                }
                else
                {
                    gpsTracker.showSettingsAlert(context);
                }
            }
        });








    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {
            case android.R.id.home:
                // The Up arrow reuses the back handling, so both lead to Home_Screen.
                onBackPressed();
                return  true;
            default:
                return  super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onBackPressed()
    {
        // Replaces the default back behaviour: back always opens Home_Screen and closes this
        // screen, whatever screen came before.
        startActivity(new Intent(context,Home_Screen.class));
        finish();
    }
}
