package unnamed;

/** A local form of SemanticsProperties: the keys of the node properties the sorter reads. */
public final class NodeProperties {
    public static final AccessibilityKey traversalGroup = new AccessibilityKey("IsTraversalGroup");
    /** A Float; nodes without it count as 0. */
    public static final AccessibilityKey traversalIndex = new AccessibilityKey("TraversalIndex");
}
