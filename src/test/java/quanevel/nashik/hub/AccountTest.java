/*
 * Drives the registration, confirmation and login screens against the server that AppTest starts
 * for each test. It checks what the user sees: field errors, dialogs, toasts and the stored user
 * id. register goes from the home menu through the profile form to the confirmation screen. The
 * tests then enter codes or passwords and follow each screen that gets started. The user id lives
 * in shared preferences, so tests read or clear it there.
 */
package quanevel.nashik.hub;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import quanevel.utility.Shared_Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: register, confirm, log in. */
public class AccountTest extends AppTest {

    /**
     * Sets the field text directly, without key events.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String error(Activity screen, int field) {
        // String.valueOf turns a missing error into "null", so a wrong expectation fails the
        // assertion instead of throwing.
        return String.valueOf(((EditText) screen.findViewById(field)).getError());
    }

    /** Clicks, waits for CommonCode's one-button dialog and gives "title: message". */
    private static String dialogAfterClicking(Activity screen, int button) {
        // The dialog from before the click is kept so await can tell a new dialog from one left
        // over.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(button).performClick();
        // Replies arrive on another thread. await keeps running the main looper until a different
        // dialog appears, or fails after ten seconds.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    private String userId() {
        return Shared_Preferences.readString(app, Shared_Preferences.USER_ID, null);
    }

    /** Home menu Profile, the form posted: gives the confirmation screen. */
    private Confirmation_Screen register(String email) {
        Home_Screen home = start(Home_Screen.class);
        shadowOf(home).clickMenuItem(R.id.action_profile);
        // Opens the profile screen with the intent the home menu actually fired, which also checks
        // that the menu targets Register_Screen.
        Register_Screen profile = start(Register_Screen.class, started(home, Register_Screen.class));
        type(profile, R.id.et_name, "Asha Patil");
        type(profile, R.id.et_emailid, email);
        // Seven characters, inside the 5-to-12 length range the form checks.
        type(profile, R.id.et_password, "secret1");
        profile.findViewById(R.id.btn_register).performClick();
        Confirmation_Screen confirm = follow(profile, Confirmation_Screen.class);
        assertEquals("Verification code sent on your Email id", ShadowToast.getTextOfLatestToast());
        return confirm;
    }

    @Test
    public void registerThenOnlyTheMailedCodeConfirms() {
        Confirmation_Screen screen = register("asha@example.com");
        String code = server.mailedCode("asha@example.com");
        // A wrong code (the mailed one plus an extra digit) must bring the server's error and
        // leave no user id stored.
        type(screen, R.id.et_verification_code, code + "9");
        assertEquals("Error: Invalid verification code", dialogAfterClicking(screen, R.id.btn_submit));
        assertNull(userId());

        type(screen, R.id.et_verification_code, code);
        screen.findViewById(R.id.btn_submit).performClick();
        // Only the right code leads to Home_Screen, with the user id and email stored.
        follow(screen, Home_Screen.class);
        assertNotNull(userId());
        assertEquals("asha@example.com", Shared_Preferences.readString(app, Shared_Preferences.USER_EMAIL_ID, null));
    }

    @Test
    public void loginRefusesEmptyMalformedAndShortFieldsInOrder() {
        Login_Screen login = start(Login_Screen.class);
        View button = login.findViewById(R.id.btn_login);
        // Each click stops at the first failed check, so the test fixes one field at a time. The
        // cases are empty email, empty password, malformed email, a four-character password and a
        // thirteen-character password.
        button.performClick();
        assertEquals("Enter Email ", error(login, R.id.et_emailid));
        type(login, R.id.et_emailid, "asha");
        button.performClick();
        assertEquals("Enter password", error(login, R.id.et_password));
        type(login, R.id.et_password, "abcd");
        button.performClick();
        // The malformed-email refusal is a SweetAlertDialog, not a field error, so it is read from
        // the latest dialog.
        assertEquals("Please Enter Valid Email-id", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        type(login, R.id.et_emailid, "asha@example.com");
        button.performClick();
        assertTrue(error(login, R.id.et_password).contains("greater than 5"));
        type(login, R.id.et_password, "abcdefghijklm");
        button.performClick();
        assertEquals("Password must be less than or equal to 12 characters", error(login, R.id.et_password));
    }

    @Test
    public void loginShowsTheServersRefusalThenOpensSpotPhoto() {
        Confirmation_Screen screen = register("ravi@example.com");
        type(screen, R.id.et_verification_code, server.mailedCode("ravi@example.com"));
        screen.findViewById(R.id.btn_submit).performClick();
        follow(screen, Home_Screen.class);
        String uid = userId();
        // Writing null removes the stored id. The app is back in the logged-out state while the
        // account stays registered on the server.
        Shared_Preferences.writeString(app, Shared_Preferences.USER_ID, null);

        Login_Screen login = start(Login_Screen.class);
        type(login, R.id.et_emailid, "ravi@example.com");
        type(login, R.id.et_password, "wrong1");
        assertEquals("Error: Invalid email or password", dialogAfterClicking(login, R.id.btn_login));
        assertNull(userId());

        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        // After a correct login, Login_Screen opens SpotPhotoActivity, and the stored id equals
        // the one saved at confirmation.
        follow(login, SpotPhotoActivity.class);
        assertEquals(uid, userId());
    }

    @Test
    public void serverDownShowsInternetIssue() {
        // Stopped before the request, so no reply arrives. The expected dialog is the one these
        // screens show when the reply is null.
        server.stop();
        Login_Screen login = start(Login_Screen.class);
        type(login, R.id.et_emailid, "asha@example.com");
        type(login, R.id.et_password, "secret1");
        assertEquals("Internet Issue: Please check your internet connection", dialogAfterClicking(login, R.id.btn_login));
    }
}
