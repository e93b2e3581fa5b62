/*
 * Checks the app's fixed-content screens. Each home tile must open its screen with the right title
 * and text, and Up must close it back to Home_Screen. The Kumbh schedule must show and hide its
 * other dates, and each web screen must load its fixed URL. Web pages are checked by the URL last
 * passed to the WebView rather than by page content.
 */
package quanevel.nashik.hub;

import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: static screens and web views. */
public class StaticScreensTest extends AppTest {

    @Test
    public void homeTilesOpenStaticScreensAndUpReturnsHome() {
        // Each row is: home tile id, screen class, expected action-bar title, text view id, and a
        // phrase that text must contain.
        Object[][] screens = {
                {R.id.rlay_gayatri_pariwar, GayatriParivar.class, "GAYATRI PARIVAR", R.id.tv_aboutus, "Gayatri Pariwar"},
                {R.id.rlayAboutNashik, AboutNashik.class, "ABOUT NASHIK", R.id.tv_about_nashik, "Godavari"},
                {R.id.relay_representative, Representative_Activity.class, "REPRESENTATIVES", R.id.tv_representatives, "Mayor"}};
        for (Object[] s : screens) {
            Home_Screen home = start(Home_Screen.class);
            home.findViewById((Integer) s[0]).performClick();
            ActionBarActivity screen = follow(home, (Class<? extends ActionBarActivity>) s[1]);
            assertEquals(s[2], screen.getSupportActionBar().getTitle());
            assertTrue(((TextView) screen.findViewById((Integer) s[3])).getText().toString().contains((String) s[4]));
            // Selecting android.R.id.home is how an action-bar Up press reaches the activity; the
            // screen must finish and must have started Home_Screen.
            screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(screen.isFinishing());
            started(screen, Home_Screen.class);
        }
    }

    @Test
    public void kumbhScheduleTogglesOtherDates() {
        Home_Screen home = start(Home_Screen.class);
        home.findViewById(R.id.rlayKumbhaMelaSchedule).performClick();
        Kumbhamela_schedule schedule = follow(home, Kumbhamela_schedule.class);
        // The other dates start hidden, and each tap on otherDates flips them from GONE to VISIBLE
        // and back.
        View dates = schedule.findViewById(R.id.otherDatesBottom);
        assertEquals(View.GONE, dates.getVisibility());
        schedule.findViewById(R.id.otherDates).performClick();
        assertEquals(View.VISIBLE, dates.getVisibility());
        schedule.findViewById(R.id.otherDates).performClick();
        assertEquals(View.GONE, dates.getVisibility());
    }

    @Test
    public void webViewsLoadTheirPages() {
        Home_Screen home = start(Home_Screen.class);
        home.findViewById(R.id.relay_travel).performClick();
        Travel_Screen travel = follow(home, Travel_Screen.class);
        travel.findViewById(R.id.relay_railway).performClick();
        Railway_Webview railway = follow(travel, Railway_Webview.class);
        assertEquals("http://m.indiarailinfo.com/departures/nasik-road-nk/469", loaded(railway, R.id.railwaySchedule));
        // Back from the railway page must start Travel_Screen, the screen it came from.
        railway.onBackPressed();
        started(railway, Travel_Screen.class);

        home = start(Home_Screen.class);
        home.findViewById(R.id.relay_haritkumbh).performClick();
        HaritkumbhActivity harit = follow(home, HaritkumbhActivity.class);
        assertEquals("http://green-campaign.example/", loaded(harit, R.id.haritWeb));

        // The like-us item is clicked on the second Home_Screen's menu; its page must stay open
        // until back, which then starts Home_Screen.
        shadowOf(home).clickMenuItem(R.id.action_like_us);
        Facebook_Webview facebook = follow(home, Facebook_Webview.class);
        assertEquals("https://www.facebook.com/pages/Example-Page/1000000000000000", loaded(facebook, R.id.facebookWeb));
        assertFalse(facebook.isFinishing());
        facebook.onBackPressed();
        started(facebook, Home_Screen.class);
    }

    private static String loaded(ActionBarActivity screen, int webView) {
        // Returns the URL last handed to the WebView's loadUrl, as recorded by Robolectric's
        // shadow, or null if nothing was loaded.
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
    }
}
