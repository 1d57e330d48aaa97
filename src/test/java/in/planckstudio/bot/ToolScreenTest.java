package in.planckstudio.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.bot.core.storage.LocalStorage;
import in.planckstudio.bot.ui.instagram.ConnectInstagramActivity;
import in.planckstudio.bot.ui.instagram.InstagramToolActivity;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ToolScreenTest {
    private static final String COOKIE = "sessionid=sa; csrftoken=tok; ds_user_id=1001; mid=m1";
    private static final String[] KEYS = {"ig_connected", "igSession", "ds_user_id", "csrftoken", "sessionid", "mid"};

    private StubServer server;
    private InstagramToolActivity tool;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        tool = Screens.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private long sessionRows() {
        return DatabaseUtils.queryNumEntries(tool.db.getReadableDatabase(), "bot_session");
    }

    private AlertDialog startHashtagLike(String tag) {
        tool.findViewById(R.id.btn_hashtag_like).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(tag);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void launcherShowsTheToolScreen() {
        assertEquals("Connect", ((android.widget.Button) tool.findViewById(R.id.btn_connect)).getText().toString());
        assertTrue(tool.findViewById(R.id.btn_open_profile).isShown());
    }

    @Test
    public void connectThenDisconnect() {
        ConnectInstagramActivity connect = Screens.connect(tool, "alice", COOKIE);
        assertTrue(connect.isFinishing());
        LocalStorage storage = tool.storage;
        assertEquals(COOKIE, storage.getString("igSession"));
        assertEquals("tok", storage.getString("csrftoken"));
        assertEquals("alice", storage.getString("currentActiveInstagram"));
        assertEquals(1, sessionRows());

        tool.findViewById(R.id.btn_disconnect).performClick();
        assertEquals(0, sessionRows());
        for (String key : KEYS) {
            assertEquals(key, "", storage.getString(key));
        }
        assertEquals("Instagram account disconnected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hashtagLikeLikesEveryPost() throws Exception {
        Screens.connect(tool, "alice", COOKIE);
        startHashtagLike("sun");
        Screens.waitFor(() -> server.likes("p1") + server.likes("p2") + server.likes("p3") == 3);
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
        Screens.waitFor(() -> ShadowLog.getLogsForTag("PBOT").size() == 1);
        assertEquals("Request error", ShadowLog.getLogsForTag("PBOT").get(0).msg);
        assertEquals(0, server.likes("p3"));
    }

    @Test
    public void failedRequestShowsErrorToast() throws Exception {
        server.stop();
        startHashtagLike("sun");
        Screens.waitFor(() -> "Something goes wrong".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unexpectedAnswerShowsUnknownData() throws Exception {
        System.setProperty("stubs.server", System.getProperty("stubs.server") + "/files");
        startHashtagLike("sun");
        Screens.waitFor(() -> "Unknown data".equals(ShadowToast.getTextOfLatestToast()));
    }
}
