/*
 * Turns GCM push callbacks for the app's sender id into status-bar notifications. onMessage checks
 * the extras for a news id, then an event id, and passes that id and the accompanying "message"
 * text to one of two near-identical builders. Each builder makes a notification whose tap opens
 * the matching detail activity with the id as an extra. Both builders post under the same
 * notification id, so whichever arrives last replaces the one on screen. Registration,
 * unregistration and error callbacks only log.
 */
package quanevel.nashik.hub;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import quanevel.constants.Application_Constants;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        // Hands the sender id to the base class; Home_Screen registers with GCMRegistrar under the
        // same constant, so messages for that sender reach this service.
        super(Application_Constants.GCM_SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        System.out.println("Print the Device Token :- " + registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String reg_id) {
        Log.i(TAG, "Device unregistered");
    }

    /**
     * Method called on receiving a new message
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");

        System.out.println("Intent Message for Broadcast Receiver:- " + intent.getExtras().toString());
        // news_id is tested first, so a message carrying both ids yields only a news notification.
        // One carrying neither is logged and posts nothing.
        if (intent.hasExtra("news_id")) {

            /*
             * user when get News data
             */

            String newsId = intent.getExtras().getString("news_id");
            String message = intent.getExtras().getString("message");
            generateNotificationNews(context, message, newsId);
        } else if (intent.hasExtra("event_id")) {

            /*
             * user when get Event data
             */

            String event_id = intent.getExtras().getString("event_id");
            String message = intent.getExtras().getString("message");
            generateNotificationEvent(context, message, event_id);
        }
    }

    /**
     * Method called on receiving a deleted message
     */
    @Override
    protected void onDeletedMessages(Context context, int total) {

        Log.i(TAG, "Received deleted messages notification");
        // Reuses the news builder with an empty id, which the builder maps to request code 0;
        // tapping it opens the news detail screen with an empty newsID extra.
        generateNotificationNews(context, "Message Get Deleted", "");
    }

    /**
     * Method called on Error
     */
    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        // Only adds logging; the return value is whatever the base class decides.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Create a notification to inform the user that server has sent a message.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void generateNotificationNews(Context context, String message, String newsId) {


        int icon;
        // Lollipop and later get the dedicated notification drawable, older releases the app logo;
        // the event builder makes the same choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            icon = R.drawable.lolipop_notification_icon;
        } else {
            icon = R.drawable.logo_new;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Set the intent to be single top
        Intent newsDetailIntent = new Intent(context, DetailNewsAcivity.class);

        // flagNotification marks the launch as coming from a notification; the id travels under
        // newsID, whereas the event builder uses the key ID.
        newsDetailIntent.putExtra("flagNotification", "fromNotification");
        newsDetailIntent.putExtra("newsID", newsId);

        // With CLEAR_TOP plus SINGLE_TOP, an existing DetailNewsAcivity in the task is brought
        // forward with the activities above it removed, and it receives this intent through
        // onNewIntent instead of being recreated. The request code below is the numeric news id.
        // With flags 0, Android hands back an existing PendingIntent whose request code and intent
        // match, ignoring extras, so distinct codes keep each item's own extras. For example "42"
        // gives code 42, while the empty id from onDeletedMessages gives 0.
        newsDetailIntent
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The deleted-messages notification carries no news id
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                newsId.length() == 0 ? 0 : Integer.parseInt(newsId), newsDetailIntent, 0);
        Notification.Builder builder = new Notification.Builder(context);

        String title = context.getString(R.string.app_name) + " News";
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(icon);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Sound and vibration are OR-ed into the built notification's defaults bitmask, so any
        // bits already set there are kept.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // Fixed id shared with the event builder: each notify call replaces the notification
        // currently shown under 11 instead of adding another.
        int notificationID = 11;
        notificationManager.notify(notificationID, notification);
    }

    /**
     * Create a notification to inform the user that server has sent a message.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void generateNotificationEvent(Context context, String message, String eventId) {

        int icon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            icon = R.drawable.lolipop_notification_icon;
        } else {
            icon = R.drawable.logo_new;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Set the intent to be single top
        Intent eventDetailIntent = new Intent(context, DetailEventAcivity.class);
        eventDetailIntent.putExtra("flagNotification", "fromNotification");
        // Unlike the news path, the id goes under the key ID.
        eventDetailIntent.putExtra("ID", eventId);
        eventDetailIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is the event id parsed as a decimal int, so "7" gives 7. eventId must
        // be numeric here, since Integer.parseInt throws NumberFormatException for any non-numeric
        // text.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                Integer.parseInt(eventId), eventDetailIntent, 0);
        Notification.Builder builder = new Notification.Builder(context);

        String title = context.getString(R.string.app_name) + " Event";
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(icon);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // Same id 11 as news notifications, so an event notification replaces a shown news one and
        // vice versa.
        int notificationID = 11;
        notificationManager.notify(notificationID, notification);

    }
}
