package d.i.b;

import android.app.Notification;
import android.content.Context;

/** Stand-in for AndroidX's NotificationCompat.Builder, handing on to Android's Notification.Builder. */
public class l_2 {
    private final Notification.Builder builder;
    /** Carries the small icon, as the compat builder's own notification does. */
    public final Notification v = new Notification();

    public l_2(Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    public l_2 e(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public l_2 d(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public l_2 g(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        return this;
    }

    public Notification a() {
        return builder.setSmallIcon(v.icon).build();
    }
}
