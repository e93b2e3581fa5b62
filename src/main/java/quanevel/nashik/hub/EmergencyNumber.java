/*
 * Shows a list of emergency numbers under a titled toolbar. dialNumber takes the clicked view's
 * text as the phone number and opens the dialer with it. Back and up both lead to a new
 * Emergeny_Activity.
 */
package quanevel.nashik.hub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class EmergencyNumber extends ActionBarActivity {
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_number);

        //toolbar settings
        mToolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        setSupportActionBar(mToolbar);                   // Setting toolbar as the ActionBar with setSupportActionBar() call
        getSupportActionBar().setTitle("EMERGENCY NUMBERS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * v must be a TextView or the cast throws; its text is used as-is, so a text of "100" becomes
     * the URI "tel:100".
     */
    public void dialNumber(View v) {

        TextView tv = (TextView) v;
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + tv.getText().toString()));
        startActivity(callIntent);
    }

    @Override
    public void onBackPressed() {

        // A fresh Emergeny_Activity is started here because that screen finishes itself when it
        // opens this one.
        startActivity(new Intent(EmergencyNumber.this, Emergeny_Activity.class));
        EmergencyNumber.this.finish();

    }
}
