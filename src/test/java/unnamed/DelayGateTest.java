/*
 * Checks when DelayGate consults its DelayController. The fake controller counts awaitDelay calls
 * and reports readiness from a field that the test flips.
 */
package unnamed;

import static org.junit.Assert.*;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;

public class DelayGateTest {
    private int asked;
    private boolean ready;
    private final DelayController controller = new DelayController() {
        public boolean isReady() {
            return ready;
        }

        public Object awaitDelay(long variation, Continuation c) {
            asked++;
            // None of the checks expect 500; the 100 seen below matches the second argument passed
            // to delay.
            return new DelayResult(500);
        }
    };

    private long jitter(boolean enabled) throws Exception {
        DelayGate gate = new DelayGate(controller, enabled);
        // Runs the suspending delay call to completion on a blocking coroutine and unwraps the
        // DelayResult.
        return ((DelayResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> gate.delay(0, 100, c))).getValue();
    }

    @Test
    public void asksAnUnreadyControllerOnlyWhenEnabled() throws Exception {
        assertEquals(0, jitter(false));
        ready = true;
        assertEquals(0, jitter(true));
        assertEquals(0, asked);
        ready = false;
        // The controller is asked only when the gate is enabled and the controller is unready, and
        // then just once, with 100 returned. Disabled or ready both return 0 without asking.
        assertEquals(100, jitter(true));
        assertEquals(1, asked);
    }
}
