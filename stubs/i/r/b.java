package i.r;

/** Stand-in for Kotlin's IntProgressionIterator over from..until-1. */
public class b extends i.k.k_2 {
    private int next;
    private final int until;

    public b(int from, int until) {
        this.next = from;
        this.until = until;
    }

    @Override
    public boolean hasNext() {
        return next < until;
    }

    @Override
    public int a() {
        return next++;
    }
}
