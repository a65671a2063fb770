/*
 * Turns a requested variation into a DelayResult: zero while disabled, otherwise adjusted by
 * controller jitter.
 */
package unnamed

class DelayGate(
    val controller: DelayController,
    var enabled: Boolean
) {
    suspend fun delay(baseMillis: Long, variationMillis: Long): DelayResult {
        val jitterMillis = if (!enabled) {
            0L
        } else {
            // A ready controller adds zero jitter without suspending.
            val jitter = if (controller.isReady) {
                0L
            } else {
                controller.awaitDelay(variationMillis).value
            }
            DelayResult.adjust(variationMillis, jitter)
        }

        return DelayResult(jitterMillis)
    }
}
