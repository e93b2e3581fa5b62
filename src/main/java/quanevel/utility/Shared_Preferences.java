/*
 * Reads and writes user settings as strings in one private SharedPreferences file through static
 * methods. Public key names cover the stored IMEI code, user id and user email.
 */
package quanevel.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * User settings kept in the app's SharedPreferences.
 */
public class Shared_Preferences {

    private static final String PREF_NAME = "cityhub_prefs";
    public static final String IMEI_CODE = "IMEICODE";
    public static final String USER_ID = "USER_ID";
    public static final String USER_EMAIL_ID = "USER_EMAIL_ID";

    public Shared_Preferences() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void writeString(Context context, String key, String value) {
        // commit writes before returning. Storing null removes the key, so readString then returns
        // the caller's default.
        prefs(context).edit().putString(key, value).commit();
    }
}
