/*
 * Walks the spot-photo feature end to end on Robolectric: a guest is turned back to login and
 * registers, then picks four photos, fills the upload form through each validation message, drops
 * two photos and sends, and finally checks both the app's list and the report stored on the test
 * server. photo writes the PNGs handed back as the picker result, listing reads the report list
 * straight from the server, and width measures a stored image. The photos differ only in width, so
 * the widths read back at the end show which photos were uploaded and in what order.
 */
package quanevel.nashik.hub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: spot photo. */
public class SpotPhotoTest extends AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Robolectric's own spinner shadow otherwise re-fires onItemSelected with a null view on setSelection.
    @Test
    public void loggedInUserPostsChosenPhotosAndSeesTheReport() throws Exception {
        Home_Screen home = start(Home_Screen.class);
        // As a guest, the tile opens SpotPhotoActivity, which must finish at once with a "Login
        // First" toast.
        home.findViewById(R.id.relay_spotPhoto).performClick();
        SpotPhotoActivity spot = follow(home, SpotPhotoActivity.class);
        assertTrue(spot.isFinishing());
        assertEquals("Login First", ShadowToast.getTextOfLatestToast());
        // The login screen used is the one the spot screen started, so registering from it also
        // checks that the guard sent the user there.
        home = register(start(Login_Screen.class, started(spot, Login_Screen.class)));

        home.findViewById(R.id.relay_spotPhoto).performClick();
        spot = follow(home, SpotPhotoActivity.class);
        // A new user has no reports yet; the test polls for the toast rather than asserting it, as
        // it appears only after the screen has loaded.
        await(() -> "No Spot Photos".equals(ShadowToast.getTextOfLatestToast()));
        spot.findViewById(R.id.btn_choose_photos).performClick();
        Intent pick = shadowOf(spot).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An OK result with an empty Intent, carrying neither data nor ClipData, must be refused
        // with a toast.
        shadowOf(spot).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("No photo chosen", ShadowToast.getTextOfLatestToast());
        // Four photos are picked, 1, 2, 3 and 4 px wide; the first goes in through newRawUri and
        // the rest as extra items.
        ClipData clip = ClipData.newRawUri("", photo(0));
        clip.addItem(new ClipData.Item(photo(1)));
        clip.addItem(new ClipData.Item(photo(2)));
        clip.addItem(new ClipData.Item(photo(3)));
        // The location is given before the picked result is delivered, so it is already set when
        // the upload screen starts.
        giveLocation(19.9975, 73.7898);
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(spot).receiveResult(pick, Activity.RESULT_OK, picked);
        MultipleImageUpload up = follow(spot, MultipleImageUpload.class);

        Spinner stations = (Spinner) up.findViewById(R.id.spinner);
        // The station spinner is filled asynchronously; for these coordinates two stations are
        // expected in this order, and because nothing else is selected, the first one ends up in
        // the report.
        await(() -> stations.getAdapter() != null);
        assertEquals(2, stations.getAdapter().getCount());
        assertEquals("Sarkarwada Police Station", stations.getAdapter().getItem(0));
        assertEquals("Bhadrakali Police Station", stations.getAdapter().getItem(1));

        EditText description = (EditText) up.findViewById(R.id.discription);
        EditText location = (EditText) up.findViewById(R.id.location);
        EditText number = (EditText) up.findViewById(R.id.ConNumber);
        View send = up.findViewById(R.id.buttonSend);
        // Each press of send checks the fields in the order description, location, contact number
        // and marks the first that fails, so filling them one at a time walks through every
        // message.
        send.performClick();
        assertEquals("Enter Description !", String.valueOf(description.getError()));
        description.setText("Pothole on the bridge");
        send.performClick();
        assertEquals("please enter location!", String.valueOf(location.getError()));
        location.setText("Ramkund");
        send.performClick();
        assertEquals("please enter Contact Number!", String.valueOf(number.getError()));
        // Five digits are rejected as a contact number; the ten-digit value set later is accepted.
        number.setText("98765");
        send.performClick();
        assertEquals("please enter Valid Contact Number!", String.valueOf(number.getError()));

        GridView grid = (GridView) up.findViewById(R.id.gridviewSend);
        await(() -> grid.getChildCount() == 3);
        // Long-pressing the second photo (2 px) and choosing the menu's first item removes it,
        // leaving widths 1, 3 and 4, so the adapter count falls from four to three.
        assertTrue(grid.getChildAt(1).performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select The Action", shadowOf(menu).getTitle());
        shadowOf(menu).clickOnItem(0);
        assertEquals(3, grid.getAdapter().getCount());
        // a tapped photo is dropped too, and the screen stays with the rest
        await(() -> grid.getChildCount() == 3);
        // Tapping the third remaining photo (4 px) needs two confirmations, each pressed on the
        // latest dialog, before it goes, leaving widths 1 and 3.
        grid.getChildAt(2).performClick();
        for (int i = 0; i < 2; i++) {
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        }
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(up.isFinishing());

        // With a valid number the send goes through and SpotPhotoActivity opens again, its list
        // now holding the one new report.
        number.setText("9876543210");
        send.performClick();
        spot = follow(up, SpotPhotoActivity.class);
        RecyclerView list = (RecyclerView) spot.findViewById(R.id.my_recycler_view_for_sp);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // a card bound before a post is added above it still shares its own post
        ((MyRecyclerViewAdapterForSp) list.getAdapter()).addItem(new Gson().fromJson("{\"FileName\":[],\"SmallDescription\":\"Added\"}", DataObjectTwo.class), 0);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view).performClick();
        sheet(R.id.share);
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; its text
        // must be the sent report's description, not the inserted "Added".
        Intent share = shadowOf(spot).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Pothole on the bridge", share.getStringExtra(Intent.EXTRA_TEXT));

        // The report is read back from the server itself, not from the app, so it shows what was
        // actually stored.
        JSONArray reports = listing();
        assertEquals(1, reports.length());
        JSONObject report = reports.getJSONObject(0);
        assertEquals("Asha", report.getString("Firstname"));
        assertEquals("Pothole on the bridge", report.getString("SmallDescription"));
        assertEquals("Sarkarwada Police Station", report.getString("PoliceStation"));
        JSONArray files = report.getJSONArray("FileName");
        assertEquals(2, files.length());
        // Widths 1 and 3 show that only photo(0) and photo(2) were uploaded, in the order they
        // were picked.
        assertEquals(1, width(files.getString(0)));
        assertEquals(3, width(files.getString(1)));
    }

    /** Registers and confirms a user through the screens from Login_Screen; returns the Home_Screen it ends on. */
    private Home_Screen register(Login_Screen login) {
        login.findViewById(R.id.btn_register).performClick();
        Register_Screen reg = start(Register_Screen.class, started(login, Register_Screen.class));
        ((EditText) reg.findViewById(R.id.et_name)).setText("Asha Patil");
        ((EditText) reg.findViewById(R.id.et_emailid)).setText("asha@example.com");
        ((EditText) reg.findViewById(R.id.et_password)).setText("secret1");
        reg.findViewById(R.id.btn_register).performClick();
        Confirmation_Screen confirm = follow(reg, Confirmation_Screen.class);
        ((EditText) confirm.findViewById(R.id.et_verification_code)).setText(server.mailedCode("asha@example.com"));
        confirm.findViewById(R.id.btn_submit).performClick();
        return follow(confirm, Home_Screen.class);
    }

    /** A real PNG file of the given width + 1 (1, 2, 3 px wide), as a file Uri. */
    private Uri photo(int n) throws Exception {
        File f = tmp.newFile("photo" + n + ".png");
        // Height stays 2 px; only the width, n + 1, tells the files apart, so photo(3) is 4 px
        // wide.
        ImageIO.write(new BufferedImage(n + 1, 2, BufferedImage.TYPE_INT_RGB), "png", f);
        return Uri.fromFile(f);
    }

    private JSONArray listing() throws Exception {
        // Reads the whole response as UTF-8 and returns its "Result" array; try-with-resources
        // closes the stream even when parsing fails.
        try (InputStream in = new URL(server.baseUrl() + "spot-photo-listing.php").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("Result");
        }
    }

    private static int width(String url) throws Exception {
        // ImageIO.read gives null for data it cannot decode, so a URL that is not an image ends in
        // a NullPointerException here.
        return ImageIO.read(new URL(url)).getWidth();
    }
}
