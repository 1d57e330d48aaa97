package e.c.e.d0;

/** Plain stand-in for the Firebase instance that the performance hook is handed. */
public class a {
    public static final a a = new a();
}
