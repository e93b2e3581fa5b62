/*
 * Collects a new event from a form and posts it to the events web service. onCreate fills the
 * category spinner and wires the fields: tapping a date or time field sets flag to mark start or
 * end, then opens the shared date or time dialog. Both pickers write into the single calendar
 * field and call update, which copies that calendar's date and time into whichever pair of fields
 * flag selects. The submit button runs validateInputs, which calls PostUserEvents only when every
 * checked field passes. A Success reply returns the user to Event_Activity.
 */
package quanevel.nashik.hub;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonRectangle;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import quanevel.constants.Application_Constants;
import quanevel.jsonparser.AsyncTaskInterface;
import quanevel.jsonparser.AsyncTaskUtility;
import quanevel.utility.CommonCode;

import org.json.JSONObject;

public class SubmitEvents extends ActionBarActivity {
    private Toolbar mToolbar;
    private EditText eName, eDescription,eArea, eDateStart, eDateEnd, eTimeStart, eTimeEnd, eContactName, eContactNumber, eEntryFee, eVenue;
    private Context context;
    private DateFormat dateFormat;
    private SimpleDateFormat timeFormat;
    private ButtonRectangle btn_submit;
    /**
     * A single calendar is shared by both pickers and is never reset, so a value chosen for the
     * start pair stays in it as the base for the next pick, including one for the end pair.
     */
    private Calendar calendar;
    CommonCode common;
    MaterialBetterSpinner categorySpinner;
    /**
     * Initial picker values, read from the clock once in onCreate.
     */
    private int mYear;
    private int mMonth;
    private int mHour;
    private int mMinute;
    /**
     * True while the start fields are being picked and false for the end fields. update reads it
     * to decide which pair to write.
     */
    boolean flag;
    private HashMap<String, String> hashmap;
    Date date1,date2;
    static final int DATE_DIALOG_ID = 0;
    static final int TIME_DIALOG_ID = 1;
    private int mDay;
    public int monthSelected, daySelected, yearSelected, hourSelected, minuteSelected;
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "HH:mm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_events);
        context = this;
        calendar = Calendar.getInstance();
        common = new CommonCode(context);
        // The LONG date style follows the device locale, so the date text later sent to the server
        // varies with the locale. Time always uses the 24-hour HH:mm pattern.
        dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        timeFormat = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());

        String[] categories = getResources().getStringArray(R.array.events_catogories);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, categories);
        categorySpinner =
                (MaterialBetterSpinner) findViewById(R.id.spinner2);
        categorySpinner.setAdapter(adapter);

        /* get the current date and time */
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Submit Event");  // Providing title for the ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        eDateStart = (EditText) findViewById(R.id.eDateStart);
        btn_submit = (ButtonRectangle) findViewById(R.id.btn_submit);
        eContactNumber = (EditText) findViewById(R.id.eContactNumber);
        eContactName = (EditText) findViewById(R.id.eContactName);
        eArea = (EditText) findViewById(R.id.eArea);
        eVenue = (EditText) findViewById(R.id.eVenue);
        eEntryFee = (EditText) findViewById(R.id.eEntryFee);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInputs();
            }
        });
        eTimeStart = (EditText) findViewById(R.id.eTimeStart);
        eDescription = (EditText) findViewById(R.id.eDescription);
        eName = (EditText) findViewById(R.id.eName);
        eDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before showDialog so that the picker callback's update writes into the start
                // fields.
                flag = true;
                showDialog(DATE_DIALOG_ID);
            }
        });

        eDateEnd = (EditText) findViewById(R.id.eDateEnd);
        eDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = false;
                showDialog(DATE_DIALOG_ID);
            }
        });
        eTimeEnd = (EditText) findViewById(R.id.eTimeEnd);
        // Setting Listener for Time Field
        eTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date and time fields share one flag, so the last field tapped decides which
                // pair the next picker result fills.
                flag = false;
                showDialog(TIME_DIALOG_ID);
            }
        });

        eTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                showDialog(TIME_DIALOG_ID);
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, focusing it and showing its
     * error. Only when all checks pass does it post. The trimmed name must be 4 to 49 characters
     * long: "Art" (3) fails and "Art Fair" (8) passes. The other checks only require non-empty
     * text.
     */
    private void validateInputs() {
        String EventName = eName.getText().toString();
        String EventDescription = eDescription.getText().toString();
        if (EventName.trim().length() == 0) {
            eName.requestFocus();
            eName.setError("Enter Event Name");
        } else if (EventName.trim().length() > 3 && EventName.trim().length() < 50) {
            if (categorySpinner.getText().toString().length() == 0) {
                categorySpinner.requestFocus();
                categorySpinner.setError("Please select Category");
            } else if (EventDescription.trim().length() == 0) {
                eDescription.requestFocus();
                eDescription.setError("Enter Description");
            } else if (eArea.getText().toString().length() == 0) {
                eArea.requestFocus();
                eArea.setError("Enter Area Of Event");
            } else if (eVenue.getText().toString().length() == 0) {
                eVenue.requestFocus();
                eVenue.setError("Enter the venue of Events");
            } else if (eDateStart.getText().toString().length() == 0) {
                eDateStart.requestFocus();
                eDateStart.setError("Enter the Date of Event");
            } else if (eTimeStart.getText().toString().length() == 0) {
                eTimeStart.requestFocus();
                eTimeStart.setError("Enter Time of Event");
            } else if (eTimeEnd.getText().toString().length() == 0) {
                eTimeEnd.requestFocus();
                eTimeEnd.setError("Enter End Time of Event");
            } else {
                PostUserEvents();
            }
        } else {
            eName.requestFocus();
            eName.setError("Name must be greater than 3 & less than 50 digits ");
        }
    }

    // updates the date and time shown in the start or end fields
    private void update() {
        // Both date and time are written from the calendar. Picking only a date therefore also
        // fills the matching time field with the calendar's current hour and minute, and picking a
        // time rewrites the date field.
        if (flag) {
            eDateStart.setText(dateFormat.format(calendar.getTime()));
            eTimeStart.setText(timeFormat.format(calendar.getTime()));
        } else {
            eDateEnd.setText(dateFormat.format(calendar.getTime()));
            eTimeEnd.setText(timeFormat.format(calendar.getTime()));

        }
    }
    /**
     * Replaces only year, month and day in the shared calendar, keeping its hour and minute, then
     * refreshes the flagged fields. monthOfYear is zero-based, as Calendar.set expects.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view,
                                      int year, int monthOfYear, int dayOfMonth) {
                    calendar.set(year, monthOfYear, dayOfMonth);
                    update();
                }
            };

    /**
     * Replaces hour and minute only. Seconds and the date part of the shared calendar stay as they
     * were.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    update();
                }
            };

    /**
     * Builds the request parameters as string pairs tagged with action AddEvent and sends them
     * through AsyncTaskUtility to events.php under WEBSERVICE_URL. The reply arrives later in the
     * callback below, not as a return value.
     */
    private void PostUserEvents() {
        hashmap = new HashMap<String, String>();
        hashmap.put("action", "AddEvent");
        hashmap.put("ename", eName.getText().toString());
        hashmap.put("edescription", eDescription.getText().toString());
        hashmap.put("category", categorySpinner.getText().toString());
        hashmap.put("area", eArea.getText().toString());
        hashmap.put("venue", eVenue.getText().toString());
        // Date and time text are joined with one space between them.
        hashmap.put("start_date", eDateStart.getText().toString() + " " + eTimeStart.getText().toString());
        hashmap.put("end_date", eDateEnd.getText().toString().concat(" ").concat(eTimeEnd.getText().toString()));
        hashmap.put("entry_fee", eEntryFee.getText().toString());
        hashmap.put("contact_person", eContactName.getText().toString());
        hashmap.put("contact_number", eContactNumber.getText().toString());
        hashmap.put("edate", eDateStart.getText().toString());
        hashmap.put("is_active", eDateStart.getText().toString());
        hashmap.put("is_approved", eDescription.getText().toString());

        AsyncTaskUtility parser = new AsyncTaskUtility(context,
                hashmap, Application_Constants.WEBSERVICE_URL + "events.php","");
        parser.getJSONResponse(new AsyncTaskInterface() { // Receives the JSON response of the request.
            @Override
            public void getJSONObjectFromAsynTask(JSONObject jsonObject) {
                // Only a non-null reply whose StatusCode equals Success, ignoring case, shows the
                // toast and leaves the screen. Any other status leaves the form as it is with no
                // message. A reply without StatusCode makes getString throw a JSONException, which
                // is caught and printed.
                try {
                    if (jsonObject != null && jsonObject.getString("StatusCode").equalsIgnoreCase("Success")) {
                        Toast.makeText(context, "Event posted successfully, will be seen once admin approves", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });

    }


    /**
     * The toolbar up arrow is routed through onBackPressed so that it navigates the same way as
     * the back key. Other items get the default handling.
     */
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
        this.startActivity(new Intent(context, Event_Activity.class));
        finish();
    }
    /**
     * Has the same effect as mDateSetListener but needs no DatePicker view. It writes into the
     * start or end fields according to flag.
     */
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        update();
    }
    /**
     * The time counterpart of onDateSet, with the same effect as mTimeSetListener.
     */
    public void onTimeSet(int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        update();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog;
        switch (id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(this,
                        mDateSetListener, mYear, mMonth, mDay);
                break;
            case TIME_DIALOG_ID:
                dialog = new TimePickerDialog(this,
                        mTimeSetListener, mHour, mMinute, false);
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }
}
