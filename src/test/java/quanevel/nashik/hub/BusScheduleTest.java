/*
 * Drives the bus schedule screen, reached from the home screen through the travel screen. Each of
 * its three sections must open and close, and its arrow must switch pictures to match. Stop
 * entries must open a map with the expected marker text, and the emergency entry must map a
 * five-stop route. Going back must land on the travel screen. The map helper starts the map screen
 * from the intent the schedule launched and returns that screen's text once it names a marker.
 */
package quanevel.nashik.hub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: bus schedule. */
public class BusScheduleTest extends AppTest {

    @Test
    public void sectionsToggleAndStopsOpenTheMap() {
        Home_Screen home = start(Home_Screen.class);
        home.findViewById(R.id.relay_travel).performClick();
        Travel_Screen travel = follow(home, Travel_Screen.class);
        travel.findViewById(R.id.relay_bus_shedule).performClick();
        Bus_Shedule bus = follow(travel, Bus_Shedule.class);

        // Each row holds the header to click, the body whose visibility toggles, and the arrow
        // image whose source drawable resource is checked.
        int[][] sections = {{R.id.linear_inner, R.id.innerBottom, R.id.dropDownImage},
                {R.id.linear_outer, R.id.outerBottom, R.id.dropDownImage1},
                {R.id.linear_emergency, R.id.emergBottom, R.id.dropDownImage2}};
        for (int[] s : sections) {
            View body = bus.findViewById(s[1]);
            ImageView arrow = (ImageView) bus.findViewById(s[2]);
            // The first click expands and the second collapses, so each section is closed again
            // before the next one is tried.
            bus.findViewById(s[0]).performClick();
            assertEquals(View.VISIBLE, body.getVisibility());
            assertEquals(R.drawable.up_arrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
            bus.findViewById(s[0]).performClick();
            assertEquals(View.GONE, body.getVisibility());
            assertEquals(R.drawable.down_arrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        }

        bus.findViewById(R.id.tv2).performClick();
        assertTrue(map(bus).endsWith("Marker: Satpur bus depo at (19.9908475, 73.7337381) - Nashik"));
        bus.findViewById(R.id.tv6).performClick();
        assertTrue(map(bus).endsWith("Marker: Nilgiri Bag at (19.9974533, 73.78980230000002) - Nashik"));

        bus.findViewById(R.id.emer_tv1).performClick();
        // The emergency route text splits into seven lines: one camera line, five marker lines in
        // stop order, and a last line.
        String[] lines = map(bus).split("\n");
        String[] stops = {"Rau Hotel", "Mhasrul", "RTO corner", "Rajbihari school", "Nilgiri bag"};
        assertEquals(7, lines.length);
        assertTrue(lines[0].startsWith("Camera: (20.046717, 73.79199199999994)"));
        for (int i = 0; i < stops.length; i++) {
            assertTrue(lines[i + 1].startsWith("Marker: " + stops[i] + " at "));
        }
        // Splitting on " (" gives one more piece than there are coordinate pairs, so six pieces
        // means five points, one per stop.
        assertEquals(5, lines[6].split(" \\(").length - 1);

        bus.onBackPressed();
        started(bus, Travel_Screen.class);
    }

    /** Opens the map the schedule started and returns what it shows. */
    private static String map(Bus_Shedule bus) {
        MapsActivityForPlaces maps = start(MapsActivityForPlaces.class, started(bus, MapsActivityForPlaces.class));
        TextView view = (TextView) maps.findViewById(R.id.map);
        await(() -> view.getText().toString().contains("Marker:"));
        return view.getText().toString();
    }
}
