package e.c.e.z.f0;

/** Plain stand-in for Firebase Performance's start-up hook: there is nothing to start. */
public class h_2 {
    public static void j(e.c.e.d0.a app) {
    }
}
