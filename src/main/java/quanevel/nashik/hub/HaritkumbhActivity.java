/*
 * Shows one external web page in a WebView with JavaScript and built-in zoom enabled and the
 * toolbar hidden; Back starts Home_Screen and finishes this activity.
 */
package quanevel.nashik.hub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

public class HaritkumbhActivity extends ActionBarActivity {

    private WebView haritWeb;
    //toolbar code
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haritkumbh);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The toolbar is installed as the action bar and then hidden, so no up arrow is on screen
        // for the home case below.
        getSupportActionBar().hide();

        haritWeb =(WebView)findViewById(R.id.haritWeb);
        haritWeb.getSettings().setBuiltInZoomControls(true);
        haritWeb.getSettings().setJavaScriptEnabled(true);
        haritWeb.loadUrl("http://green-campaign.example/");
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

    @Override
    public void onBackPressed() {

        // Home_Screen does not finish when it opens this screen, so this places a new Home_Screen
        // above the one still in the task.
        startActivity(new Intent(HaritkumbhActivity.this, Home_Screen.class));
        finish();
    }
}
