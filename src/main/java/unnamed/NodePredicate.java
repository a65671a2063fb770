package unnamed;

/** A local form of a (SemanticsNode) -> Boolean function: answers a Boolean for a node. */
public interface NodePredicate {
    Object test(Object node);
}
