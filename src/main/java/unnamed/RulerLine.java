package unnamed;

/** A local form of VerticalRuler (kind 1) and HorizontalRuler (kind 0), a FlingEntry. */
public final class RulerLine extends FlingEntry {
    public final int kind;

    public RulerLine(int kind, Object calc) {
        super(calc);
        this.kind = kind;
    }
}
