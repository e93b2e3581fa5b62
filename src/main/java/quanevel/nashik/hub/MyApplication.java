/*
 * Runs when the application object is created: it saves the device ID under "IMEICODE" in
 * Shared_Preferences and initializes the shared image loader singleton with a default
 * configuration.
 */
package quanevel.nashik.hub;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import quanevel.utility.Shared_Preferences;

public class MyApplication extends Application
{
	Shared_Preferences preference;
	@Override
	public void onCreate()
	{
		super.onCreate();
		TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
		String imeiNumber = telephonyManager.getDeviceId();

		preference    = new Shared_Preferences();
		Shared_Preferences.writeString(getApplicationContext(), "IMEICODE", imeiNumber);

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
		// Setting up the singleton here lets screens call ImageLoader.getInstance() to display
		// images.
		ImageLoader.getInstance().init(config);

	}
}
