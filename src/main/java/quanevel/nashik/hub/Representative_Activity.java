/*
 * Shows a fixed list of four civic offices, each with a name and phone number, as HTML-formatted
 * text in one TextView. Back and the up arrow both restart Home_Screen before finishing, so
 * leaving this screen lands on the home screen.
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
 * Static list of the city's representatives (placeholder names and numbers).
 */
public class Representative_Activity extends ActionBarActivity {

    private TextView tv_representatives;
    private Context context;
    //toolbar code
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_representative);
        context = Representative_Activity.this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("REPRESENTATIVES");
        //for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_representatives = (TextView) findViewById(R.id.tv_representatives);
        // Each office is a bold, underlined heading. A single <br> separates the name from the
        // number, and a double <br> separates entries. Html.fromHtml turns the tags into styled
        // spans, so the TextView shows no raw markup.
        String Html_List = "<b><u>Mayor</u></b><br>Sample Name One<br>+00-0000-000001" +
                "<br><br><b><u>Member of Parliament</u></b><br>Sample Name Two<br>+00-0000-000002" +
                "<br><br><b><u>Member of Legislative Assembly</u></b><br>Sample Name Three<br>+00-0000-000003" +
                "<br><br><b><u>Municipal Commissioner</u></b><br>Sample Name Four<br>+00-0000-000004";
        tv_representatives.setText(Html.fromHtml(Html_List));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed, so it also reopens Home_Screen.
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

        startActivity(new Intent(context, Home_Screen.class));
        finish();
    }
}
