package unnamed;

/** A local form of TraversableNode: a node that traversals find by its key. */
public interface KeyedTraversable {
    Object getKey();
}
