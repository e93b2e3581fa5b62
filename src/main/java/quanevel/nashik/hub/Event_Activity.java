package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonFloat;

import java.util.ArrayList;
import java.util.HashMap;

import quanevel.adapter.ViewPagerAdapter;
import quanevel.constants.Application_Constants;
import quanevel.helper.SlidingTabLayout;
import quanevel.utility.SessionData;
import quanevel.utility.Shared_Preferences;

/**
 * Event list in three tabs (Today, Upcoming, Past), plus a floating button for submitting an
 * event.
 */
public class Event_Activity extends ActionBarActivity {
    private Toolbar mToolbar;
    Context context;
    private SessionData sessionData;

    ArrayList<DataObjectTodaysEvents> userPostList;

    ButtonFloat submitEvents;

    ViewPagerAdapter adapter;
    ViewPager pager;
    SlidingTabLayout tabs;
    CharSequence Titles[] = {"Today", "Upcoming", "Past"};
    /**
     * Must match the length of Titles, since the adapter receives both.
     */
    int Numboftabs = 3;

    HashMap<String, String> hashmap = new HashMap<String, String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_event_activity);


        context = this;
        //tool bar
        mToolbar = (Toolbar) findViewById(R.id.tool_bar); // Attaching the layout to the toolbar object
        setSupportActionBar(mToolbar);                   // Setting toolbar as the ActionBar with setSupportActionBar() call
        getSupportActionBar().setTitle("EVENTS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set true on entry and cleared only in onBackPressed. Leaving through SubmitEvents keeps
        // it true.
        Application_Constants.FIRST_TIME = true;
        sessionData = new SessionData(context);

// Creating the ViewPagerAdapter with the tab titles
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs);

// Assiging the ViewPager View and setting the adapter
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

// Assiging the Sliding Tab Layout View
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

// Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });

// Setting the ViewPager For the SlidingTabsLayout
        tabs.setViewPager(pager);


        //Fab button
        submitEvents = (ButtonFloat) findViewById(R.id.submitEvents);

        submitEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A stored USER_ID counts as having a profile. The null default means none was
                // saved. Without one, Register_Screen opens on top and this screen is not
                // finished, so back returns here.
                if(Shared_Preferences.readString(context,Shared_Preferences.USER_ID,null)!=null){
                    Intent submitEvent = new Intent(context, SubmitEvents.class);
                    startActivity(submitEvent);
                    Event_Activity.this.finish();
                }else{

                    Toast.makeText(context,"Create Profile First",Toast.LENGTH_LONG).show();
                    startActivity(new Intent(context,Register_Screen.class));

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


        // Cleared before going home, so that later readers see the events screen as left.
        Application_Constants.FIRST_TIME = false;
        startActivity(new Intent(context, Home_Screen.class));
        Event_Activity.this.finish();


    }



}
