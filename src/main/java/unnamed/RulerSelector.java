package unnamed;

/** A local form of the HorizontalRuler.maxOf (mode 0) / minOf (mode 1) calculation: the same work as RulerCombiner. */
public final class RulerSelector extends RulerCombiner {
    public RulerSelector(RulerLine[] lines, int mode) {
        super(lines, mode);
    }
}
