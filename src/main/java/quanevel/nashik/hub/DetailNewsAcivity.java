/*
 * Shows one news item's title, long description and optional image, filled in one of three ways
 * chosen from the launching intent. With "flag" the text and image path come in the extras. With
 * "newsPaperflag" only text is shown and the image is hidden. Otherwise the item is fetched by
 * "newsID" from the web service and shown through the same setValues path. Tapping the image opens
 * FullScreenViewActivity with a one-element path list, and back navigation depends on which extra
 * launched the screen.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import quanevel.constants.Application_Constants;
import quanevel.helper.ImageLoader;
import quanevel.jsonparser.AsyncTaskInterface;
import quanevel.jsonparser.AsyncTaskUtility;

import org.json.JSONObject;

public class DetailNewsAcivity extends ActionBarActivity {
    private Toolbar mToolbar;
    Context context;

    ImageView imageView;
    TextView title, descriptionBig;
    /**
     * Reused for every image tap; it is cleared before each launch so it never holds more than the
     * one tapped path.
     */
    ArrayList<String> imageFullscreen = new ArrayList<String>();

    /**
     * Built in onCreate before any branch runs, because setValues needs it to draw the image.
     */
    private ImageLoader imageLoader;
    /**
     * Request parameters, rebuilt on each GetNewsById call rather than added to.
     */
    private HashMap<String, String> hashmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news_acivity);


//toolbar settings
        context = this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        setSupportActionBar(mToolbar);                   // Setting toolbar as the ActionBar with setSupportActionBar() call
        getSupportActionBar().setTitle("News > Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

//imageLoader
        imageLoader = new ImageLoader(context);

        // Must run before the branches below, since they set visibility and text on these views
        // and would hit null references otherwise.
        initializeVariable();

        // "flag" is checked first, so an intent that carries both flags takes the image path.
        if (getIntent().hasExtra("flag")) {
            imageView.setVisibility(View.VISIBLE);
            System.out.println("bigDescriptionflag");
            setValues(getIntent().getStringExtra("title"), getIntent().getStringExtra("bigDescription"), getIntent().getStringExtra("imagePath"));
        } else if (getIntent().hasExtra("newsPaperflag")) {
            imageView.setVisibility(View.GONE);
            setValuesForNewsPaper(getIntent().getStringExtra("title"), getIntent().getStringExtra("bigDescription"));
        } else {
            System.out.println("newsID:- " + getIntent().getExtras().getString("newsID"));
            System.out.println("newsID:- " + getIntent().getStringExtra("newsID"));
            // The request is asynchronous, so the title and description stay empty until a
            // successful response reaches setValues.
            GetNewsById(getIntent().getStringExtra("newsID"));
        }
    }

    /**
     * imagePth is final so the click listener can capture it; the listener is attached even when
     * the path came from the server.
     */
    private void setValues(String titleString, String descrip, final String imagePth) {
        title.setText(titleString);
        descriptionBig.setText(descrip);
        // missing_icon is passed along with the path and target view.
        imageLoader.DisplayImage(imagePth, R.drawable.missing_icon, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps the list at exactly one path however many times the image
                // is tapped.
                imageFullscreen.clear();
                imageFullscreen.add(imagePth);
                final Intent full_screen_intent = new Intent(context, FullScreenViewActivity.class);
                // FullScreenViewActivity hides its action bar when this extra is present and reads
                // "imagePaths" as a string list.
                full_screen_intent.putExtra("from_news_detail", "fromNewsDetail");
                full_screen_intent.putExtra("imagePaths", imageFullscreen);
                startActivity(full_screen_intent);
            }
        });

    }


    /**
     * Leaves the image alone; onCreate has already hidden it for this case.
     */
    private void setValuesForNewsPaper(String titleString, String descrip) {
        title.setText(titleString);
        descriptionBig.setText(descrip);
    }


    private void initializeVariable() {
        title = (TextView) findViewById(R.id.title);
        descriptionBig = (TextView) findViewById(R.id.descriptionBig);
        imageView = (ImageView) findViewById(R.id.imageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so it follows the same launch-dependent rules as
        // the back key.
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
        // Only a "flagNotification" launch opens Home_Screen before finishing; "newsPaperflag" and
        // every other case just finish and return to whatever lies beneath.
        if (getIntent().hasExtra("newsPaperflag")) {
            DetailNewsAcivity.this.finish();
        } else if (getIntent().hasExtra("flagNotification")) {
            startActivity(new Intent(DetailNewsAcivity.this, Home_Screen.class));
            DetailNewsAcivity.this.finish();
        } else {
            DetailNewsAcivity.this.finish();
        }
    }

    /**
     * Posts action=NewsById and NewsId=id to latest-news.php and fills the screen from the
     * callback.
     */
    private void GetNewsById(String id) {
        hashmap = new HashMap<String, String>();

        hashmap.put("action", "NewsById");
        hashmap.put("NewsId", id);

        AsyncTaskUtility asynctask = new AsyncTaskUtility(context,
                hashmap,
                Application_Constants.WEBSERVICE_URL.concat("latest-news.php"),
                "");
        asynctask.getJSONResponse(new AsyncTaskInterface() {
            @Override
            public void getJSONObjectFromAsynTask(JSONObject jsonObject) {
                try {
                    if (jsonObject != null) {
                        // The screen is filled only when StatusCode equals "Success" (case
                        // ignored) and Result has an "ID" key; any other reply leaves it blank.
                        if (jsonObject.getString("StatusCode").equalsIgnoreCase("Success")) {
                            JSONObject newsByIDJsonRootObject = jsonObject.getJSONObject("Result");
                            System.out.println("news by id" + newsByIDJsonRootObject);

                            if (newsByIDJsonRootObject.has("ID")) {
                                // title, long_description and file_name must all be present; a
                                // missing key throws, and the catch below only prints the trace.
                                setValues(newsByIDJsonRootObject.getString("title")
                                        , newsByIDJsonRootObject.getString("long_description")
                                        , newsByIDJsonRootObject.getString("file_name"));

                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
