package i.o.c;

/** Stand-in for Kotlin's Intrinsics: the three helpers that compiled Kotlin code calls. */
public class i_2 {
    /** Throws for a lateinit property read before it was set. */
    public static void k(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    /** String concatenation, as Kotlin's "+" on a String. */
    public static String j(String left, Object right) {
        return left + right;
    }

    /** Null-safe equality, as Kotlin's "==". */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
