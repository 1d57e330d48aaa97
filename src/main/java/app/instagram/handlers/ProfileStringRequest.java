package app.instagram.handlers;

import java.util.Collections;
import java.util.Map;

import app.bot.core.storage.LocalStorage;
import in.planckstudio.bot.ui.instagram.InstagramProfileActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * GET request of the profile screen; sends the stored Instagram session as its Cookie.
 */
public final class ProfileStringRequest extends e.a.b.n_2 {
    public final InstagramProfileActivity activity;

    public ProfileStringRequest(InstagramProfileActivity activity, String url, e.a.b.p.b listener, e.a.b.p.a errorListener) {
        super(e.a.b.n_2.GET, url, listener, errorListener);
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
