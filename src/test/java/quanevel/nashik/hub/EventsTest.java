/*
 * Covers the events screen's three tabs, the share and details sheet on its cards, the event
 * submission form, and how failed event fetches are reported. The tab helper clicks a tab in the
 * strip, then waits until that page's fragment has a list with children. The cards helper turns
 * each laid-out card into a "name|start|description" line for text checks. The submission test
 * first shows the form is refused without a stored user id. It then fills every field, using the
 * pick helper for date and time dialogs, and expects the new event on the Upcoming tab. Field
 * errors are expected in a fixed order, one per submit.
 */
package quanevel.nashik.hub;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import quanevel.tab_for_event.Tab_Current_Event;
import quanevel.tab_for_event.Tab_Past_Event;
import quanevel.tab_for_event.Tab_Today_Event;
import quanevel.utility.Shared_Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 (events) and 8 (submit event). */
public class EventsTest extends AppTest {

    private Event_Activity openEvents() {
        Home_Screen home = start(Home_Screen.class);
        home.findViewById(R.id.rlay_events).performClick();
        return follow(home, Event_Activity.class);
    }

    /** Taps the tab and returns its page's list once laid out. */
    private static RecyclerView tab(Event_Activity a, int page) {
        // The page index follows the tab order Today, Upcoming, Past asserted in the first test;
        // the fragment class array uses the same order.
        strip(a).getChildAt(page).performClick();
        Class<?> type = new Class<?>[]{Tab_Today_Event.class, Tab_Current_Event.class, Tab_Past_Event.class}[page];
        // A one-slot array lets the lambda, which can only capture effectively final locals, store
        // the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    list[0] = (RecyclerView) f.getView().findViewById(R.id.my_recycler_view_for_events);
                }
            }
            // Waiting for children, not just the view, makes sure cards are bound before they are
            // read.
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    private static ViewGroup strip(Event_Activity a) {
        // The first child of the tab layout is the strip that holds one view per tab.
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0);
    }

    /** "name|start|description" of each card. */
    private static String cards(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        // Only cards that are laid out are children, so cards scrolled off screen are not read.
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            s.append(text(c, R.id.eventName)).append('|').append(text(c, R.id.eventDate)).append('|')
                    .append(text(c, R.id.eventDescription)).append('\n');
        }
        return s.toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void eventsTabsDetailsAndShare() {
        Event_Activity events = openEvents();
        String titles = "";
        for (int i = 0; i < strip(events).getChildCount(); i++) {
            titles += ((TextView) strip(events).getChildAt(i)).getText() + " ";
        }
        assertEquals("Today Upcoming Past ", titles);
        String today = cards(tab(events, 0));
        assertTrue(today, today.startsWith("Godavari Aarti|") && today.contains(" 18:30|Evening aarti"));
        assertTrue(cards(tab(events, 1)).startsWith("Grape Harvest Festival|"));
        assertTrue(cards(tab(events, 2)).startsWith("Nashik Marathon|"));

        RecyclerView list = tab(events, 0);
        // a card bound before an event is added above it still acts on its own event
        ((RecyclerViewAdapterForEvents) list.getAdapter()).addItem(new Gson().fromJson("{\"ename\":\"Added\"}", DataObjectTodaysEvents.class), 0);
        // After the insert the first served event, Godavari Aarti, sits at position 1; the share
        // text and details must still name it.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        card.performClick();
        sheet(R.id.share);
        Intent chooser = shadowOf(events).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Event:- Godavari Aarti\nEvent Start on:- "));

        card.performClick();
        sheet(R.id.details);
        DetailEventAcivity detail = follow(events, DetailEventAcivity.class);
        // Opening details finishes the events screen, so back from the detail screen must start it
        // again.
        assertTrue(events.isFinishing());
        await(() -> text(detail.getWindow().getDecorView(), R.id.eventName).equals("Godavari Aarti"));
        assertEquals("Ramkund", text(detail.getWindow().getDecorView(), R.id.eventVenue));
        detail.onBackPressed();
        started(detail, Event_Activity.class);
    }

    private static void set(SubmitEvents form, int id, String value) {
        ((TextView) form.findViewById(id)).setText(value);
    }

    /** Taps the field, sets its picker dialog and presses OK. */
    private static void pick(SubmitEvents form, int field, int... value) {
        form.findViewById(field).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Three values are year, month (zero-based, as Calendar uses) and day; two values are hour
        // and minute.
        if (value.length == 3) {
            ((DatePickerDialog) d).updateDate(value[0], value[1], value[2]);
        } else {
            ((TimePickerDialog) d).updateTime(value[0], value[1]);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's callback write the field before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void submitEventNeedsProfileRefusesShortNameThenIsListed() {
        Event_Activity events = openEvents();
        events.findViewById(R.id.submitEvents).performClick();
        started(events, Register_Screen.class);
        assertEquals("Create Profile First", ShadowToast.getTextOfLatestToast());

        // Any stored user id counts as a profile; without one, submit sends the user to
        // registration with a toast.
        Shared_Preferences.writeString(app, Shared_Preferences.USER_ID, "1");
        events.findViewById(R.id.submitEvents).performClick();
        SubmitEvents form = start(SubmitEvents.class, started(events, SubmitEvents.class));
        set(form, R.id.eName, "Kit");
        form.findViewById(R.id.btn_submit).performClick();
        // "Kit" has three letters, and the rule asks for more than three.
        assertEquals("Name must be greater than 3 & less than 50 digits ",
                ((TextView) form.findViewById(R.id.eName)).getError().toString());

        set(form, R.id.eName, "Kite Festival");
        MaterialBetterSpinner category = (MaterialBetterSpinner) form.findViewById(R.id.spinner2);
        // Picks the first category by setting the spinner's text to the adapter's first item.
        category.setText(category.getAdapter().getItem(0).toString());
        set(form, R.id.eDescription, "Kites over the river.");
        set(form, R.id.eArea, "Panchavati");
        set(form, R.id.eVenue, "Ramkund");
        Calendar day = Calendar.getInstance();
        // An event two days ahead is after today, so it must appear under Upcoming, tab 1.
        day.add(Calendar.DAY_OF_MONTH, 2);
        int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH), d = day.get(Calendar.DAY_OF_MONTH);
        pick(form, R.id.eDateStart, y, m, d);
        pick(form, R.id.eTimeStart, 19, 45);
        pick(form, R.id.eDateEnd, y, m, d);
        pick(form, R.id.eTimeEnd, 21, 5);
        form.findViewById(R.id.btn_submit).performClick();
        await(form::isFinishing);
        started(form, Event_Activity.class);

        // The card's start shows the long locale date followed by the picked 24-hour time, for
        // example "19:45".
        String date = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(day.getTime());
        String upcoming = cards(tab(openEvents(), 1));
        assertTrue(upcoming, upcoming.contains("Kite Festival|" + date + " 19:45|Kites over the river."));
    }

    @Test
    public void submitChecksFieldsInOrder() {
        SubmitEvents form = start(SubmitEvents.class);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Event Name", ((TextView) form.findViewById(R.id.eName)).getError().toString());
        set(form, R.id.eName, "Kite Festival");
        // Each pass submits with all earlier fields filled, expects an error on this field, then
        // fills it with "x" so the next pass reaches the next field.
        for (int id : new int[]{R.id.spinner2, R.id.eDescription, R.id.eArea, R.id.eVenue, R.id.eDateStart,
                R.id.eTimeStart, R.id.eTimeEnd}) {
            form.findViewById(R.id.btn_submit).performClick();
            assertNotNull(((TextView) form.findViewById(id)).getError());
            set(form, id, "x");
        }
    }

    @Test
    public void failedEventFetches() {
        // An id the server does not know must only give a toast.
        start(DetailEventAcivity.class, new Intent(app, DetailEventAcivity.class).putExtra("ID", "99"));
        await(() -> "Event not found".equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        Home_Screen home = start(Home_Screen.class);
        home.findViewById(R.id.rlay_events).performClick();
        start(DetailEventAcivity.class, new Intent(app, DetailEventAcivity.class).putExtra("ID", "1"));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Internet Issue", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // With the server stopped, the events tile must not open the events screen, and the detail
        // screen must show the Internet Issue dialog.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
