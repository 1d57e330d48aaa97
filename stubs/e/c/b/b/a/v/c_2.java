package e.c.b.b.a.v;

/** Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener. */
public interface c_2 {
    void a(b status);
}
