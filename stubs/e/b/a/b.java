package e.b.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import server.StubServer;

/**
 * Stand-in for Glide: d(context).k().B(url).A(imageView) fetches the image off the main thread and
 * sets it on the view on the main thread. Requests go to stubs.server when that property is set.
 */
public class b {
    private String url;

    public static b d(android.content.Context context) {
        return new b();
    }

    /** As a bitmap. */
    public b k() {
        return this;
    }

    /** Loads this URL. */
    public b B(String url) {
        this.url = url;
        return this;
    }

    /** Into this view. */
    public void A(ImageView view) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(StubServer.route(url)).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                mainHandler.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.e("Glide", "Load failed", e);
            }
        }).start();
    }
}
