package unnamed;

/** A local form of the sorter's traversal-index order: nodes by their traversalIndex property, 0 where absent. */
public final class IndexComparator {
    public static final IndexComparator INSTANCE = new IndexComparator();

    public int compare(AccessibilityNode a, AccessibilityNode b) {
        return Float.compare(index(a), index(b));
    }

    private static float index(AccessibilityNode node) {
        return (Float) node.config.properties.getOrDefault(NodeProperties.traversalIndex, 0f);
    }
}
