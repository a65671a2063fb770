/*
 * Checks that the element sets both freshly created nodes and existing nodes passed to updateNode
 * to Max size with enforcement on. It also checks that two separately made instances are equal and
 * hash alike.
 */
package unnamed;

import static org.junit.Assert.*;

import androidx.compose.foundation.layout.IntrinsicSize;

import org.junit.Test;

public class MaxIntrinsicSizeNodeTest {
    @Test
    public void createsAndUpdatesMaxEnforcedNodes() {
        MaxIntrinsicSizeNode e = new MaxIntrinsicSizeNode();
        IntrinsicSizeNode made = (IntrinsicSizeNode) e.createNode(), updated = new IntrinsicSizeNode();
        e.updateNode(updated);
        for (IntrinsicSizeNode n : new IntrinsicSizeNode[] {made, updated}) assertTrue(n.size == IntrinsicSize.Max && n.enforced);
        assertEquals(new MaxIntrinsicSizeNode(), e);
        assertEquals(new MaxIntrinsicSizeNode().hashCode(), e.hashCode());
    }
}
