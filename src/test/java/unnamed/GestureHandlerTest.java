/*
 * Checks that GestureHandler turns flings along its current axis into focus moves passed to a
 * callback, which here collects them in a list.
 */
package unnamed;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureHandlerTest {
    final List<Integer> moves = new ArrayList<>();
    final GestureHandler handler = new GestureHandler(RuntimeEnvironment.getApplication(), moves::add);

    @Test
    public void flingAlongPrimaryAxisMovesFocus() {
        handler.state = 1; // X
        int[] downMoveUp = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down, move and up come 10 ms apart with x at 0, 100 and 200. That is a fast rightward
        // fling on the X axis, reported as NEXT.
        for (int i = 0; i < 3; i++) handler.detector.onTouchEvent(MotionEvent.obtain(0, 10 * i, downMoveUp[i], 100 * i, 0, 0));
        assertEquals(List.of(GestureCallback.NEXT), moves);
    }

    @Test
    public void onlyDominantMotionOnAxisUnlessConsumed() {
        DetectorListener l = new DetectorListener(handler);
        handler.state = 2; // Y
        // With state 2 (Y), a mostly horizontal fling is ignored, and a vertical one with negative
        // y velocity gives PREVIOUS. Once consumed is set, even a clear vertical fling adds
        // nothing.
        l.onFling(null, null, 300f, 10f);
        l.onFling(null, null, 10f, -300f);
        handler.consumed = true;
        l.onFling(null, null, 10f, 300f);
        assertEquals(List.of(GestureCallback.PREVIOUS), moves);
    }
}
