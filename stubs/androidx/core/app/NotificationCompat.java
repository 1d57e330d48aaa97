package androidx.core.app;

import android.app.Notification;
import android.content.Context;

/** Stand-in for AndroidX's NotificationCompat: its Builder, handing on to Android's Notification.Builder. */
public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;
        /** Carries the small icon, as the compat builder's own notification does. */
        public final Notification mNotification = new Notification();

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        public Notification build() {
            return builder.setSmallIcon(mNotification.icon).build();
        }
    }
}
