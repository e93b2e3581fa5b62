/*
 * Checks the home share button, the emergency screen's tiles and dial numbers, the near-by and
 * travel tiles, and the place list with its radius dialog. Each tile that lists places must start
 * the place list with a "type" extra and a "location" extra naming the screen it came from. The
 * back checks show that this "location" value decides which screen the list returns to. Place-list
 * checks wait on the list, a toast or a dialog because results arrive from the test server. One
 * test swaps that server for a reply without addresses, and another stops it. Two helpers find a
 * view by its exact text and drive the radius seek bar.
 */
package quanevel.nashik.hub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import quanevel.constants.Application_Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-4: share, emergency, near-by and travel places. */
public class EmergencyAndPlacesTest extends AppTest {

    @Test
    public void shareStartsChooserWithShareMessage() {
        Home_Screen home = start(Home_Screen.class);
        // The button with the logout id is the share button here: it must start a chooser wrapping
        // a send intent whose text is the share message string.
        home.findViewById(R.id.btn_logout).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.ShareMessage), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emergencyTilesNeedLocationAndNumbersDial() {
        Home_Screen home = start(Home_Screen.class);
        home.findViewById(R.id.relay_emergency_activity).performClick();
        Emergeny_Activity em = follow(home, Emergeny_Activity.class);
        em.findViewById(R.id.rlayPoliceStations).performClick();
        // Without a known location, the police tile only shows the GPS settings dialog and starts
        // nothing.
        assertEquals("GPS settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(em).getNextStartedActivity());

        // With a location set, each tile gets a fresh screen, because tapping a tile finishes the
        // screen it sits on.
        giveLocation(19.9975, 73.7898);
        int[] tiles = {R.id.rlayPoliceStations, R.id.rlayHospitals, R.id.relay_pharmacy};
        String[] types = {"police", "hospital", "pharmacy"};
        Intent list = null;
        for (int i = 0; i < tiles.length; i++) {
            em = start(Emergeny_Activity.class);
            em.findViewById(tiles[i]).performClick();
            assertTrue(em.isFinishing());
            list = started(em, Places_Location_Screen.class);
            assertEquals(types[i], list.getStringExtra("type"));
            assertEquals("emergency", list.getStringExtra("location"));
        }
        // The pharmacy intent from the last pass opens the list, and its "emergency" location
        // extra must send back to the emergency screen.
        Places_Location_Screen places = start(Places_Location_Screen.class, list);
        places.onBackPressed();
        started(places, Emergeny_Activity.class);

        em.findViewById(R.id.relay_emergency_no).performClick();
        EmergencyNumber numbers = follow(em, EmergencyNumber.class);
        // The number is found by its shown text; tapping it must open the dialer with a tel URI
        // rather than place a call.
        byText(numbers.findViewById(android.R.id.content), "112").performClick();
        Intent dial = shadowOf(numbers).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:112", dial.getDataString());
    }

    @Test
    public void nearByAndTravelTilesOpenTheirType() {
        giveLocation(19.9975, 73.7898);
        // Each row gives the screen class, the tile id, the expected type extra and the expected
        // location extra.
        Object[][] tiles = {
                {NearByActivity.class, R.id.rlay_museum, "museum", "nearBy"},
                {NearByActivity.class, R.id.rlay_lodging, "lodging", "nearBy"},
                {NearByActivity.class, R.id.rlay_banks, "bank", "nearBy"},
                {NearByActivity.class, R.id.rlay_malls, "grocery_or_supermarket", "nearBy"},
                {NearByActivity.class, R.id.rlay_atm, "atm", "nearBy"},
                {NearByActivity.class, R.id.rlayHotels, "restaurant", "nearBy"},
                {Travel_Screen.class, R.id.relay_petro_pumps, "gas_station", "travel"},
                {Travel_Screen.class, R.id.relay_bus, "bus_station", "travel"}};
        for (Object[] t : tiles) {
            Activity screen = start((Class<? extends Activity>) t[0]);
            screen.findViewById((Integer) t[1]).performClick();
            // Idling two seconds on every row does no harm to tiles that start at once, and it
            // lets the delayed start fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the ATM tile spins first
            Intent list = started(screen, Places_Location_Screen.class);
            assertEquals(t[2], list.getStringExtra("type"));
            assertEquals(t[3], list.getStringExtra("location"));
        }
    }

    @Test
    public void atmTileLeftDuringItsSpinOpensNothing() {
        giveLocation(19.9975, 73.7898);
        NearByActivity nearBy = start(NearByActivity.class);
        nearBy.findViewById(R.id.rlay_atm).performClick();
        // Backing out during the ATM delay goes home.
        nearBy.onBackPressed();
        started(nearBy, Home_Screen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once the delay has passed, no place list is started.
        assertNull(shadowOf(nearBy).getNextStartedActivity());
    }

    @Test
    public void placeListKeepsItsPlacesWhenALaterReplyCannotBeRead() throws Exception {
        giveLocation(19.9975, 73.7898);
        Places_Location_Screen places = start(Places_Location_Screen.class, new Intent().putExtra("type", "bank").putExtra("location", "nearBy"));
        RecyclerView list = (RecyclerView) places.findViewById(R.id.my_recycler_view);
        // Waits until at least two rows exist, so that position 1 can be tapped later.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Port 0 lets the system choose a free port. The reply is valid JSON with an OK status,
        // but its only result has just a name.
        HttpServer partial = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        partial.createContext("/", ex -> {
            byte[] reply = "{\"status\":\"OK\",\"results\":[{\"name\":\"No address\"}]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        partial.start();
        // Pointing the places link at this server makes the next radius change read the partial
        // reply.
        Application_Constants.PLACES_API_LINK = "http://127.0.0.1:" + partial.getAddress().getPort() + "/?types=";
        radius(places, 3000);
        // The unreadable reply must only raise the no-data toast.
        await(() -> "No data found! Change the radius and try again ".equals(ShadowToast.getTextOfLatestToast()));
        partial.stop(0);

        // The rows from the first fetch must survive: row 1 and the sheet's map item still open
        // the map for the first bank.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet(R.id.map);
        assertEquals("State Bank Main Branch", started(places, MapsActivityForPlaces.class).getStringExtra("placeName"));
    }

    @Test
    public void nearByListFollowsRadius() {
        giveLocation(19.9975, 73.7898);
        Home_Screen home = start(Home_Screen.class);
        home.findViewById(R.id.rlay_NearByActivity).performClick();
        NearByActivity nearBy = follow(home, NearByActivity.class);
        nearBy.findViewById(R.id.rlay_banks).performClick();
        Places_Location_Screen places = follow(nearBy, Places_Location_Screen.class);
        RecyclerView list = (RecyclerView) places.findViewById(R.id.my_recycler_view);
        await(() -> list.getAdapter() != null);
        // At the starting radius of 1000 m there are two banks, and the title shows the type in
        // upper case followed by the radius.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("BANK(1000m)", places.getSupportActionBar().getTitle());

        // Raising the radius to 3000 m must grow the list to three rows and update the title.
        radius(places, 3000);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("BANK(3000m)", places.getSupportActionBar().getTitle());

        // At 100 m nothing comes back; the toast appears and the three earlier rows stay instead
        // of the list being emptied.
        radius(places, 100);
        await(() -> "No data found! Change the radius and try again ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());

        // The list was opened from near-by, so back returns to NearByActivity.
        places.onBackPressed();
        started(places, NearByActivity.class);
    }

    @Test
    public void travelPlaceOpensOnMap() {
        giveLocation(19.9975, 73.7898);
        Home_Screen home = start(Home_Screen.class);
        home.findViewById(R.id.relay_travel).performClick();
        Travel_Screen travel = follow(home, Travel_Screen.class);
        travel.findViewById(R.id.relay_bus).performClick();
        Places_Location_Screen places = follow(travel, Places_Location_Screen.class);
        RecyclerView list = (RecyclerView) places.findViewById(R.id.my_recycler_view);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet(R.id.map);
        MapsActivityForPlaces map = follow(places, MapsActivityForPlaces.class);
        TextView mapView = (TextView) map.findViewById(R.id.map);
        // The marker text carries the place name, its coordinates and its vicinity.
        await(() -> mapView.getText().toString().contains("Marker: Old CBS Bus Stand at (19.9985, 73.7968) - Shalimar, Nashik"));

        // The list was opened from travel, so back returns to the travel screen.
        places.onBackPressed();
        started(places, Travel_Screen.class);
    }

    @Test
    public void placeListWithoutAnswerReportsInternetIssue() {
        giveLocation(19.9975, 73.7898);
        // With the server stopped the fetch fails, which must show the Internet Issue dialog.
        server.stop();
        start(Places_Location_Screen.class, new Intent().putExtra("type", "bank").putExtra("location", "nearBy"));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Internet Issue", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /** Opens the radius dialog and lets go of its bar at the given radius. */
    private static void radius(Places_Location_Screen places, int metres) {
        byText(places.findViewById(android.R.id.content), "Change radius").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.seekBarMenu);
        // The progress is set straight in metres, so the bar's range must reach the value passed.
        // Calling setProgress does not fire onStopTrackingTouch, so the release is called by hand.
        bar.setProgress(metres);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Letting go of the bar must also close the dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches depth-first from the given view and returns the first TextView whose text equals
     * the string exactly, or null if there is none; buttons match too, since Button extends
     * TextView.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The type test sits in the loop condition, so a view that is not a group simply has no
        // children searched.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
