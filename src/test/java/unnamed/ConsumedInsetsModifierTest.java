/*
 * Builds a small modifier node tree by hand and checks how consumed insets pass down to
 * descendants through attach, reuse and detach, even past a plain node in between.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ConsumedInsetsModifierTest {
    static class Pad extends ConsumedInsetsModifier {
        /**
         * Each Pad keeps only the top side and adds 10 to it, so values along a chain rise in
         * steps of 10.
         */
        @Override public InsetsValue consumeInsets(InsetsValue in) { return new InsetsValue(0, in.top + 10, 0, 0); }
    }

    /**
     * Wires a child into its parent through both its parent field and the parent's children list.
     */
    static <T extends ModifierNodeBase> T link(ModifierNodeBase parent, T child) {
        child.parent = parent;
        parent.children.add(child);
        return child;
    }

    @Test
    public void insetsFlowFromAncestorsToDescendants() {
        Pad root = new Pad();
        Pad child = link(link(root, new ModifierNodeBase() {}), new Pad());
        Pad grand = link(child, new Pad());
        root.consumedInsets = new InsetsValue(0, 5, 0, 0);
        // Root is not yet attached and its top is set to 5 by hand. Child attaching adds 10 and
        // grand adds another 10, giving 25.
        child.onAttach();
        assertEquals(25, grand.consumedInsets.top);
        // Attaching root recomputes its top as 10, so the chain gives child 20 and grand 30.
        root.onAttach();
        assertEquals(30, grand.consumedInsets.top);
        // After reuse grand reads 20. After detach, child is back to the default provided insets
        // with a top of 10.
        child.onReuse();
        assertEquals(20, grand.consumedInsets.top);
        child.onDetach();
        assertSame(SharedHelpers.DEFAULT_INSETS, child.providedInsets);
        assertEquals(10, child.consumedInsets.top);
    }
}
