/*
 * Shows a fixed railway departures web page inside a WebView, with JavaScript and built-in zoom
 * enabled, and leaves for Travel_Screen when back is pressed.
 */
package quanevel.nashik.hub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

public class Railway_Webview extends ActionBarActivity {
    private WebView railwaySchedule;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railway__webview);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The toolbar is installed as the action bar and then hidden, so the page fills the
        // screen.
        getSupportActionBar().hide();

        railwaySchedule = (WebView) findViewById(R.id.railwaySchedule);
        railwaySchedule.getSettings().setBuiltInZoomControls(true);
        railwaySchedule.getSettings().setJavaScriptEnabled(true);
        railwaySchedule.loadUrl("http://m.indiarailinfo.com/departures/nasik-road-nk/469");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back and Up always go to Travel_Screen and finish this screen, whatever screen opened
        // it.
        startActivity(new Intent(Railway_Webview.this, Travel_Screen.class));
        finish();
    }
}
