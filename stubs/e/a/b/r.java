package e.a.b;

/** Stand-in for Volley's RetryPolicy. */
public interface r {
    int timeoutMs();

    int retries();

    float backoff();
}
