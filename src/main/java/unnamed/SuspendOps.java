package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.YieldKt;

/**
 * The suspend function ContinuationState belongs to: it suspends once, as kotlinx's yield does (the
 * state is dispatched again), and gives back what it is resumed with.
 */
public final class SuspendOps {
    public static Object runStep(StateOwner owner, Continuation continuation) {
        ContinuationState state;
        if (continuation instanceof ContinuationState && (((ContinuationState) continuation).label & Integer.MIN_VALUE) != 0) {
            // Re-entered from invokeSuspend: the high bit marks the state as this call's own.
            state = (ContinuationState) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ContinuationState(continuation);
        }
        if (state.label == 0) {
            state.owner = owner;
            state.label = 1;
            Object resumed = YieldKt.yield(state);
            if (resumed == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return resumed;
            }
            // Without a dispatcher, yield goes on at once.
            state.result = resumed;
        }
        ResultKt.throwOnFailure(state.result);
        return state.result;
    }
}
