package unnamed;

import java.util.Comparator;

/** A local form of the Comparator made from a comparing function (its int is a variant number). */
public final class WrappedComparator implements Comparator<AccessibilityNode> {
    private final IndexComparator function;

    public WrappedComparator(int variant, IndexComparator function) {
        this.function = function;
    }

    @Override
    public int compare(AccessibilityNode a, AccessibilityNode b) {
        return function.compare(a, b);
    }
}
