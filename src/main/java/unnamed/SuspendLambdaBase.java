package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The base of suspend lambdas (SuspendBlock is the same): Kotlin's SuspendLambda, whose
 * create takes the receiver first; the subclasses here write it with the continuation first.
 */
public abstract class SuspendLambdaBase extends SuspendLambda {
    protected SuspendLambdaBase(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation create(Continuation completion, Object receiver);

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        return create(completion, receiver);
    }
}
