/*
 * Checks two Home_Screen behaviours: how launches store and report the device token in
 * SessionData, and that back asks for confirmation before closing. The token test relies on its
 * order, since each launch builds on the state the previous one left.
 */
package quanevel.nashik.hub;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import quanevel.constants.Application_Constants;
import quanevel.utility.SessionData;
import quanevel.utility.Shared_Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: start. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchStoresTokenLaterLaunchReportsItOnce() {
        Home_Screen home = start(Home_Screen.class);
        SessionData session = new SessionData(home);
        String token = session.getObjectAsString(Application_Constants.DEVICE_TOKEN);
        assertFalse(token.isEmpty());
        // The first launch stores a token but sets no check flag; only a later launch does.
        assertNull(session.getObjectAsString(Application_Constants.DEVICE_TOKEN_CHECKING));

        // a launch that finds no stored token keeps the id that registration already gave
        session.setObjectAsString(Application_Constants.DEVICE_TOKEN, "");
        start(Home_Screen.class);
        assertEquals(token, session.getObjectAsString(Application_Constants.DEVICE_TOKEN));

        start(Home_Screen.class);
        // The third launch sets the check flag to DEVICE_TOKEN_REGISTER asynchronously, so the
        // test waits for it; the token must stay the same, read through a fresh SessionData on the
        // application.
        await(() -> Application_Constants.DEVICE_TOKEN_REGISTER.equals(
                session.getObjectAsString(Application_Constants.DEVICE_TOKEN_CHECKING)));
        assertEquals(token, new SessionData(app).getObjectAsString(Application_Constants.DEVICE_TOKEN));
    }

    @Test
    public void backAsksToConfirmThenCloses() {
        Home_Screen home = start(Home_Screen.class);
        home.onBackPressed();
        // Back alone must not finish; only confirming the dialog does.
        assertFalse(home.isFinishing());
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", dialog.getTitleText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(home.isFinishing());
    }
}
