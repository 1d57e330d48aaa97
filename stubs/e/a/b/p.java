package e.a.b;

/** Stand-in for Volley's Response: the listener types a request answers into. */
public class p {
    /** Error listener. */
    public interface a {
        void a(u error);
    }

    /** Response listener. */
    public interface b {
        void a(Object response);
    }
}
