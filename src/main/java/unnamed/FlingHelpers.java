package unnamed;

/** A local form of RulerKt.mergeRulerValues. */
public final class FlingHelpers {
    /** The largest (useGreater) or smallest value the lines have in target; defaultValue when none has one. */
    public static Object applyFling(FlingTarget target, boolean useGreater, FlingEntry[] lines, float defaultValue) {
        float value = Float.NaN;
        for (FlingEntry line : lines) {
            float next = target.current(line, Float.NaN);
            if (!Float.isNaN(next) && (Float.isNaN(value) || (useGreater ? next > value : next < value))) {
                value = next;
            }
        }
        return Float.isNaN(value) ? defaultValue : value;
    }
}
