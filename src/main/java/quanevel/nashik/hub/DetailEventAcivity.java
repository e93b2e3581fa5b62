/*
 * Shows one event's details. onCreate binds the nine text views, reads the "flagNotification" and
 * "ID" extras and calls GetEventById. That method posts action=EventById with the id to
 * events.php, and the callback fills the views on success, shows a toast for any other StatusCode
 * and an internet dialog when the reply is null. onBackPressed starts Home_Screen if the flag was
 * present and Event_Activity otherwise, then finishes.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import quanevel.constants.Application_Constants;
import quanevel.jsonparser.AsyncTaskInterface;
import quanevel.jsonparser.AsyncTaskUtility;
import quanevel.utility.CommonCode;

import org.json.JSONObject;

/**
 * Shows one event, fetched by the "ID" extra from events.php. Opened from an event card (which
 * finishes Event_Activity) or from an event notification ("flagNotification").
 */
public class DetailEventAcivity extends ActionBarActivity {
    private Context context;
    private Toolbar mToolbar;
    private CommonCode commonCode;
    private HashMap<String, String> hashmap;
    /**
     * Any non-null value counts; presence alone picks the back target.
     */
    private String flagNotification;
    private TextView eventName, eventCategory, eventDescription, eventArea, eventVenue,
            eventStart, eventEnd, eventFee, eventContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_event);
        context = this;
        commonCode = new CommonCode(context);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("EVENT DETAILS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        eventName = (TextView) findViewById(R.id.eventName);
        eventCategory = (TextView) findViewById(R.id.eventCategory);
        eventDescription = (TextView) findViewById(R.id.eventDescription);
        eventArea = (TextView) findViewById(R.id.eventArea);
        eventVenue = (TextView) findViewById(R.id.eventVenue);
        eventStart = (TextView) findViewById(R.id.eventStart);
        eventEnd = (TextView) findViewById(R.id.eventEnd);
        eventFee = (TextView) findViewById(R.id.eventFee);
        eventContact = (TextView) findViewById(R.id.eventContact);

        flagNotification = getIntent().getStringExtra("flagNotification");
        // The card passes the event's eid as it is typed, the notification passes a String.
        Object id = getIntent().getExtras() != null ? getIntent().getExtras().get("ID") : null;
        // String.valueOf turns an Integer 12 into "12", and a missing extra into the text "null",
        // which is then posted as the eid.
        GetEventById(String.valueOf(id));
    }

    /**
     * Posts action=EventById with the event id and fills the fields from Result.
     */
    private void GetEventById(String eventId) {
        // A new map on each call, so no parameters carry over between requests.
        hashmap = new HashMap<String, String>();
        hashmap.put("action", "EventById");
        hashmap.put("eid", eventId);
        new AsyncTaskUtility(context, hashmap, Application_Constants.WEBSERVICE_URL.concat("events.php"), "").getJSONResponse(new AsyncTaskInterface() {
            @Override
            public void getJSONObjectFromAsynTask(JSONObject json) {
                try {
                    if (json != null) {
                        // getString throws when StatusCode is absent; the catch below only logs,
                        // so the views stay as they were.
                        if (json.getString("StatusCode").equalsIgnoreCase("Success")) {
                            JSONObject event = json.getJSONObject("Result");
                            // optString gives "" for a missing key, so absent fields show empty
                            // instead of throwing.
                            eventName.setText(event.optString("ename"));
                            eventCategory.setText(event.optString("category"));
                            eventDescription.setText(event.optString("edescription"));
                            eventArea.setText(event.optString("area"));
                            eventVenue.setText(event.optString("venue"));
                            eventStart.setText(event.optString("start_date"));
                            eventEnd.setText(event.optString("end_date"));
                            eventFee.setText(event.optString("entry_fee"));
                            // Shown as "person / number", e.g. "Desk / 12345"; if both are missing
                            // it reads " / ".
                            eventContact.setText(event.optString("contact_person") + " / " + event.optString("contact_number"));
                        } else {
                            Toast.makeText(context, "Event not found", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        commonCode.single_button_dialog(context, "Internet Issue", "Please check your internet connection", "OK");
                    }
                } catch (Exception e) {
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
        // Neither caller is left beneath this screen, so back starts the one to return to.
        if (flagNotification != null) {
            startActivity(new Intent(context, Home_Screen.class));
        } else {
            startActivity(new Intent(context, Event_Activity.class));
        }
        finish();
    }
}
