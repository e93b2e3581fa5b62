/*
 * Shows a swipeable pager of images whose paths come in the "imagePaths" string-list extra,
 * starting at the "position" extra (default 0). When opened with "from_news_detail", the action
 * bar is hidden. The slideshow menu item schedules a single slideShow call one second later. Each
 * call moves the pager to currentimageindex and advances that index, wrapping back to 0 after the
 * last image. Back simply finishes.
 */
package quanevel.nashik.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import quanevel.adapter.FullScreenImageAdapter;
import quanevel.helper.ImageLoader;

public class FullScreenViewActivity extends ActionBarActivity {
    Context context;
    // Full screen View pager
    private ViewPager viewPager;
    private Toolbar mToolbar;
    // show api content image
    ImageView imgDisplay;
    // image adapter
    private FullScreenImageAdapter adapter;
    private LayoutInflater inflater;
    // image loader
    ImageLoader imageLoader;
    /**
     * Number of paths in the extra, or 0 when the extra is absent.
     */
    private int listSize;
    Handler mHandler;
    private Runnable mUpdateResults;

    /**
     * Index of the page the next slideShow call will show; it persists across menu taps.
     */
    public int currentimageindex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        context = this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("PICTURES");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().hasExtra("from_news_detail")) {
            getSupportActionBar().hide();
        }


        mHandler = new Handler();

        viewPager = (ViewPager) findViewById(R.id.pager);

        // The size is read only when the extra exists, since getStringArrayListExtra gives no list
        // otherwise.
        if (getIntent().hasExtra("imagePaths"))
            listSize = getIntent().getStringArrayListExtra("imagePaths").size();
        else
            listSize = 0;

        imageLoader = new ImageLoader(context);

        Intent i = getIntent();
        // Falls back to the first image when no position is passed, as with the news-detail
        // launch.
        int position = i.getIntExtra("position", 0);

        adapter = new FullScreenImageAdapter(FullScreenViewActivity.this, i.getStringArrayListExtra("imagePaths"));

        // The adapter is set before setCurrentItem so the requested position refers to loaded
        // pages.
        viewPager.setAdapter(adapter);

        // displaying selected image first
        viewPager.setCurrentItem(position);

    }


    /**
     * Builds a slide that starts one full parent width to the right and ends in place over 1000
     * ms, speeding up as it goes.
     */
    private Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(1000);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Builds a slide from in place to one full parent width to the left over 500 ms, speeding up
     * as it goes.
     */
    private Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_full_screen_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_slideshow:
                // The handler posts one delayed call on the main thread; nothing reschedules it,
                // so each menu tap advances at most one page.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideShow();
                    }
                }, 1000);


            default:
                return super.onOptionsItemSelected(item);
        }

    }

    public void slideShow() {
        // With 3 paths, successive calls show pages 0, 1 and 2; the fourth call only resets the
        // index to 0 without moving, and the fifth shows page 0.
        if (currentimageindex < getIntent().getStringArrayListExtra("imagePaths").size()) {
            viewPager.setCurrentItem(currentimageindex);
            currentimageindex++;
        } else {
            currentimageindex = 0;
        }
    }

    @Override
    public void onBackPressed() {
        // Only finishes, returning to the screen that launched this one, because it starts no
        // other activity.
        this.finish();
    }

}
