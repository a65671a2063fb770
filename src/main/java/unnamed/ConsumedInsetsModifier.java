/*
 * Modifier node base that derives consumed insets from the insets provided to it, using a
 * subclass's consumeInsets. It passes the result to descendant nodes found under the same
 * traversal key. Attaching visits ancestors before recomputing, and detaching resets the provided
 * insets to the default.
 */
package unnamed;

public abstract class ConsumedInsetsModifier extends ModifierNodeBase implements KeyedTraversable {
    public InsetsValue consumedInsets;
    public InsetsValue providedInsets;

    public ConsumedInsetsModifier() {
        InsetsValue defaultInsets = SharedHelpers.DEFAULT_INSETS;
        this.providedInsets = defaultInsets;
        this.consumedInsets = defaultInsets;
    }

    @Override
    public final void onAttach() {
        NodeTraversal.visitAncestors(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new InsetsVisitor(this, 1));
        updateConsumedInsets();
    }

    @Override
    public final void onReuse() {
        this.consumedInsets = this.providedInsets;
        // Reuse skips consumeInsets and hands the provided insets straight down to descendants.
        NodeTraversal.visitDescendants(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new InsetsVisitor(this, 0));
    }

    @Override
    public final void onDetach() {
        this.providedInsets = SharedHelpers.DEFAULT_INSETS;
    }

    public void updateConsumedInsets() {
        this.consumedInsets = consumeInsets(this.providedInsets);
        NodeTraversal.visitDescendants(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new InsetsVisitor(this, 0));
    }

    @Override
    public final Object getKey() {
        return "androidx.compose.foundation.layout.ConsumedInsetsProvider";
    }

    public abstract InsetsValue consumeInsets(InsetsValue insets);
}
