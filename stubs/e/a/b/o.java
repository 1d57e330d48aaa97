package e.a.b;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import server.StubServer;

/**
 * Stand-in for Volley's RequestQueue: sends each request over HTTP on its own thread, retrying as
 * its policy allows, and answers its listener on the main thread. Requests go to stubs.server when
 * that system property is set.
 */
public class o {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void a(n_2 request) {
        new Thread(() -> {
            Object answer = null;
            int timeout = request.q.timeoutMs;
            for (int attempt = 0; answer == null; attempt++) {
                try {
                    answer = send(request, timeout);
                } catch (IOException e) {
                    if (attempt >= request.q.retries) {
                        answer = new u(e.toString());
                    }
                    timeout += (int) (timeout * request.q.backoff);
                }
            }
            Object result = answer;
            mainHandler.post(() -> {
                if (result instanceof String) {
                    request.listener.a(result);
                } else {
                    request.errorListener.a((u) result);
                }
            });
        }).start();
    }

    private static Object send(n_2 request, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.route(request.url)).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod(request.method == n_2.POST ? "POST" : "GET");
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        int status = connection.getResponseCode();
        if (status >= 400) {
            return new u("HTTP " + status);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
