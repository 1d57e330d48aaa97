package d.i.b;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** Stand-in for AndroidX's NotificationManagerCompat, handing on to Android's NotificationManager. */
public class p {
    private final NotificationManager manager;

    public p(Context context) {
        manager = context.getSystemService(NotificationManager.class);
    }

    public void b(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
