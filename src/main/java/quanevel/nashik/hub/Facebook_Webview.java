package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Opens the page in the installed app if possible, otherwise in the WebView. Only the hand-off to
 * the installed app finishes this activity.
 */
public class Facebook_Webview extends ActionBarActivity {
    private Toolbar mToolbar;
    private WebView facebookWeb;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook__webview);

        mToolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        setSupportActionBar(mToolbar);                   // Setting toolbar as the ActionBar with setSupportActionBar() call
        // The toolbar is attached and then hidden, so this screen shows no action bar.
        getSupportActionBar().hide();
        context = this;

        getOpenFacebookIntent(context);

    }


    public void getOpenFacebookIntent(Context context) {
        try {
            // getPackageInfo throws when the package is not installed, which jumps to the catch. A
            // failure in startActivity lands there too.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000000")); //Trys to make intent with FB's URI
            // When the task is reset from the launcher, the launched activity is cleared from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            startActivity(intent);
            Facebook_Webview.this.finish();
        } catch (Exception e) {
            facebookWeb = (WebView) findViewById(R.id.facebookWeb);

            facebookWeb.getSettings().setBuiltInZoomControls(true);
            facebookWeb.getSettings().setJavaScriptEnabled(true);
            facebookWeb.loadUrl("https://www.facebook.com/pages/Example-Page/1000000000000000");
        }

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
        startActivity(new Intent(Facebook_Webview.this, Home_Screen.class));
        Facebook_Webview.this.finish();
    }

}
