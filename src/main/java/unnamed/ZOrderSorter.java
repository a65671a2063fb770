/*
 * Builds an accessibility traversal order for a parent's nodes. collectNodes flattens the tree,
 * but orders each traversal group separately through a recursive collectSortedNodes call and keeps
 * it in an id map. collectSortedNodes then forms rows of vertically overlapping nodes and orders
 * the rows. Each row is ordered with the comparator for the parent's layout direction, and a final
 * sort is applied. Finally each group's ordered children are spliced in after, or in place of, the
 * group node.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ZOrderSorter {
    /**
     * Index 0 wraps NodeComparators.rtl and index 1 wraps ltr, each inside two FallbackComparator
     * layers. collectSortedNodes picks index 0 for right-to-left layouts.
     */
    public static final Comparator[] comparators;
    public static final IndexComparator defaultComparator;

    static {
        Comparator[] comparatorArr = new Comparator[2];
        for (int i = 0; i < 2; i++) {
            comparatorArr[i] = new FallbackComparator(new FallbackComparator(i == 0 ? NodeComparators.rtl : NodeComparators.ltr));
        }
        comparators = comparatorArr;
        defaultComparator = IndexComparator.INSTANCE;
    }

    public static final void collectNodes(AccessibilityNode node, ArrayList result, NodePredicate filter, NodePredicate keepGroup, IntObjectMap groups) {
        Boolean bool = (Boolean) node.config.properties.get(NodeProperties.traversalGroup);
        if (bool == null) {
            bool = Boolean.FALSE;
        }
        boolean isGroup = bool.booleanValue();
        // A node is kept when it is a traversal group or passes keepGroup, and it must also pass
        // filter. A missing traversalGroup property counts as false.
        if ((isGroup || ((Boolean) keepGroup.test(node)).booleanValue()) && ((Boolean) filter.test(node)).booleanValue()) {
            result.add(node);
        }
        // A group's subtree is not flattened into result. It is sorted on its own and stored under
        // the group's id for later splicing.
        if (isGroup) {
            groups.set(node.id, collectSortedNodes(node, filter, keepGroup, AccessibilityNode.children(7, node)));
            return;
        }
        List children = AccessibilityNode.children(7, node);
        int size = children.size();
        for (int i = 0; i < size; i++) {
            collectNodes((AccessibilityNode) children.get(i), result, filter, keepGroup, groups);
        }
    }

    public static final ArrayList collectSortedNodes(AccessibilityNode parent, NodePredicate filter, NodePredicate keepGroup, List list) {
        float rowTop;
        IntObjectMap emptyMap = EmptyMaps.EMPTY;
        IntObjectMap groups = new IntObjectMap();
        ArrayList nodes = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            collectNodes((AccessibilityNode) list.get(i), nodes, filter, keepGroup, groups);
        }
        boolean isRtl = parent.layoutNode.layoutDirection == LayoutDirection.Rtl;
        ArrayList rows = new ArrayList(nodes.size() / 2);
        int lastIndex = nodes.size() - 1;
        // With no nodes, lastIndex is -1, no rows are built and an empty list is returned.
        if (lastIndex >= 0) {
            int i2 = 0;
            while (true) {
                AccessibilityNode current = (AccessibilityNode) nodes.get(i2);
                // Each node joins the first row whose vertical span overlaps its own, and that
                // row's top and bottom shrink to the overlap. For example, a row spanning 0 to 50
                // and a node spanning 40 to 90 overlap, since max(0, 40) = 40 is below min(50, 90)
                // = 50, and the row becomes 40 to 50.
                if (i2 == 0) {
                    rows.add(new PairValue(current.bounds(), CollectionsKt.mutableListOf(new AccessibilityNode[]{current})));
                } else {
                    float top = current.bounds().top;
                    float bottom = current.bounds().bottom;
                    boolean isEmpty = top >= bottom;
                    int rowCount = rows.size();
                    int i3 = 0;
                    while (true) {
                        if (i3 >= rowCount) {
                            break;
                        }
                        BoundsRect rowBounds = (BoundsRect) ((PairValue) rows.get(i3)).first;
                        rowTop = rowBounds.top;
                        float rowBottom = rowBounds.bottom;
                        boolean rowEmpty = rowTop >= rowBottom;
                        // A zero-height node, or a row shrunk to zero height, never overlaps
                        // anything, so such a node always gets a row of its own.
                        if (isEmpty || rowEmpty || Math.max(top, rowTop) >= Math.min(bottom, rowBottom)) {
                            // no overlapping row: the node starts a new row
                            if (i3 == rowCount - 1) {
                                rows.add(new PairValue(current.bounds(), CollectionsKt.mutableListOf(new AccessibilityNode[]{current})));
                                break;
                            }
                            i3++;
                        } else {
                            rows.set(i3, new PairValue(new BoundsRect(Math.max(rowBounds.left, 0.0f), Math.max(rowBounds.top, top), Math.min(rowBounds.right, Float.POSITIVE_INFINITY), Math.min(rowBottom, bottom)), (List) ((PairValue) rows.get(i3)).second));
                            ((List) ((PairValue) rows.get(i3)).second).add(current);
                            break;
                        }
                    }
                }
                if (i2 == lastIndex) {
                    break;
                }
                i2++;
            }
        }
        CollectionsKt.sortWith(rows, NodeComparators.byRows);
        ArrayList ordered = new ArrayList();
        Comparator comparator = comparators[isRtl ? 0 : 1];
        int rowTotal = rows.size();
        for (int i4 = 0; i4 < rowTotal; i4++) {
            PairValue row = (PairValue) rows.get(i4);
            CollectionsKt.sortWith((List) row.second, comparator);
            ordered.addAll((Collection) row.second);
        }
        // Kotlin's sortWith is stable, so nodes that this comparator ranks equal keep the
        // row-by-row order built above.
        CollectionsKt.sortWith(ordered, new WrappedComparator(1, defaultComparator));
        int i5 = 0;
        // The size is read again on each pass because splicing grows the list. The index then
        // skips the inserted children, which their own collectSortedNodes call already ordered and
        // expanded. For example, a kept group G with children a and b at index 2 becomes G, a, b
        // at 2 to 4, and scanning resumes at 5.
        while (i5 <= ordered.size() - 1) {
            List groupChildren = (List) groups.get(((AccessibilityNode) ordered.get(i5)).id);
            if (groupChildren != null) {
                if (((Boolean) keepGroup.test(ordered.get(i5))).booleanValue()) {
                    i5++;
                } else {
                    ordered.remove(i5);
                }
                ordered.addAll(i5, groupChildren);
                i5 += groupChildren.size();
            } else {
                i5++;
            }
        }
        return ordered;
    }
}
