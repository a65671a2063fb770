package unnamed

internal class SetBitEmitter(private val source: SetBitSource) {
    /** Yields the listed values, then each set bit of the low and high masks offset from base. */
    fun asSequence(): Sequence<Long> = sequence {
        source.values?.forEach { yield(it) }
        val base = source.base
        if (source.lowMask != 0L) {
            // For example, lowMask 0b101 yields base and base+2. High-mask bits map to base+64
            // through base+127.
            for (bit in 0 until 64) {
                if (source.lowMask and (1L shl bit) != 0L) yield(base + bit)
            }
        }
        if (source.highMask != 0L) {
            for (bit in 0 until 64) {
                if (source.highMask and (1L shl bit) != 0L) yield(base + 64 + bit)
            }
        }
    }
}
