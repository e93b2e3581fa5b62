/*
 * Lists the cached general news in a vertical RecyclerView. On create it reads the JSON string
 * stored under NEWS_ARRAY_LIST, parses it with Gson into DataObjectThree items and hands them to
 * MyRecyclerViewAdapterForNews. When nothing usable is stored, it shows a "No News" toast and
 * leaves the list empty. The screen makes no request of its own; its content is whatever
 * New_News_Activity last stored.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import quanevel.constants.Application_Constants;
import quanevel.utility.SessionData;

public class News_Activity extends ActionBarActivity {
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;                           // Declaring RecyclerView
    private RecyclerView.Adapter mAdapter;                        // Declaring Adapter For Recycler View
    private RecyclerView.LayoutManager mLayoutManager;
    SessionData sessionData;
    private HashMap<String, String> hashmap;
    /**
     * Starts empty but is replaced by the parsed result, which can be null.
     */
    private ArrayList<DataObjectThree> userPostList = new ArrayList<DataObjectThree>();
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_layout);
        context = this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("NEWS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessionData = new SessionData(context);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_for_sp); // Assigning the RecyclerView Object to the xml View
        // Fixed size tells the RecyclerView that its own dimensions do not depend on its content,
        // so item changes need no relayout of the view itself.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);                 // Creating a layout Manager
        mRecyclerView.setLayoutManager(mLayoutManager);                 // Setting the layout Manager

        GetUserDataListing();
    }

    private void GetUserDataListing() {
        String userDetail = sessionData.getObjectAsString(Application_Constants.NEWS_ARRAY_LIST);
        TypeToken<ArrayList<DataObjectThree>> newsListType = new TypeToken<ArrayList<DataObjectThree>>() {
        };

        // Gson returns null for a null string, for example when no feed has been cached yet, and
        // the check below covers that; an empty stored array gives an empty list and the same
        // toast.
        userPostList = new Gson().fromJson(userDetail, newsListType.getType());
        if (userPostList != null && userPostList.size() > 0) {
            // Passing this activity gives the adapter an Activity reference alongside the context.
            mAdapter = new MyRecyclerViewAdapterForNews(context, userPostList, this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            Toast.makeText(context, "No News ", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        // Only closes this screen, returning to the screen that opened it, unlike the other
        // screens here, which go to Home_Screen.
        finish();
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
}
