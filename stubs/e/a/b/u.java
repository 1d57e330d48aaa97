package e.a.b;

/** Stand-in for Volley's VolleyError: a request that failed or was answered with an error status. */
public class u extends Exception {
    public u(String message) {
        super(message);
    }
}
