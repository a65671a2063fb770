package unnamed;

/** The build's name for IntrinsicWidthNode / IntrinsicHeightNode: sizes to the given intrinsic size, enforcing the incoming constraints or not. */
public final class IntrinsicSizeNode extends UiNode {
    public IntrinsicMode size;
    public boolean enforced;
}
