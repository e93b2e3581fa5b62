/*
 * Takes one location reading when constructed, from the last known fix. It prefers GPS, falls back
 * to the network provider, and exposes the result through getters. canGetLocation tells callers
 * whether latitude and longitude hold a real fix; when it is false, both stay 0.0. No updates are
 * requested, so a fresh reading needs a new instance. showSettingsAlert offers to open the system
 * location settings.
 */
package quanevel.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the last known location from the GPS or network provider when it is made.
 */
public class GPSTracker {

    /**
     * Set only when a fix was found. Until then latitude and longitude keep their default of 0.0,
     * so callers must check this first.
     */
    private boolean canGetLocation = false;
    private double latitude, longitude;

    public GPSTracker(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a LocationManager the tracker stays in the no-location state.
        if (lm == null) {
            return;
        }
        try {
            Location location = null;
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // The network provider is asked only when GPS is off or has no stored fix.
            if (location == null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                canGetLocation = true;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is not available. Do you want to open the location settings?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is read again after the user returns from settings; a new
                        // GPSTracker is needed to pick up a provider switched on there.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
