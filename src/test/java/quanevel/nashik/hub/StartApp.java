/*
 * Runs the app's real start path under Robolectric and prints what appears. The launcher activity
 * is found through the package manager's launch intent for this package and built with that intent
 * through setup(). Its application class, screen name, action-bar title and visible text are then
 * written to standard output.
 */
package quanevel.nashik.hub;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: launches the app as Android would (MyApplication, then the launcher activity
 * named in the manifest) and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Application: " + home.getApplication().getClass().getName());
        System.out.println("Screen: " + launcher.getSimpleName());
        // Assumes the launcher is an ActionBarActivity; any other activity makes this cast throw.
        System.out.println("Title: " + ((ActionBarActivity) home).getSupportActionBar().getTitle());
        print(home.findViewById(android.R.id.content));
    }

    /**
     * Walks the view tree depth first, printing each shown TextView that has text, in layout
     * order; isShown also requires every ancestor to be visible.
     */
    private static void print(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            System.out.println("  [" + ((TextView) v).getText() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
