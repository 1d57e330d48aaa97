package in.planckstudio.bot;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import in.planckstudio.bot.ui.instagram.ConnectInstagramActivity;
import in.planckstudio.bot.ui.instagram.InstagramProfileActivity;
import in.planckstudio.bot.ui.instagram.InstagramToolActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

/** Drives the screens as a user does, against the stand-in server on the tests' own data. */
final class Screens {
    static final String DATA = "[{\"id\":\"1001\",\"username\":\"alice\",\"full_name\":\"Alice Example\",\"sessionid\":\"sa\","
            + "\"posts\":[{\"id\":\"p1\",\"tags\":[\"sun\"],\"media\":[{\"name\":\"a\",\"type\":\"jpg\"}]},"
            + "{\"id\":\"p2\",\"tags\":[\"sun\"],\"media\":[{\"name\":\"b\",\"type\":\"mp4\"},{\"name\":\"c\",\"type\":\"jpg\"}]},"
            + "{\"id\":\"p3\",\"tags\":[\"sea\",\"sun\"],\"media\":[{\"name\":\"d\",\"type\":\"gif\"}]}],"
            + "\"stories\":[{\"id\":\"s1\",\"media_type\":1},{\"id\":\"s2\",\"media_type\":2}]},"
            + "{\"id\":\"1002\",\"username\":\"bob\",\"full_name\":\"Bob\",\"sessionid\":\"sb\",\"posts\":[],\"stories\":[]}]";

    static StubServer start() throws Exception {
        StubServer server = new StubServer(DATA);
        System.setProperty("stubs.server", server.start(0));
        return server;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The launcher screen, from the manifest's launch intent. */
    static InstagramToolActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (InstagramToolActivity) Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ConnectInstagramActivity connect(InstagramToolActivity tool, String username, String cookie) {
        tool.findViewById(R.id.btn_connect).performClick();
        Intent intent = shadowOf(tool).getNextStartedActivity();
        ConnectInstagramActivity connect = Robolectric.buildActivity(ConnectInstagramActivity.class, intent).setup().get();
        ((EditText) connect.findViewById(R.id.connect_username)).setText(username);
        ((EditText) connect.findViewById(R.id.connect_cookie)).setText(cookie);
        connect.findViewById(R.id.btn_connect_submit).performClick();
        return connect;
    }

    static InstagramProfileActivity openProfile(InstagramToolActivity tool, String username) {
        ((EditText) tool.findViewById(R.id.profile_username)).setText(username);
        tool.findViewById(R.id.btn_open_profile).performClick();
        Intent intent = shadowOf(tool).getNextStartedActivity();
        return Robolectric.buildActivity(InstagramProfileActivity.class, intent).setup().get();
    }
}
