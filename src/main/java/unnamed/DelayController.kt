package unnamed

/** What a DelayGate asks for its jitter: whether it is ready, or else a delay to wait for. */
interface DelayController {
    val isReady: Boolean

    suspend fun awaitDelay(variationMillis: Long): DelayResult
}

/** A delay in milliseconds. */
class DelayResult(val value: Long) {
    companion object {
        /** Keeps a jitter within plus or minus the variation. */
        fun adjust(variationMillis: Long, jitterMillis: Long): Long =
            maxOf(-variationMillis, minOf(variationMillis, jitterMillis))
    }
}
