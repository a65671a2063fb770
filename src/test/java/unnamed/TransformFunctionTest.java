/*
 * Checks behaviours selected by the TransformFunction constructor number. Some save ranges,
 * positions and scroll state. Others fold over a coroutine context to count, find and record
 * ThreadContextElements.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Trace;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.runtime.saveable.SaverScope;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.ThreadContextElementKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransformFunctionTest {
    @Test
    public void savesRangesAndScrollPositions() {
        // A saver scope that accepts every value.
        SaverScope scope = value -> true;
        // Case 0 saves a range entry as a list of its two parts. Case 2 saves the position read
        // from the supplier. Case 3 saves the scroll value together with true for vertical
        // orientation.
        assertEquals(Arrays.asList(42L, "p"), new TransformFunction(0).invoke(scope, new RangeEntry(42L, "p")));
        assertEquals(7, new TransformFunction(2).invoke(null, new PositionHolder(() -> 7)));
        ScrollerState scroller = new ScrollerState(() -> 3f, () -> Orientation.Vertical);
        assertEquals(Arrays.asList(3f, true), new TransformFunction(3).invoke(null, scroller));
    }

    @Test
    public void countsFindsAndRecordsThreadElements() {
        Trace.setAppTracingAllowed(false); // as on a device that is not tracing
        ThreadContextElement a = ThreadContextElementKt.asContextElement(new ThreadLocal<>(), "a"),
                b = ThreadContextElementKt.asContextElement(new ThreadLocal<>(), "b");
        CoroutineContext one = a.plus(new CoroutineName("n"));
        CoroutineContext two = one.plus(b);
        // Case 4 folds from 0. With one thread element it yields that element; with two it yields
        // the count 2. The CoroutineName is not counted.
        assertSame(a, one.fold(0, new TransformFunction(4)));
        assertEquals((Object) 2, two.fold(0, new TransformFunction(4)));
        // Case 5 hands a thread element back unchanged.
        assertSame(b, new TransformFunction(5).invoke(null, b));
        // Case 6 folds into a ThreadState sized for two, recording each element in context order
        // with Unit as each value.
        ThreadState state = two.fold(new ThreadState(2), new TransformFunction(6));
        assertArrayEquals(new Object[] {a, b}, state.elements);
        assertArrayEquals(new Object[] {Unit.INSTANCE, Unit.INSTANCE}, state.values);
    }
}
