package unnamed;

import androidx.compose.foundation.layout.IntrinsicSize;

/** A local form of IntrinsicWidthNode / IntrinsicHeightNode: sizes to the given intrinsic size, enforcing the incoming constraints or not. */
public final class IntrinsicSizeNode extends UiNode {
    public IntrinsicSize size;
    public boolean enforced;
}
