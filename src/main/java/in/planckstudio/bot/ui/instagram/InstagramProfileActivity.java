package in.planckstudio.bot.ui.instagram;

import android.app.Activity;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONException;
import org.json.JSONObject;

import app.bot.core.download.DownloadHelper;
import app.bot.core.model.FavouriteModel;
import app.bot.core.storage.BotDatabase;
import app.bot.core.storage.LocalStorage;
import app.instagram.handlers.FavouriteToggleListener;
import app.instagram.handlers.MediaDownloadRunnable;
import app.instagram.handlers.ProfileAdListener;
import app.instagram.handlers.ProfileDownloadRunnable;
import app.instagram.handlers.ProfilePictureClickListener;
import app.instagram.handlers.ProfileStringRequest;
import app.instagram.handlers.RequestErrorListener;
import in.planckstudio.bot.R;

/**
 * One Instagram profile, by the "username" extra: its name and picture, its favourite flag, and
 * the downloads of its posts, picture and stories.
 */
public final class InstagramProfileActivity extends Activity {
    public FavouriteModel favouriteModel;
    public SQLiteOpenHelper db;
    public String username;
    public String userId;
    public String profilePictureUrl;
    public DownloadHelper downloadHelper;
    public RequestQueue requestQueue;
    public LocalStorage storage;
    private Button favouriteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_profile);
        MobileAds.initialize(this, ProfileAdListener.INSTANCE);
        username = getIntent().getStringExtra("username");
        requestQueue = Volley.newRequestQueue(this);
        storage = new LocalStorage(this);
        downloadHelper = new DownloadHelper(this);
        BotDatabase database = new BotDatabase(this);
        db = database;
        favouriteModel = database.getFavourite(username);

        favouriteButton = findViewById(R.id.btn_favourite);
        updateFavouriteIcon(favouriteModel.favouriteValue != 0);
        favouriteButton.setOnClickListener(new FavouriteToggleListener(this));
        int[] buttons = {R.id.btn_download_latest, R.id.btn_download_all, R.id.btn_download_profile, R.id.btn_download_stories};
        String[] types = {"latest", "all", "profile", "storyAll"};
        for (int i = 0; i < buttons.length; i++) {
            String type = types[i];
            findViewById(buttons[i]).setOnClickListener(view -> runOnUiThread(new ProfileDownloadRunnable(type, this)));
        }
        requestQueue.add(new ProfileStringRequest(this, getString(R.string.api_url) + "instagram/profile?username=" + Uri.encode(username),
                this::showProfile, RequestErrorListener.INSTANCE));
    }

    private void showProfile(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Responses with any other code are ignored.
            if (json.getInt("code") == 200) {
                JSONObject data = json.getJSONObject("result").getJSONObject("instagram").getJSONObject("profile").getJSONObject("data");
                userId = data.getString("id");
                profilePictureUrl = data.getString("profile_pic_url");
                ((TextView) findViewById(R.id.profile_full_name)).setText(data.getString("full_name"));
                ImageView picture = findViewById(R.id.profile_picture);
                Glide.with(this).asBitmap().load(profilePictureUrl).into(picture);
                picture.setOnClickListener(new ProfilePictureClickListener(this, data));
            }
        } catch (JSONException unused) {
            Toast.makeText(this, "Unknown data", Toast.LENGTH_SHORT).show();
        }
    }

    public void updateFavouriteIcon(boolean favourite) {
        favouriteButton.setCompoundDrawablesWithIntrinsicBounds(favourite ? R.drawable.ic_favourite_on : R.drawable.ic_favourite_off, 0, 0, 0);
        favouriteButton.setText(favourite ? "Favourite" : "Add to favourite");
    }

    /** Downloads one page of the user's posts, and the pages after it unless latestOnly. */
    public void downloadMedia(String username, boolean latestOnly, String cursor) {
        String url = getString(R.string.api_url) + "instagram/media?username=" + Uri.encode(username) + "&cursor=" + Uri.encode(cursor);
        requestQueue.add(new ProfileStringRequest(this, url, response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("code") == 200) {
                    JSONObject media = json.getJSONObject("result").getJSONObject("instagram").getJSONObject("media");
                    runOnUiThread(new MediaDownloadRunnable(media.getJSONArray("data"), username, this));
                    String next = media.getString("cursor");
                    if (!latestOnly && !next.isEmpty()) {
                        downloadMedia(username, false, next);
                    }
                }
            } catch (JSONException unused) {
                Toast.makeText(this, "Unknown data", Toast.LENGTH_SHORT).show();
            }
        }, RequestErrorListener.INSTANCE));
    }
}
