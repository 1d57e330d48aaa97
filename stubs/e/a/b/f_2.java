package e.a.b;

/** Stand-in for Volley's DefaultRetryPolicy(timeoutMs, retries, backoff multiplier). */
public class f_2 extends r {
    public f_2(int timeoutMs, int retries, float backoff) {
        this.timeoutMs = timeoutMs;
        this.retries = retries;
        this.backoff = backoff;
    }
}
