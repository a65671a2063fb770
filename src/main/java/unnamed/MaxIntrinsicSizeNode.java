/*
 * Creates an IntrinsicSizeNode fixed at IntrinsicSize.Max with enforced true. On update it
 * rewrites the same constants into the existing node. The element has no fields, so any two
 * instances are equal and share one hash.
 */
package unnamed;

import androidx.compose.foundation.layout.IntrinsicSize;

final class MaxIntrinsicSizeNode extends NodeElement {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends on type alone, since there are no fields to compare.
        return (obj instanceof MaxIntrinsicSizeNode ? (MaxIntrinsicSizeNode) obj : null) != null;
    }

    @Override
    public final UiNode createNode() {
        IntrinsicSizeNode node = new IntrinsicSizeNode();
        node.size = IntrinsicSize.Max;
        node.enforced = true;
        return node;
    }

    @Override
    public final void updateNode(UiNode uiNode) {
        IntrinsicSizeNode node = (IntrinsicSizeNode) uiNode;
        node.size = IntrinsicSize.Max;
        node.enforced = true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(true) + (IntrinsicSize.Max.hashCode() * 31);
    }

    public MaxIntrinsicSizeNode() {}
}
