/*
 * Shows four newspaper feeds as swipeable pages under a sliding tab strip. onCreate sets up the
 * toolbar with an up arrow, builds NewsPaperPagerAdapter on the support fragment manager, gives it
 * to the ViewPager and then binds the tab strip to that pager. Titles drives both the adapter's
 * page count and its page titles. Its order must match the fragment that getItem picks for each
 * position. Up and back both just finish the activity.
 */
package quanevel.nashik.hub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import quanevel.helper.SlidingTabLayout;
import quanevel.tab_for_news.Tab_Divya_Marathi_News;
import quanevel.tab_for_news.Tab_Kerala_News;
import quanevel.tab_for_news.Tab_Lokmat_News;
import quanevel.tab_for_news.Tab_Mata_News;

/**
 * Newspaper feeds in four tabs. The tabs read the lists New_News_Activity stored.
 */
public class NewsPaperActivity extends ActionBarActivity {
    private Toolbar mToolbar;
    ViewPager pager;
    SlidingTabLayout tabs;
    NewsPaperPagerAdapter adapter;
    /**
     * Page count and tab labels come from this array. A new title needs a matching case in
     * getItem, or its position falls through to the default fragment.
     */
    CharSequence Titles[] = {"Divya Marathi", "Lokmat", "Maharashtra Times", "New Kerala"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_paper);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("NEWS PAPERS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new NewsPaperPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);
        // Every tab gets the same indicator color, because position is ignored.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });
        tabs.setViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed, so both ways out end the same way.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // New_News_Activity stays open underneath.
        finish();
    }

    /**
     * One page per newspaper, in the order of Titles.
     */
    class NewsPaperPagerAdapter extends FragmentStatePagerAdapter {

        NewsPaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A new fragment is built on every call. FragmentStatePagerAdapter calls this again when
         * it must rebuild a page whose fragment it dropped.
         */
        @Override
        public Fragment getItem(int position) {
            // Positions follow Titles: 0 is Divya Marathi, 1 is Lokmat and 2 is Maharashtra Times
            // (Tab_Mata_News). Any other position, including 3, gets the New Kerala tab.
            switch (position) {
                case 0:
                    return new Tab_Divya_Marathi_News();
                case 1:
                    return new Tab_Lokmat_News();
                case 2:
                    return new Tab_Mata_News();
                default:
                    return new Tab_Kerala_News();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Titles[position];
        }

        @Override
        public int getCount() {
            return Titles.length;
        }
    }
}
