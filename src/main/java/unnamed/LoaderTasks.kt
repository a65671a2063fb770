package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow

/*
 * AppListLoader variants 1 and 2 and BubbleChannelsLoader state 1 are library code:
 * a slot whose task is replaced, a source collected into a list, and two tasks over a source and
 * a target. The index numbers the lambda.
 */

/** Holds the one current task; AppListLoader variant 1 replaces it. */
class JobSlot {
    @JvmField
    val current = AtomicReference<Job?>(null)
}

/** The replacing task: it first stops the task it replaced. */
class LaunchBlock(
    private val previous: Job?,
    val slot: JobSlot,
    completion: Continuation<*>?,
    val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        previous?.cancelAndJoin()
    }
}

/** Values that AppListLoader variant 2 collects. */
class DataSource(@JvmField val values: Flow<Any?>)

/** Collects a source's values into a list. */
class CollectBlock(
    private val source: DataSource,
    private val list: MutableList<Any?>,
    completion: Continuation<*>?,
    val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.values.collect { list.add(it) }
    }
}

/** The source side of BubbleChannelsLoader state 1: task 1 hands it the target. */
interface StateSource {
    suspend fun feed(target: StateTarget)
}

/** The target side: task 2 hands it the source. */
interface StateTarget {
    suspend fun follow(source: StateSource)
}

class ScopedTask(
    private val source: StateSource,
    private val target: StateTarget,
    completion: Continuation<*>?,
    val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (index == 1) source.feed(target) else target.follow(source)
    }
}
