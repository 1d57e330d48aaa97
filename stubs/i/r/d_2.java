package i.r;

/** Stand-in for Kotlin's ranges: d(from, until) is the range from..until-1. */
public class d_2 {
    public static Iterable<Integer> d(int from, int until) {
        return () -> new b(from, until);
    }
}
