package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Variant 0 of BubbleNoticeHandler is library code: it starts two jobs in a scope, one
 * handing a state and its config to a host, the other a target.
 */
interface TaskHost {
    fun onState(state: TaskState, config: TaskConfig)

    fun onTarget(target: TaskTarget)
}

interface TaskState

interface TaskConfig

interface TaskTarget

/** The job that hands the state and config to the host; index numbers the lambda. */
class HostStateLambda(
    private val host: TaskHost,
    private val state: TaskState,
    private val config: TaskConfig,
    completion: Continuation<*>?,
    val index: Int
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? = host.onState(state, config)
}

/** The job that hands the target to the host. */
class HostTargetLambda(
    private val host: TaskHost,
    private val target: TaskTarget,
    completion: Continuation<*>?,
    val index: Int
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? = host.onTarget(target)
}
