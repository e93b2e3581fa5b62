package quanevel.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings (mostly JSON lists) shared between screens, kept in SharedPreferences.
 */
public class SessionData {

    private SharedPreferences preferences;

    public SessionData(Context context) {
        preferences = context.getSharedPreferences("cityhub_session", Context.MODE_PRIVATE);
    }

    // null when nothing is stored under the key
    public String getObjectAsString(String key) {
        return preferences.getString(key, null);
    }

    public void setObjectAsString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
