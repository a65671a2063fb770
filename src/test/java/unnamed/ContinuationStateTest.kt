/*
 * Checks SuspendOps.runStep as a suspension step. It lets another queued coroutine run first,
 * resumes its caller with Unit, and lets a loop that calls nothing else be cancelled.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ContinuationStateTest {
    /**
     * The continuation is passed without interception, so runStep itself decides whether to return
     * a value at once or to suspend and resume later.
     */
    private suspend fun step(): Any? = suspendCoroutineUninterceptedOrReturn { SuspendOps.runStep(null, it) }

    @Test(timeout = 10_000)
    fun runStepLetsOthersRunThenResumesAndHonoursCancellation() = runBlocking {
        val order = mutableListOf<String>()
        launch { order += "other" }
        assertEquals(Unit, step())
        order += "resumed"
        assertEquals(listOf("other", "resumed"), order)
        // The loop has no suspension point other than step, so cancelAndJoin can finish only if
        // step notices cancellation; otherwise the timeout ends the test.
        val loop = launch { while (true) step() }
        yield()
        loop.cancelAndJoin()
        assertTrue(loop.isCancelled)
    }
}
