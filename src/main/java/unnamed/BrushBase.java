package unnamed;

/** A local form of Compose's Brush: something that paints itself onto a paint at a size. */
public abstract class BrushBase {
    public abstract void applyTo(float alpha, long size, PaintWrapper target);
}
