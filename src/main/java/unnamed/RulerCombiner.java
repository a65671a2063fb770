package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** A local form of the VerticalRuler.maxOf (mode 0) / minOf (mode 1) calculation; PageFlingInvoker does the work. */
public class RulerCombiner extends Lambda implements Function2 {
    private final PageFlingInvoker merge;

    public RulerCombiner(RulerLine[] lines, int mode) {
        super(2);
        this.merge = new PageFlingInvoker(lines, mode);
    }

    @Override
    public Object invoke(Object target, Object defaultValue) {
        return merge.invoke(target, defaultValue);
    }
}
