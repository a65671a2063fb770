package unnamed;

import kotlinx.coroutines.ThreadContextElement;

/** A local form of kotlinx's ThreadState: a context's thread elements and their saved values, filled up to count. */
public final class ThreadState {
    public final Object[] values;
    public final ThreadContextElement[] elements;
    public int count;

    public ThreadState(int size) {
        values = new Object[size];
        elements = new ThreadContextElement[size];
    }
}
