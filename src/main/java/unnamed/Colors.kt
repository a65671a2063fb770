package unnamed

import androidx.compose.ui.graphics.Color

/** A local form of Compose's Color helpers on a packed colour (Color.Black, equality, text). */
object Colors {
    /** Color.Black. */
    const val baseColor: Long = -0x100000000000000L

    /** The factor the colour hashes mix with. */
    const val hashSeed: Int = 31

    @JvmStatic
    fun same(first: Long, second: Long): Boolean = first == second

    @JvmStatic
    fun sameColor(first: Long, second: Long): Boolean = first == second

    @JvmStatic
    fun describe(color: Long): String = Color(color.toULong()).toString()
}
