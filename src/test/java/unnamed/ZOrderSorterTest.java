/*
 * Checks that collectSortedNodes orders accessibility nodes in rows and, within a row, by
 * horizontal position, and that it honours a traversal index. It also checks that a kept traversal
 * group stays with its children, while a rejected one is replaced by them.
 */
package unnamed;

import static org.junit.Assert.*;

import androidx.compose.ui.unit.LayoutDirection;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ZOrderSorterTest {
    /**
     * Builds a node with its bounds; any node given children is marked as a traversal group.
     */
    static AccessibilityNode n(int id, float l, float t, float r, float b, AccessibilityNode... kids) {
        AccessibilityNode n = new AccessibilityNode(id, new BoundsRect(l, t, r, b), LayoutDirection.Ltr);
        n.childNodes.addAll(Arrays.asList(kids));
        if (kids.length > 0) n.config.properties.put(NodeProperties.traversalGroup, true);
        return n;
    }

    static List<?> sort(LayoutDirection dir, NodePredicate keep, AccessibilityNode... nodes) {
        // Sorts under a root with the given layout direction, passing a predicate that accepts
        // every node plus keep, then returns only the ids.
        List<?> sorted = ZOrderSorter.collectSortedNodes(new AccessibilityNode(0, null, dir), x -> true, keep, Arrays.asList(nodes));
        return sorted.stream().map(n -> ((AccessibilityNode) n).id).toList();
    }

    @Test
    public void rowsThenColumnsAndRejectedGroupReplaced() {
        // 3 only touches row 1; rejected group 4 gives way to its sorted children
        AccessibilityNode g = n(4, 0, 90, 30, 99, n(5, 20, 90, 30, 99), n(6, 0, 90, 10, 99));
        // The input is given in reverse order. Nodes 1 and 2 share the row 0..10, so 1 on the left
        // precedes 2 on the right.
        assertEquals(List.of(1, 2, 3, 6, 5), sort(LayoutDirection.Ltr, x -> x != g, g, n(3, 0, 10, 10, 20), n(2, 20, 0, 30, 10), n(1, 0, 0, 10, 10)));
    }

    @Test
    public void rtlNarrowedBandIndexAndKeptGroup() {
        // 1 and 2 narrow their band to 10..20, which 3 only touches; 2 goes last by index
        AccessibilityNode q = n(2, 40, 10, 50, 30);
        q.config.properties.put(NodeProperties.traversalIndex, 1f);
        // Group 4 is kept here, so it appears in the order with its child 5 right after it.
        assertEquals(List.of(3, 1, 4, 5, 2), sort(LayoutDirection.Rtl, x -> true, n(1, 20, 0, 30, 20), q, n(3, 0, 0, 10, 10), n(4, 0, 90, 9, 99, n(5, 0, 90, 9, 99))));
    }
}
