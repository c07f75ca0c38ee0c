package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Notification builders on the app's subtitle channel.
 */
public final class NotificationBuilders {
    public static final String CHANNEL_ID = "caress_subtitle";

    private NotificationBuilders() {
    }

    /** Creates the subtitle channel once; the name is shown in the system settings. */
    public static void createChannel(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "\u5b57\u5e55", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static NotificationCompat.Builder builder(Context context) {
        return new NotificationCompat.Builder(context, CHANNEL_ID);
    }
}
