package e.a.b;

/** Stand-in for Volley's DefaultRetryPolicy(timeoutMs, retries, backoff multiplier). */
public class f_2 implements r {
    private final int timeoutMs;
    private final int retries;
    private final float backoff;

    public f_2(int timeoutMs, int retries, float backoff) {
        this.timeoutMs = timeoutMs;
        this.retries = retries;
        this.backoff = backoff;
    }

    public int timeoutMs() {
        return timeoutMs;
    }

    public int retries() {
        return retries;
    }

    public float backoff() {
        return backoff;
    }
}
