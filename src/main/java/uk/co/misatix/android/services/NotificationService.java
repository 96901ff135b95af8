/*
 * Turns incoming Firebase data messages into system notifications while no app activity is
 * resumed. onMessageReceived requires title, message and destinationURL, reads optional icon,
 * colour, sound and heads-up keys, and builds a NotificationPayload whose constructor resolves
 * those names to app resources. prepareNotification wraps a SplashActivity intent in a
 * PendingIntent, then either posts the notification at once or, when a large icon URL is present,
 * loads it with Picasso on the main looper and posts from the Target callbacks. PendingIntent
 * request codes and notification IDs both come from the one static atomic counter.
 */
package uk.co.misatix.android.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.splash.SplashActivity;
import uk.co.misatix.android.util.Tracking;

/**
 * Handles incoming push messages.
 */
public class NotificationService extends FirebaseMessagingService {

    /**
     * The global notification ID counter.
     */
    private static final AtomicInteger notificationID = new AtomicInteger(0);

    /**
     * Strong references to pending image targets until their callbacks run.
     */
    private static final Set<Target> pendingTargets = Collections.synchronizedSet(new HashSet<>());

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The message is dropped here, and nothing keeps it for display once the app goes to the
        // background.
        if (BaseActivity.isActivityResumed()) {
            /* The app is in the foreground. Don't bother sending a notification. */
            return;
        }

        // Messages with an empty data map produce nothing in this method.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            String title;
            String message;
            String dest;

            // The assignments happen inside the condition; if any one of the three keys is
            // missing, the whole message is ignored, e.g. a title and message with no
            // destinationURL returns here.
            if ((title = data.get("title")) == null
                    || (message = data.get("message")) == null
                    || (dest = data.get("destinationURL")) == null) {
                /* Some of the required data are not present. Ignore the message. */
                return;
            }

            // These optional values may be null; the payload constructor substitutes defaults or
            // leaves the matching feature unset.
            String largeIconURI = data.get("largeIconURL");
            String largeiconAsset = data.get("largeIconFilename");
            String smallIconAsset = data.get("smallIconFilename");
            String smallIconBackgroundColor = data.get("smallIconBackgroundColor");
            String soundAsset = data.get("soundFilename");
            String shouldPop = data.get("headsUp");

            // The try covers payload construction and prepareNotification's synchronous part; the
            // Picasso load is posted to the main looper, so failures inside it happen later and
            // are not caught here.
            try {
                NotificationPayload payload
                        = new NotificationPayload(
                        title,
                        message,
                        dest,
                        smallIconAsset,
                        smallIconBackgroundColor,
                        largeIconURI,
                        largeiconAsset,
                        soundAsset,
                        shouldPop);

                prepareNotification(payload);
            } catch (Exception e) {
                // The error text is prefixed with a space, and a null exception message becomes
                // the string " null".
                Tracking.trackActionWithExtras(
                        "Error",
                        "Firebase",
                        "SDK",
                        " " + e.getMessage());
            }
        }

    }

    /**
     * Gets the ID that should be used for the current notification.
     *
     * @return Notification ID
     */
    public static int getID() {
        // The first call returns 1, and each call returns a new number for the life of the
        // process. One notification consumes two numbers: for example, 1 as the PendingIntent
        // request code and 2 as the notification ID. The counter restarts at 0 when the class is
        // reloaded.
        return notificationID.incrementAndGet();
    }

    /**
     * Prepares a notification.
     */
    private void prepareNotification(NotificationPayload payload) {

        // The tap opens the start (SplashActivity) carrying the destination, which it routes to;
        // the payload's destination is passed on unchanged.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("destinationURL", payload.getDestinationURL());
        // If a SplashActivity is already in the task, the activities above it are finished and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A distinct request code keeps each PendingIntent separate, because intents that differ
        // only in extras would otherwise match and share one destination. FLAG_ONE_SHOT lets the
        // intent be used once.
        PendingIntent pendingIntent
                = PendingIntent.getActivity(
                this,
                getID(),
                intent,
                PendingIntent.FLAG_ONE_SHOT);

        // A large icon URI exists only when the message carried largeIconURL.
        if (payload.getLargeIconUri() != null) {
            /*
            There is a large picture to show along with the notification.
            Try to download it with Picasso into a Target.
             */

            final NotificationPayload _payload = payload;

            // Both callbacks run on the main thread after Picasso finishes, and each posts exactly
            // one notification.
            final Target target = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The downloaded bitmap replaces any local icon set by findLocalIcon, so when
                    // both a URL and a filename are sent, a successful download wins.
                    pendingTargets.remove(this);
                    _payload.setLargeIcon(bitmap);
                    sendNotification(pendingIntent, _payload);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    /* Fall back to just text */
                    pendingTargets.remove(this);
                    // On failure the payload keeps whatever findLocalIcon loaded, which may be
                    // null, so the notification shows the local image or no large icon.
                    sendNotification(pendingIntent, _payload);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

            };

            // The target is added before the load starts, so it stays strongly reachable for the
            // whole download.
            pendingTargets.add(target);
            // onMessageReceived runs off the main thread, and Picasso's into(Target) must be
            // called on the main thread, so the load is posted to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(
                    () -> Picasso.with(getApplicationContext())
                            .load(payload.getLargeIconUri())
                            .into(target));
        } else {
            /* Only text will be shown */
            sendNotification(pendingIntent, payload);
        }

    }

    /**
     * Sends a push notification with the given parameters.
     */
    private void sendNotification(PendingIntent pendingIntent, NotificationPayload payload) {

        // The large icon and sound may be null here, for example when no URL or local image was
        // found or no soundFilename was sent.
        NotificationCompat.Builder notificationBuilder
                = new NotificationCompat.Builder(this)
                .setSmallIcon(payload.getSmallIconId())
                .setLargeIcon(payload.getLargeIcon())
                .setContentTitle(payload.getTitle())
                .setContentText(payload.getMessage())
                .setAutoCancel(true)
                .setSound(payload.getSoundUri())
                .setContentIntent(pendingIntent);

        // PRIORITY_MAX asks for heads-up display on Android versions that use notification
        // priority instead of channels.
        if (payload.isHeadsUp()) {
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        }

        // Zero means no colour was set. A colour that parses to 0, such as "#00000000", is skipped
        // as well.
        if(payload.getSmallIconBackgroundColor() != 0) {
            notificationBuilder.setColor(payload.getSmallIconBackgroundColor());
        }

        NotificationManager manager
                = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Each notification gets a fresh ID, so a new notification does not replace an earlier
        // one.
        manager.notify(getID(), notificationBuilder.build());
    }

    /**
     * An inner class, so the constructor and helpers can call the enclosing service's getResources
     * and getApplicationContext.
     */
    private class NotificationPayload {

        private String title;
        private String message;
        private String destinationURL;

        private Uri largeIconUri;

        /**
         * Holds a drawable resource ID, with R.drawable.status_bar_icon as the fallback when no
         * name is sent or the name is not found.
         */
        private int smallIconId;
        private int smallIconBackgroundColor;
        private boolean headsUp;


        /**
         * The large bitmap, loaded from a local resource or downloaded from the large icon URI.
         */
        private Bitmap largeIcon;

        /**
         * The notification's sound.
         */
        private Uri soundUri;

        /**
         * The constructor resolves every optional name once, so sendNotification only reads the
         * results.
         */
        public NotificationPayload(String title,
                                   String message,
                                   String destination,
                                   String smallIconName,
                                   String smallIconBackgroundColor,
                                   String largeIconURL,
                                   String largeiconName,
                                   String soundName,
                                   String headsUp) {
            this.title = title;
            this.message = message;
            this.destinationURL = destination;

            Context context = getApplicationContext();

            if (largeIconURL != null) {
                largeIconUri = Uri.parse(largeIconURL);
            }

            // This runs whether or not a URL was given, so a local bitmap is ready as the fallback
            // if the download fails.
            findLocalIcon(context, largeiconName);


            // Small icon
            if (smallIconName != null) {
                // getIdentifier returns 0 when the package has no drawable with that name, which
                // selects the default icon below.
                smallIconId = context.getResources().getIdentifier(
                        smallIconName, "drawable", context.getPackageName());
                if (smallIconId == 0) {
                    /* Setting to default icon */
                    smallIconId = R.drawable.status_bar_icon;
                }

            } else {
                /* Setting to default icon */
                smallIconId = R.drawable.status_bar_icon;
            }

            //Small icon background color
            if(smallIconBackgroundColor != null){
                // parseColor accepts forms like "#FF0000", giving 0xFFFF0000, and throws on
                // unrecognised text, which resets the colour to 0.
                try {
                    this.smallIconBackgroundColor =
                            Color.parseColor(smallIconBackgroundColor);
                } catch (Exception e){
                    this.smallIconBackgroundColor = 0;
                }
            }

            /* Determines if a sound filename is provided within the
             payload and check for its existence. */
            if (soundName != null) {
                // Looks the name up among raw resources; a name that does not match one returns 0
                // and falls back to the default notification tone.
                int soundId = getResources().getIdentifier(
                        soundName, "raw", getPackageName());
                if (soundId != 0) {
                    // Produces an android.resource URI that the notification can play.
                    soundUri = resourceToUri(soundId);
                } else {
                    /* Custom sound not found, use the default tone */
                    soundUri = RingtoneManager.getDefaultUri(
                            RingtoneManager.TYPE_NOTIFICATION);
                }
            }

            /* Determines if a headsUp boolean is present */
            if (headsUp != null) {
                // Only "true" or "false" are accepted, in any letter case, so "TRUE" gives true
                // and "yes" gives false.
                if (headsUp.equalsIgnoreCase("true") || headsUp.equalsIgnoreCase("false")) {
                    this.headsUp = Boolean.valueOf(headsUp);
                } else {
                    this.headsUp = false;
                }
            }

        }

        private void findLocalIcon(Context context, String largeiconName) {
            /* If provided, try loading a local version of the large bitmap image. */
            try {
                // A name equal to "default" in any case skips the lookup, leaving largeIcon null
                // unless a URL download replaces it.
                if (largeiconName != null && !largeiconName.equalsIgnoreCase("default")) {
                    int resourceId = context.getResources().getIdentifier(
                            largeiconName, "drawable", context.getPackageName());
                    // decodeResource returns null when it cannot produce a bitmap, and that null
                    // triggers the mipmap retry below.
                    largeIcon = BitmapFactory.decodeResource(getResources(), resourceId);
                    /* Try mipmap instead if not found */
                    if (largeIcon == null) {
                        resourceId = context.getResources().getIdentifier(
                                largeiconName, "mipmap", context.getPackageName());
                        largeIcon = BitmapFactory.decodeResource(
                                getResources(), resourceId);
                    }
                }
            } catch (Exception e) {
                /* Could not load the resource in any way. Loading the default icon */

                largeIcon = BitmapFactory.decodeResource(
                        getResources(), R.mipmap.ic_launcher);

            }
        }

        public String getDestinationURL() {
            return destinationURL;
        }

        public Bitmap getLargeIcon() {
            return largeIcon;
        }

        public Uri getLargeIconUri() {
            return largeIconUri;
        }

        public String getMessage() {
            return message;
        }

        public int getSmallIconBackgroundColor() {
            return smallIconBackgroundColor;
        }

        public int getSmallIconId() {
            return smallIconId;
        }

        public Uri getSoundUri() {
            return soundUri;
        }

        public String getTitle() {
            return title;
        }

        public boolean isHeadsUp() {
            return headsUp;
        }

        /**
         * Converts a resource to a URI.
         *
         * @param resId The resource ID
         * @return The resource URI
         */
        public Uri resourceToUri(int resId) {
            // The qualified this reaches the enclosing service's resources from this inner class.
            Resources resources = NotificationService.this.getResources();
            return new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(resources.getResourcePackageName(resId))
                    .appendPath(resources.getResourceTypeName(resId))
                    .appendPath(resources.getResourceEntryName(resId))
                    .build();
        }

        /**
         * Called from the Picasso success callback after construction, so the bitmap set by
         * findLocalIcon can be overwritten.
         */
        public void setLargeIcon(Bitmap largeIcon) {
            this.largeIcon = largeIcon;
        }

    }

    private static final String TAG = "NotificationService";

}
