package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A local form of SemanticsNode: an accessibility node with its id, bounds, properties, layout direction and children. */
public final class AccessibilityNode {
    public final int id;
    public final Config config = new Config();
    public final Layout layoutNode;
    public final List<AccessibilityNode> childNodes = new ArrayList<>();
    private final BoundsRect bounds;

    public AccessibilityNode(int id, BoundsRect bounds, LayoutDirection layoutDirection) {
        this.id = id;
        this.bounds = bounds;
        this.layoutNode = new Layout(layoutDirection);
    }

    public BoundsRect bounds() {
        return bounds;
    }

    /** The node's children; the int is a defaults mask. */
    public static List children(int defaults, AccessibilityNode node) {
        return node.childNodes;
    }

    /** The node's own (unmerged) properties, by key. */
    public static final class Config {
        public final Map<Object, Object> properties = new HashMap<>();
    }

    /** The layout the node belongs to. */
    public static final class Layout {
        public final LayoutDirection layoutDirection;

        Layout(LayoutDirection layoutDirection) {
            this.layoutDirection = layoutDirection;
        }
    }
}
