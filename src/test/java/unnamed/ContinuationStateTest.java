package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ContinuationStateTest {
    @Test
    public void resumesRunStepWithTheKeptResult() {
        ContinuationState state = new ContinuationState(null);
        state.label = 1;
        assertEquals("done", state.invokeSuspend("done"));
    }
}
