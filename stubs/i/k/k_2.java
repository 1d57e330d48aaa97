package i.k;

import java.util.Iterator;

/** Stand-in for Kotlin's IntIterator: a() gives the next int unboxed. */
public abstract class k_2 implements Iterator<Integer> {
    public abstract int a();

    @Override
    public Integer next() {
        return a();
    }
}
