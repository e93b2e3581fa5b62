/*
 * Supplies the event tab fragments to a ViewPager by position, with titles and page count taken
 * from the constructor. FragmentStatePagerAdapter calls getItem whenever it needs a fragment, and
 * each call builds a new one.
 */
package quanevel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import quanevel.tab_for_event.Tab_Current_Event;
import quanevel.tab_for_event.Tab_Past_Event;
import quanevel.tab_for_event.Tab_Today_Event;

/**
 * Event pages: Today, Upcoming, Past.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private CharSequence titles[];
    private int numbOfTabs;

    public ViewPagerAdapter(FragmentManager fm, CharSequence titles[], int numbOfTabs) {
        super(fm);
        this.titles = titles;
        this.numbOfTabs = numbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is today and 1 upcoming; every other position, including any beyond 2 if
        // numbOfTabs is larger, gets the past tab.
        switch (position) {
            case 0:
                return new Tab_Today_Event();
            case 1:
                return new Tab_Current_Event();
            default:
                return new Tab_Past_Event();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least numbOfTabs entries, or this lookup throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public int getCount() {
        return numbOfTabs;
    }
}
