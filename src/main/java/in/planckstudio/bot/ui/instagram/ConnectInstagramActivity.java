package in.planckstudio.bot.ui.instagram;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import app.bot.core.storage.BotDatabase;
import app.bot.core.storage.LocalStorage;
import in.planckstudio.bot.R;

/**
 * Connects an Instagram account from its username and session cookie text
 * ("sessionid=..; csrftoken=..; ds_user_id=..; mid=..").
 */
public final class ConnectInstagramActivity extends Activity {
    private static final List<String> COOKIE_KEYS = Arrays.asList("ds_user_id", "csrftoken", "sessionid", "mid");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_instagram);
        EditText username = findViewById(R.id.connect_username);
        EditText cookie = findViewById(R.id.connect_cookie);
        findViewById(R.id.btn_connect_submit).setOnClickListener(view ->
                connect(username.getText().toString().trim(), cookie.getText().toString().trim()));
    }

    private void connect(String username, String cookie) {
        LocalStorage storage = new LocalStorage(this);
        storage.putString("ig_connected", "true");
        storage.putString("igSession", cookie);
        for (String part : cookie.split(";")) {
            String[] keyValue = part.trim().split("=", 2);
            if (keyValue.length == 2 && COOKIE_KEYS.contains(keyValue[0])) {
                storage.putString(keyValue[0], keyValue[1]);
            }
        }
        storage.putString("currentActiveInstagram", username);
        new BotDatabase(this).addSession("instagram", username, cookie);
        finish();
    }
}
