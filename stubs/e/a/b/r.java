package e.a.b;

/** Stand-in for Volley's RetryPolicy: timeout, retries, and the timeout's growth on each retry. */
public abstract class r {
    public int timeoutMs;
    public int retries;
    public float backoff;
}
