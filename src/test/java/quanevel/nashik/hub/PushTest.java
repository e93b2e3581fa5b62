/*
 * Feeds push intents straight to GCMIntentService and checks the notification it posts under id
 * 11. The checks cover its text, its sound and vibration defaults, and the screen its content
 * intent opens. The push helper cancels all notifications first, so a null result means that push
 * posted nothing. News pushes open the news detail with a "newsID" extra, event pushes open the
 * event detail, and back from either goes home.
 */
package quanevel.nashik.hub;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: pushes become notifications that open the pushed item. */
public class PushTest extends AppTest {

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a push with these extras (name, value, ...) and returns the notification it posted. */
    private Notification push(String... extras) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Extras come as name, value pairs, so an even count is required; an odd count would read
        // past the end.
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        notifications().cancelAll();
        // onHandleIntent is called directly on a created service, so the push is handled on the
        // test thread before the notification is read.
        Robolectric.buildService(GCMIntentService.class).create().get().onHandleIntent(push);
        return shadowOf(notifications()).getNotification(11);
    }

    /** Opens the screen the notification's content intent names. */
    private static <T extends Activity> T open(Notification n, Class<T> screen) {
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is started with the saved intent itself, so it gets the same extras the
        // notification carries.
        return start(screen, intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newsAndEventPushesOpenTheirItems() {
        Notification news = push("news_id", "2", "message", "Saplings planted");
        assertEquals("Saplings planted", shadowOf(news).getContentText());
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, news.defaults);
        DetailNewsAcivity item = open(news, DetailNewsAcivity.class);
        await(() -> text(item, R.id.title).equals("Tree plantation drive"));
        item.onBackPressed();
        started(item, Home_Screen.class);

        Notification event = push("event_id", "1", "message", "Aarti tonight");
        assertEquals("Aarti tonight", shadowOf(event).getContentText());
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, event.defaults);
        DetailEventAcivity detail = open(event, DetailEventAcivity.class);
        await(() -> text(detail, R.id.eventName).equals("Godavari Aarti"));
        detail.onBackPressed();
        started(detail, Home_Screen.class);
    }

    @Test
    public void newsIdWinsUnknownPushIsDroppedDeletedPushNotifies() {
        // A push with both ids must open the news detail with newsID 3.
        Intent both = shadowOf(push("news_id", "3", "event_id", "1", "message", "m").contentIntent).getSavedIntent();
        assertEquals(DetailNewsAcivity.class.getName(), both.getComponent().getClassName());
        assertEquals("3", both.getStringExtra("newsID"));
        // A push with only a message, and no id or message type, posts nothing.
        assertNull(push("message", "m"));
        Notification deleted = push("message_type", "deleted_messages");
        assertEquals("Message Get Deleted", shadowOf(deleted).getContentText());
        // The deleted-messages notice still has a content intent, whose newsID extra is empty.
        assertEquals("", shadowOf(deleted.contentIntent).getSavedIntent().getStringExtra("newsID"));
    }
}
