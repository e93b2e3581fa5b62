/*
 * Keeps one context for the network check and offers helpers for email and phone-number format
 * checks and a one-button alert. The dialog method uses its own context argument, not the stored
 * one.
 */
package quanevel.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

/**
 * Checks and dialogs shared by the screens.
 */
public class CommonCode {

    private Context context;

    public CommonCode(Context context) {
        this.context = context;
    }

    /**
     * True only when an active network exists and reports itself connected. A missing
     * ConnectivityManager counts as offline.
     */
    public boolean checkInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean checkEmailValidOrNot(String email) {
        // Null gives false instead of an exception. Otherwise the whole string must match
        // Android's EMAIL_ADDRESS pattern, so a string with no @, such as "abc", fails.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean checkMobileNoValidOrNot(String number) {
        // Exactly ten digits and nothing else: "0123456789" passes, while a leading + or a
        // nine-digit number fails.
        return number != null && number.matches("\\d{10}");
    }

    public void single_button_dialog(Context context, String title, String message, String buttonText) {
        // The button only dismisses the dialog; the caller gets no callback.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
