package unnamed;

/** A local form of ModifierNodeElement: creates a modifier's node and updates it; elements compare by value. */
public abstract class NodeElement {
    public abstract UiNode createNode();

    public abstract void updateNode(UiNode node);

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();
}
