/*
 * A two-argument function whose meaning depends on variant. Variants 0 to 3 turn range and scroll
 * objects into saveable values. Variants 4 to 6 act as fold steps over coroutine context elements,
 * and only ThreadContextElement entries affect the result.
 */
package unnamed;

import android.os.Trace;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.runtime.saveable.SaverScope;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ThreadContextElement;

public final class TransformFunction implements Function2 {
    public final int variant;

    public TransformFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.variant) {
            case 0: {
                Object[] values = new Object[2];
                SaverScope scope = (SaverScope) first;
                RangeEntry entry = (RangeEntry) second;
                // The range is saved through rangeSaver as a PackedRange and paired with the
                // untouched payload in a two-element list.
                values[0] = Savers.save(new PackedRange(entry.range), CommonUtils.rangeSaver, scope);
                values[1] = entry.payload;
                return CollectionsKt.listOf(values);
            }
            case 1:
                return ((PackedRange) second).packed;
            case 2:
                return ((PositionHolder) second).position.currentValue();
            case 3: {
                ScrollerState state = (ScrollerState) second;
                // Saves the scroll position along with a flag that is true only for vertical
                // orientation.
                return CollectionsKt.listOf(state.position.currentValue(), (Orientation) state.orientation.getValue() == Orientation.Vertical);
            }
            // Counts thread elements. Starting from 0, the first one replaces the accumulator
            // itself. After that, the non-Integer accumulator counts as 1 and becomes 2, then 3,
            // and so on. Elements of other kinds pass the accumulator through unchanged.
            case 4: {
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                if (element instanceof ThreadContextElement) {
                    Integer count = first instanceof Integer ? (Integer) first : null;
                    int intValue = count != null ? count : 1;
                    first = intValue == 0 ? element : Integer.valueOf(intValue + 1);
                }
                return first;
            }
            case 5: {
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                // Returns the element itself when it is a ThreadContextElement, and null for any
                // other element.
                return element instanceof ThreadContextElement ? (ThreadContextElement) element : null;
            }
            default: {
                // Appends each thread element to threadState. The element and a Unit marker are
                // written at the same index, and only then is count moved forward. This keeps
                // values[i] and elements[i] paired. Both arrays need room for one more slot.
                ThreadState threadState = (ThreadState) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                if (element instanceof ThreadContextElement) {
                    ThreadContextElement threadElement = (ThreadContextElement) element;
                    Trace.beginSection(null);
                    Object[] values = threadState.values;
                    int count = threadState.count;
                    values[count] = Unit.INSTANCE;
                    ThreadContextElement[] elements = threadState.elements;
                    threadState.count = count + 1;
                    elements[count] = threadElement;
                }
                return threadState;
            }
        }
    }
}
