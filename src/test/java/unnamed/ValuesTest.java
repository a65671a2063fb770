/*
 * Checks equality, hashCode and toString of small value classes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValuesTest {
    @Test
    public void equalityHashAndText() {
        BidiRun run = new BidiRun(1, 4, true);
        // The hash folds start, end and the Boolean hash 1231 for true: (1·31 + 4)·31 + 1231 =
        // 2316.
        assertEquals((31 + 4) * 31 + 1231, run.hashCode());
        assertEquals("BidiRun(start=1, end=4, isRtl=true)", run.toString());

        RowColumnParentData a = new RowColumnParentData(), b = new RowColumnParentData();
        assertEquals("RowColumnParentData(weight=0.0, fill=true, crossAxisAlignment=null, flowLayoutData=null)", a.toString());
        a.crossAxisAlignment = new CrossAlignment("c");
        b.crossAxisAlignment = new CrossAlignment("c");
        assertEquals(a, b);
        // The objects are equal because the two distinct CrossAlignment objects compare by
        // content. For the hash, weight 0.0 adds 0, true adds 1231, "c" adds 99 and null adds 0:
        // (1231·31 + 99)·31 = 1186060.
        assertEquals((1231 * 31 + "c".hashCode()) * 31, a.hashCode());

        assertEquals("IndirectPointerEventPrimaryDirectionalMotionAxis(value=2)", new MotionAxis(2).toString());
        assertEquals("AutoClearFocusBehavior(value=1)", new AutoClearFocus(1).toString());
    }
}
