/*
 * Two-argument function that forwards a FlingTarget, the fixed entries and an amount to
 * FlingHelpers.applyFling. Mode 0 passes true as the flag, and any other mode passes false.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PageFlingInvoker extends Lambda implements Function2 {
    public final int mode;
    public final FlingEntry[] items;

    public PageFlingInvoker(FlingEntry[] entries, int mode) {
        super(2);
        this.mode = mode;
        this.items = entries;
    }

    @Override
    public final Object invoke(Object target, Object amount) {
        switch (this.mode) {
            case 0:
                // The amount must be a Number or the cast throws; it is narrowed to float before
                // the call.
                return FlingHelpers.applyFling((FlingTarget) target, true, this.items, ((Number) amount).floatValue());
            default:
                return FlingHelpers.applyFling((FlingTarget) target, false, this.items, ((Number) amount).floatValue());
        }
    }
}
