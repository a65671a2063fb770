package unnamed;

/** The build's name for TraversableNode: a node that traversals find by its key. */
public interface KeyedTraversable {
    Object getKey();
}
