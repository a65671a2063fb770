/*
 * Checks the emitted sequence. Listed values come first, then base plus the index of each set bit
 * in the low word, then base plus 64 plus the index of each set bit in the high word.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class SetBitEmitterTest {
    @Test
    public void yieldsListedValuesThenLowAndHighBits() {
        SetBitSource source = new SetBitSource(new long[] {3}, 100, 0b101, 1 | Long.MIN_VALUE);
        // With base 100, low bits 0 and 2 give 100 and 102, and high bits 0 and 63 give 164 and
        // 227. A null list and empty masks yield nothing.
        assertEquals(Arrays.asList(3L, 100L, 102L, 164L, 227L), SequencesKt.toList(new SetBitEmitter(source).asSequence()));
        assertEquals(Arrays.asList(), SequencesKt.toList(new SetBitEmitter(new SetBitSource(null, 5, 0, 0)).asSequence()));
    }
}
