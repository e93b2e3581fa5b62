/*
 * Shows a fixed information screen: HTML-formatted about and contact text in two TextViews under a
 * toolbar with an up arrow. Both the up arrow and Back leave by starting Home_Screen and finishing
 * this activity.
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

public class GayatriParivar extends ActionBarActivity {

    private TextView tv_aboutus, tv_details_gaytri;
    private Context context;
    //toolbar code
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parivar_gayatri);
        // Kept as a field so onBackPressed can build its intent.
        context = GayatriParivar.this;
        // Initializing Toolbar and setting it as the actionbar

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("GAYATRI PARIVAR");

        //for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_aboutus = (TextView) findViewById(R.id.tv_aboutus);
        tv_details_gaytri = (TextView) findViewById(R.id.tv_details_gaytri);
        String Html_about_Text = "<br><b><u>About Us</u></b><br><br>Gayatri Pariwar is a living model of a futuristic society, being guided by principles of human unity and equality." +
                "<br><br>It's a modern adoption of the age old wisdom of Vedic Rishis, who practiced and propagated the philosophy of Vasudhaiva Kutumbakam." +
                "<br><br>Founded by saint, reformer, writer, philosopher, spiritual guide and visionary Yug Rishi Pandit Shriram Sharma Acharya this mission has emerged as a mass movement for Transformation of Era.";
        // Html.fromHtml turns the br, b and u tags into line breaks, bold spans and underline
        // spans; a double br leaves a blank line between paragraphs.
        tv_aboutus.setText(Html.fromHtml(Html_about_Text));
        String Html_Contact_Us = "<b><u>Address</u></b><br>Example Centre, 12 Sample Road," +
                "<br>Sample City." +
                "<br><br><b><u>Phone</u></b><br>+00-0000-000000" +
                "<br><br><b><u>Email</u></b><br>contact@mail.example";
        tv_details_gaytri.setText(Html.fromHtml(Html_Contact_Us));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow is routed through onBackPressed so both exits behave the
                // same.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {

        // A fresh Home_Screen is started rather than returned to, because Home_Screen finishes
        // itself when it opens this screen and so is no longer beneath it.
        startActivity(new Intent(context, Home_Screen.class));
        finish();
    }
}
