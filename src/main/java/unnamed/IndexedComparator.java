package unnamed;

import java.util.Comparator;

/** A numbered comparator class; number 11 sorts app entries by label. */
public final class IndexedComparator implements Comparator<Object> {
    public final int index;

    public IndexedComparator(int index) {
        this.index = index;
    }

    @Override
    public int compare(Object first, Object second) {
        return ((AppEntry) first).label.compareTo(((AppEntry) second).label);
    }
}
