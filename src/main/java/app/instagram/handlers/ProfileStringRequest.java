package app.instagram.handlers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.Map;

import app.bot.core.storage.LocalStorage;
import in.planckstudio.bot.ui.instagram.InstagramProfileActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * GET request of the profile screen; sends the stored Instagram session as its Cookie.
 */
public final class ProfileStringRequest extends StringRequest {
    public final InstagramProfileActivity activity;

    public ProfileStringRequest(InstagramProfileActivity activity, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        LocalStorage ls = activity.storage;
        if (ls == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ls");
            throw null;
        }
        return Collections.singletonMap("Cookie", ls.getString("igSession"));
    }
}
