/*
 * Checks the news section. The item list opens a detail screen whose image loads from the test
 * server and whose full-screen view runs a slideshow. The newspaper screen has four tabs whose
 * cards share and open details. The list screen with nothing stored only shows a toast. Opening
 * news waits until the session store holds the news list; the last test shows the list screen
 * relies on that stored list. pickFromCard lays the list out at a fixed 480 by 800, so view
 * holders exist before a card is tapped, then chooses an item from the sheet the tap opens.
 */
package quanevel.nashik.hub;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import quanevel.constants.Application_Constants;
import quanevel.utility.SessionData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: news. */
public class NewsTest extends AppTest {

    private New_News_Activity openNews() {
        Home_Screen home = start(Home_Screen.class);
        home.findViewById(R.id.relay_News).performClick();
        New_News_Activity news = follow(home, New_News_Activity.class);
        await(() -> new SessionData(app).getObjectAsString(Application_Constants.NEWS_ARRAY_LIST) != null);
        return news;
    }

    /** Taps the card at this position of the list, then the bottom sheet's item. */
    private static void pickFromCard(RecyclerView list, int position, int cardId, int itemId) {
        // Without a measure and layout pass the list may have no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(cardId).performClick();
        sheet(itemId);
    }

    @Test
    public void newsItemOpensDetailWithLoadedImageAndFullScreenSlideshow() {
        New_News_Activity news = openNews();
        news.findViewById(R.id.rlayNews).performClick();
        News_Activity list = follow(news, News_Activity.class);
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.my_recycler_view_for_sp);
        // a card bound before an item is added above it still opens its own item
        ((MyRecyclerViewAdapterForNews) cards.getAdapter()).addItem(new Gson().fromJson("{\"title\":\"Added\"}", DataObjectThree.class), 0);
        // After the insert, position 1 holds the first served item.
        pickFromCard(cards, 1, R.id.card_view_news, R.id.details);
        // Choosing details finishes the list screen.
        assertTrue(list.isFinishing());

        DetailNewsAcivity detail = follow(list, DetailNewsAcivity.class);
        assertEquals("Smart city projects reviewed", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        ImageView image = (ImageView) detail.findViewById(R.id.imageView);
        // The placeholder missing_icon is 48x48, the served news1.png 32x24.
        await(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 32);

        image.performClick();
        Intent full = started(detail, FullScreenViewActivity.class);
        // The full-screen intent carries the absolute image address built from the server's base
        // URL.
        assertEquals(server.baseUrl() + "images/news1.png", full.getStringArrayListExtra("imagePaths").get(0));
        image.performClick();
        // A second tap must again send a one-entry image list rather than a longer one.
        assertEquals(1, started(detail, FullScreenViewActivity.class).getStringArrayListExtra("imagePaths").size());
        FullScreenViewActivity screen = start(FullScreenViewActivity.class, full);
        shadowOf(screen).clickMenuItem(R.id.action_slideshow);
        // One second of idling must move the slideshow on to index 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, screen.currentimageindex);
    }

    @Test
    public void newsPapersShowFourTabsWhoseItemsShareAndOpenTheirDetail() {
        New_News_Activity news = openNews();
        news.findViewById(R.id.rlaynewsPaper).performClick();
        NewsPaperActivity papers = follow(news, NewsPaperActivity.class);
        ViewGroup strip = (ViewGroup) ((ViewGroup) papers.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(4, strip.getChildCount());
        assertEquals("Lokmat", ((TextView) strip.getChildAt(1)).getText().toString());
        strip.getChildAt(1).performClick();
        // Idling lets the pager settle on the tapped page before its current item is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) papers.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = null;
        // The Lokmat page's list is found by its fragment class, because the tab only selects the
        // page.
        for (android.support.v4.app.Fragment f : papers.getSupportFragmentManager().getFragments()) {
            if (f instanceof quanevel.tab_for_news.Tab_Lokmat_News) {
                list = (RecyclerView) f.getView().findViewById(R.id.my_recycler_view_for_events);
            }
        }
        pickFromCard(list, 0, R.id.card_view_news_paper, R.id.share);
        Intent chooser = shadowOf(papers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("News:- Grape exports rise\n\nDescription:- Growers see better prices."));

        pickFromCard(list, 0, R.id.card_view_news_paper, R.id.details);
        DetailNewsAcivity detail = follow(papers, DetailNewsAcivity.class);
        assertEquals("Grape exports rise", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // This paper item has no image, so the detail screen hides the image view.
        assertEquals(View.GONE, detail.findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void newsListWithNothingStoredSaysNoNews() {
        News_Activity list = start(News_Activity.class);
        assertEquals("No News ", ShadowToast.getTextOfLatestToast());
        // With nothing stored, no adapter is set on the list.
        assertNull(((RecyclerView) list.findViewById(R.id.my_recycler_view_for_sp)).getAdapter());
    }
}
