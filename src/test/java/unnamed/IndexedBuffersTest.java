/*
 * Checks that update appends each index pair to two buffers and widens vertexId's range. It also
 * checks that a negative first index is rejected with a message.
 */
package unnamed;

import static org.junit.Assert.*;

import kotlin.ranges.IntRange;
import org.junit.Test;

public class IndexedBuffersTest {
    @Test
    public void updateAppendsPairsTracksIndexAndRejectsNegativeOnes() {
        IndexedBuffers b = new IndexedBuffers(0, 0, 1);
        b.update(3, 8);
        b.update(250, 7);
        // The pairs (3, 8) and (250, 7) land in order, with first values in bufferIndex1 and
        // second values in bufferIndex2.
        assertEquals("[3, 250]", b.bufferIndex1.values.toString());
        assertEquals("[8, 7]", b.bufferIndex2.values.toString());
        assertEquals(new IntRange(140, 369), b.vertexId.range.getValue());
        // With a third constructor argument of 1 the message carries the rejected value; with 0 it
        // does not.
        assertEquals("Index should be non-negative (-1)", assertThrows(IllegalArgumentException.class, () -> b.update(-1, 0)).getMessage());
        assertEquals("Index should be non-negative", assertThrows(IllegalArgumentException.class, () -> new IndexedBuffers(0, 0, 0).update(-1, 0)).getMessage());
    }
}
