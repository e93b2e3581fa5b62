// Stand-in for the GCM client library's GCMRegistrar: makes a random registration id on this device (kept in
// SharedPreferences) and hands it to the app's GCMIntentService, as the push service would.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFS = "gcm_registrar";
    private static final String KEY_ID = "registration_id";

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        String id = UUID.randomUUID().toString().replace("-", "");
        prefs(context).edit().putString(KEY_ID, id).commit();
        context.startService(registrationIntent(context).putExtra("registration_id", id));
    }

    public static void unregister(Context context) {
        String old = getRegistrationId(context);
        prefs(context).edit().remove(KEY_ID).commit();
        context.startService(registrationIntent(context).putExtra("unregistered", old));
    }

    /** The stored id, or "" when the device is not registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Intent registrationIntent(Context context) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
        return intent;
    }
}
