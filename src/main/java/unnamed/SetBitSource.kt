package unnamed

/** A set of longs: some listed values, then the set bits of two 64-bit masks counted from base. */
internal class SetBitSource(
    val values: LongArray?,
    val base: Long,
    val lowMask: Long,
    val highMask: Long
)
