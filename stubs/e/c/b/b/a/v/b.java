package e.c.b.b.a.v;

import android.content.Context;

/**
 * Plain stand-in for the Mobile Ads SDK: initialize() shows no ads and calls the listener back at
 * once with a status.
 */
public class b {
    public static void initialize(Context context, c_2 listener) {
        listener.a(new b());
    }
}
