/*
 * Shows a fixed HTML text about the city under a toolbar with an up arrow. The arrow and the back
 * key both go through onBackPressed, which starts Home_Screen and finishes this screen.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Static about screen for the city, in GayatriParivar's pattern.
 */
public class AboutNashik extends ActionBarActivity {

    private TextView tv_about_nashik;
    private Context context;
    //toolbar code
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_nashik);
        context = AboutNashik.this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Comes after setSupportActionBar so the title goes onto this toolbar.
        getSupportActionBar().setTitle("ABOUT NASHIK");
        //for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_about_nashik = (TextView) findViewById(R.id.tv_about_nashik);
        String Html_about_Text = "<br><b><u>About Nashik</u></b><br><br>Nashik is a city in the north-west of Maharashtra, on the banks of the Godavari river." +
                "<br><br>It is one of the four places that host the Kumbh Mela, held here every twelve years at Nashik and Trimbakeshwar." +
                "<br><br>The city is known for its temples, ghats and vineyards, and lies about 165 km from Mumbai.";
        // Html.fromHtml turns the br, b and u tags into line breaks, bold and underline.
        tv_about_nashik.setText(Html.fromHtml(Html_about_Text));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow takes the same route as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Home_Screen finished when opening this screen, so back starts it again.
     */
    @Override
    public void onBackPressed() {

        // A new Home_Screen is started rather than returning to any screen beneath this one.
        startActivity(new Intent(context, Home_Screen.class));
        finish();
    }
}
