package e.a.b;

import java.util.Collections;
import java.util.Map;

/** Stand-in for Volley's string request: method, URL, headers and the listeners it answers. */
public class n_2 {
    public static final int GET = 0;
    public static final int POST = 1;

    public final int method;
    public final String url;
    final p.b listener;
    final p.a errorListener;
    /** Whether the answer may be cached; the stand-in queue keeps no cache. */
    public boolean o = true;
    /** The retry policy; the queue reads it when the request is sent. */
    public r q = new f_2(2500, 1, 1.0f);

    public n_2(int method, String url, p.b listener, p.a errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }
}
