/*
 * Fetches the app's news feeds when this screen opens, caches them, and offers two tiles that open
 * the news list and the newspaper screen. GetUserDataListing posts action "AllNewsFeeds" to
 * latest-news.php. On a "Success" reply, it converts five JSON arrays under "Result" through Gson
 * into model lists and stores each in SessionData as a JSON string under its own key. If a tile is
 * tapped before the reply is stored, the opened screen reads whatever an earlier run stored, and
 * News_Activity shows "No News" when its key holds nothing.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import quanevel.constants.Application_Constants;
import quanevel.jsonparser.AsyncTaskInterface;
import quanevel.jsonparser.AsyncTaskUtility;
import quanevel.model.NewsPaperModel;
import quanevel.utility.SessionData;

import org.json.JSONObject;

public class New_News_Activity extends ActionBarActivity {

    /**
     * This activity, kept as the context for the listeners, the request and SessionData.
     */
    Context context;
    SessionData sessionData;
    private Toolbar mToolbar;
    RelativeLayout rlayNews,rlaynewsPaper;
    /**
     * Request parameters for the feed call; only "action" is put into it.
     */
    HashMap<String, String> hashmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__news_);
        context = this;
        sessionData = new SessionData(context);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("NEWS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The cached lists are written from the callback inside this call, not by onCreate itself.
        GetUserDataListing();
        rlayNews = (RelativeLayout) findViewById(R.id.rlayNews);
        rlayNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished here, so back from News_Activity returns to it.
                startActivity(new Intent(context, News_Activity.class));
            }
        });

        rlaynewsPaper = (RelativeLayout)findViewById(R.id.rlaynewsPaper);
        rlaynewsPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,NewsPaperActivity.class));
            }
        });

    }



    private void GetUserDataListing() {

        hashmap = new HashMap<String, String>();
        hashmap.put("action", "AllNewsFeeds");

        // The URL is the service base with "latest-news.php" appended; the callback below receives
        // the reply as a JSONObject, which may be null.
        new AsyncTaskUtility(context, hashmap, Application_Constants.WEBSERVICE_URL.concat("latest-news.php"), "").getJSONResponse(new AsyncTaskInterface() {
            @Override
            public void getJSONObjectFromAsynTask(JSONObject jsonObject) {
                try {
                    // A null reply skips all storing and leaves the previously cached lists
                    // untouched.
                    if (jsonObject != null) {
                        // Only a "Success" status, in any letter case, is cached; any other status
                        // leaves the cache as it was.
                        if (jsonObject.getString("StatusCode").equalsIgnoreCase("Success")) {
                            JSONObject resultJsonObject = jsonObject.getJSONObject("Result");

                            // getJSONArray throws when a key is missing, which jumps to the catch.
                            // Lists stored before that point stay and later ones are skipped, so
                            // with no "Lokmat" key only the DivyaMarathi list is updated.
                            String userPostList = resultJsonObject.getJSONArray("DivyaMarathi").toString();
                            System.out.println("userPostList :"+userPostList);
                            TypeToken<ArrayList<NewsPaperModel>> newsPaperListType = new TypeToken<ArrayList<NewsPaperModel>>() {};
                            // Parsing into ArrayList<NewsPaperModel> and serialising back keeps
                            // only the fields that the model maps, so the cache holds the model's
                            // shape rather than the raw reply. The Object cast makes toJson
                            // serialise by runtime type.
                            sessionData.setObjectAsString(Application_Constants.DIVYA_MARATHI_ARRAY_LIST, new Gson().toJson((Object) new Gson().fromJson(userPostList, newsPaperListType.getType())));



                            userPostList = resultJsonObject.getJSONArray("Lokmat").toString();
                            System.out.println("userPostList :"+userPostList);
                            sessionData.setObjectAsString(Application_Constants.LOKMAT_ARRAY_LIST, new Gson().toJson((Object) new Gson().fromJson(userPostList, newsPaperListType.getType())));

                            userPostList = resultJsonObject.getJSONArray("MaharashtraTimes").toString();
                            System.out.println("userPostList :"+userPostList);
                            sessionData.setObjectAsString(Application_Constants.MATA_ARRAY_LIST, new Gson().toJson((Object) new Gson().fromJson(userPostList, newsPaperListType.getType())));

                            userPostList = resultJsonObject.getJSONArray("NewKerala").toString();
                            System.out.println("userPostList :"+userPostList);
                            sessionData.setObjectAsString(Application_Constants.KERALA_ARRAY_LIST, new Gson().toJson((Object) new Gson().fromJson(userPostList, newsPaperListType.getType())));

                            userPostList = resultJsonObject.getJSONArray("News").toString();
                            System.out.println("userPostList :"+userPostList);
                            // The general news array uses DataObjectThree, the same type that
                            // News_Activity parses back from NEWS_ARRAY_LIST.
                            TypeToken<ArrayList<DataObjectThree>> newsListType = new TypeToken<ArrayList<DataObjectThree>>() {};
                            sessionData.setObjectAsString(Application_Constants.NEWS_ARRAY_LIST, new Gson().toJson((Object) new Gson().fromJson(userPostList, newsListType.getType())));

                        }
                    }
                } catch (Exception e) {
                    // Failures are only printed; the user sees no message and the screen stays
                    // usable.
                    e.printStackTrace();
                }

            }
        });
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
    public void onBackPressed()
    {
        // Back always opens Home_Screen and closes this screen.
        startActivity(new Intent(this, Home_Screen.class));
        finish();
    }
}
