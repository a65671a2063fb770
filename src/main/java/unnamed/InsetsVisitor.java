package unnamed;

/** A local form of ConsumedInsetsModifier's traversal lambdas: variant 1 takes the ancestor's consumed insets, variant 0 hands the node's consumed insets to a descendant, which passes them on. */
public final class InsetsVisitor {
    private final ConsumedInsetsModifier node;
    private final int variant;

    public InsetsVisitor(ConsumedInsetsModifier node, int variant) {
        this.node = node;
        this.variant = variant;
    }

    /** Whether the traversal goes on past the visited node: never, as the nearest one does the work. */
    public boolean visit(ModifierNodeBase visited) {
        ConsumedInsetsModifier other = (ConsumedInsetsModifier) visited;
        if (variant == 1) {
            node.providedInsets = other.consumedInsets;
        } else {
            other.providedInsets = node.consumedInsets;
            other.updateConsumedInsets();
        }
        return false;
    }
}
