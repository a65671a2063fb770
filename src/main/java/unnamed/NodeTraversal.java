package unnamed;

/** A local form of traverseAncestors / traverseDescendants: visits the nodes of the tree that have the given key. */
public final class NodeTraversal {
    /** Nearest ancestor first; stops when the visitor says not to go on. */
    public static void visitAncestors(ModifierNodeBase node, Object key, InsetsVisitor visitor) {
        for (ModifierNodeBase n = node.parent; n != null; n = n.parent) {
            if (hasKey(n, key) && !visitor.visit(n)) {
                return;
            }
        }
    }

    /** Depth first; a visited node's subtree is skipped when the visitor says not to go on. */
    public static void visitDescendants(ModifierNodeBase node, Object key, InsetsVisitor visitor) {
        for (ModifierNodeBase child : node.children) {
            if (!hasKey(child, key) || visitor.visit(child)) {
                visitDescendants(child, key, visitor);
            }
        }
    }

    private static boolean hasKey(ModifierNodeBase node, Object key) {
        return node instanceof KeyedTraversable && key.equals(((KeyedTraversable) node).getKey());
    }
}
