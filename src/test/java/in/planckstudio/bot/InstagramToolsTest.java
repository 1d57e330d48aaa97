package in.planckstudio.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import in.planckstudio.bot.ui.instagram.ConnectInstagramActivity;
import in.planckstudio.bot.ui.instagram.InstagramProfileActivity;
import in.planckstudio.bot.ui.instagram.InstagramToolActivity;
import server.StubServer;

/** Drives the screens as a user does, against the stand-in server on the sample data. */
@RunWith(RobolectricTestRunner.class)
public class InstagramToolsTest {
    private static final String COOKIE = "sessionid=sa; csrftoken=tok; ds_user_id=1001; mid=m1";

    private StubServer server;
    private InstagramToolActivity tool;

    static {
        StubServer.install();
    }

    static StubServer startServer() throws Exception {
        StubServer server = new StubServer(new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.data", "stubs/sample-data.json")))));
        System.setProperty("stubs.server", server.start(0));
        return server;
    }

    /** The launcher screen, from the manifest's launch intent. */
    static InstagramToolActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (InstagramToolActivity) Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        tool = launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ConnectInstagramActivity connect() {
        tool.findViewById(R.id.btn_connect).performClick();
        Intent intent = shadowOf(tool).getNextStartedActivity();
        ConnectInstagramActivity connect = Robolectric.buildActivity(ConnectInstagramActivity.class, intent).setup().get();
        ((EditText) connect.findViewById(R.id.connect_username)).setText("alice");
        ((EditText) connect.findViewById(R.id.connect_cookie)).setText(COOKIE);
        connect.findViewById(R.id.btn_connect_submit).performClick();
        return connect;
    }

    private void startHashtagLike(String tag) {
        tool.findViewById(R.id.btn_hashtag_like).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(tag);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private InstagramProfileActivity openProfile() throws Exception {
        ((EditText) tool.findViewById(R.id.profile_username)).setText("alice");
        tool.findViewById(R.id.btn_open_profile).performClick();
        Intent intent = shadowOf(tool).getNextStartedActivity();
        InstagramProfileActivity profile = Robolectric.buildActivity(InstagramProfileActivity.class, intent).setup().get();
        TextView fullName = profile.findViewById(R.id.profile_full_name);
        waitFor(() -> fullName.getText().toString().equals("Alice Example"));
        return profile;
    }

    /** Clicks a download button and gives the "title -> destination" of each download, once count are held. */
    private String download(InstagramProfileActivity profile, int button, int count) throws Exception {
        profile.findViewById(button).performClick();
        ShadowDownloadManager downloads = shadowOf(profile.getSystemService(DownloadManager.class));
        waitFor(() -> downloads.getRequestCount() >= count);
        StringBuilder held = new StringBuilder();
        for (int id = 0; id < downloads.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            String destination = request.getDestination().getPath();
            held.append(request.getTitle()).append(" -> ").append(destination.substring(destination.indexOf("/Download/"))).append('\n');
        }
        return held.toString();
    }

    @Test
    public void launcherShowsTheToolScreen() {
        assertEquals("Connect", ((TextView) tool.findViewById(R.id.btn_connect)).getText().toString());
        assertTrue(tool.findViewById(R.id.btn_open_profile).isShown());
    }

    @Test
    public void connectThenDisconnect() {
        assertTrue(connect().isFinishing());
        assertEquals(COOKIE, tool.storage.getString("igSession"));
        assertEquals("tok", tool.storage.getString("csrftoken"));
        assertEquals("alice", tool.storage.getString("currentActiveInstagram"));
        assertEquals(1, DatabaseUtils.queryNumEntries(tool.db.getReadableDatabase(), "bot_session"));

        tool.findViewById(R.id.btn_disconnect).performClick();
        assertEquals(0, DatabaseUtils.queryNumEntries(tool.db.getReadableDatabase(), "bot_session"));
        for (String key : new String[]{"ig_connected", "igSession", "ds_user_id", "csrftoken", "sessionid", "mid"}) {
            assertEquals(key, "", tool.storage.getString(key));
        }
        assertEquals("Instagram account disconnected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hashtagLikeLikesEveryPost() throws Exception {
        connect();
        startHashtagLike("sun");
        waitFor(() -> server.likes("p1") + server.likes("p2") + server.likes("p3") == 3);
        Notification notification = shadowOf(tool.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Task completed", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_push, notification.getSmallIcon().getResId());
    }

    @Test
    public void hashtagDialogCancels() {
        tool.findViewById(R.id.btn_hashtag_like).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void likeWithoutSessionIsRefused() throws Exception {
        startHashtagLike("sea");
        waitFor(() -> ShadowLog.getLogsForTag("PBOT").size() == 2);
        assertEquals("Request error", ShadowLog.getLogsForTag("PBOT").get(0).msg);
        assertEquals(0, server.likes("p3") + server.likes("q1"));
    }

    @Test
    public void failedRequestShowsErrorToast() throws Exception {
        server.stop();
        startHashtagLike("sun");
        waitFor(() -> "Something goes wrong".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unexpectedAnswerShowsUnknownData() throws Exception {
        System.setProperty("stubs.server", System.getProperty("stubs.server") + "/files");
        startHashtagLike("sun");
        waitFor(() -> "Unknown data".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profilePictureOpensInDialog() throws Exception {
        openProfile().findViewById(R.id.profile_picture).performClick();
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_holder);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void favouriteToggles() throws Exception {
        InstagramProfileActivity profile = openProfile();
        String query = "SELECT favourite_value FROM bot_favourite WHERE favourite_name='alice'";
        profile.findViewById(R.id.btn_favourite).performClick();
        assertEquals(1, DatabaseUtils.longForQuery(profile.db.getReadableDatabase(), query, null));
        assertEquals("alice added to favourite", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.btn_favourite).performClick();
        assertEquals(0, DatabaseUtils.longForQuery(profile.db.getReadableDatabase(), query, null));
        assertEquals("alice removed from favourite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadLatestPosts() throws Exception {
        assertEquals("Instagram Media alice -> /Download/Instagram/alice/alice__a.jpg\n"
                + "Instagram Media alice -> /Download/Instagram/alice/alice__b.mp4\n"
                + "Instagram Media alice -> /Download/Instagram/alice/alice__c.jpg\n",
                download(openProfile(), R.id.btn_download_latest, 3));
    }

    @Test
    public void downloadAllPostsFollowsTheCursor() throws Exception {
        // The last post's gif gets no file name.
        assertTrue(download(openProfile(), R.id.btn_download_all, 4).endsWith("alice__c.jpg\nInstagram Media alice -> /Download/Instagram/alice/\n"));
    }

    @Test
    public void downloadProfilePicture() throws Exception {
        assertEquals("Profile picture alice -> /Download/alice.jpg\n", download(openProfile(), R.id.btn_download_profile, 1));
    }

    @Test
    public void downloadStories() throws Exception {
        connect();
        InstagramProfileActivity profile = openProfile();
        assertEquals("Instagram Story(s) alice -> /Download/Instagram/alice/alice__s1.jpg\n"
                + "Instagram Story(s) alice -> /Download/Instagram/alice/alice__s2.mp4\n",
                download(profile, R.id.btn_download_stories, 2));
        assertTrue(profile.storage.getString("storyMedia").contains("\"reels\""));
    }
}
