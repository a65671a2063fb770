package unnamed;

/** The build's name for a (SemanticsNode) -> Boolean function: answers a Boolean for a node. */
public interface NodePredicate {
    Object test(Object node);
}
