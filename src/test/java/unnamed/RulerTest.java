/*
 * Checks a composite Ruler built from two parts: its text form, and how each side's calc picks a
 * value from its parts through a lookup target with a default.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Map;
import kotlin.jvm.functions.Function2;
import org.junit.Test;

public class RulerTest {
    @Test
    public void compositeTakesInnermostLinesOfItsParts() {
        Ruler a = new Ruler("a"), b = new Ruler("b"), both = new Ruler(new Ruler[] {a, b});
        assertEquals("innermostOf(RectRulers(a), RectRulers(b))", both.toString());
        // b.bottom has no value: the one that has counts, and with none the default
        Map<FlingEntry, Float> v = Map.of(a.start, 1f, b.start, 5f, a.end, 6f, b.end, 2f, a.top, 30f, b.top, 20f, a.bottom, 40f);
        // The target returns the mapped value for a line, or the default when that line has none.
        FlingTarget t = (line, d) -> v.getOrDefault(line, d);
        // Expected results: start takes 5 over 1, end 6 over 2, top 20 over 30, and bottom 40 from
        // a alone.
        assertEquals(5f, ((Function2) both.start.calc).invoke(t, 0f));
        assertEquals(6f, ((Function2) both.end.calc).invoke(t, 0f));
        assertEquals(20f, ((Function2) both.top.calc).invoke(t, 0f));
        assertEquals(40f, ((Function2) both.bottom.calc).invoke(t, 0f));
        // When no part has a value, the default 7 passes straight through.
        assertEquals(7f, ((Function2) both.bottom.calc).invoke((FlingTarget) (line, d) -> d, 7f));
    }
}
