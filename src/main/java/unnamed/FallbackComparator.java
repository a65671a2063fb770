package unnamed;

import java.util.Comparator;

/** A local form of a thenBy comparator: the given order, and for nodes it finds equal, the order of their ids. */
public final class FallbackComparator implements Comparator<AccessibilityNode> {
    private final Comparator<AccessibilityNode> first;

    public FallbackComparator(Comparator<AccessibilityNode> first) {
        this.first = first;
    }

    @Override
    public int compare(AccessibilityNode a, AccessibilityNode b) {
        int r = first.compare(a, b);
        return r != 0 ? r : Integer.compare(a.id, b.id);
    }
}
