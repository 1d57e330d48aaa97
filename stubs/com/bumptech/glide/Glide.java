package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Glide: with(context).asBitmap().load(url).into(imageView) fetches the image off the
 * main thread and sets it on the view on the main thread.
 */
public class Glide {
    private String url;

    public static Glide with(android.content.Context context) {
        return new Glide();
    }

    public Glide asBitmap() {
        return this;
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView view) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                mainHandler.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.e("Glide", "Load failed", e);
            }
        }).start();
    }
}
