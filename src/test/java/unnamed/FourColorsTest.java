/*
 * Checks that equality compares all four values and that hashCode folds them in order with
 * multiplier 31. For 1, 2, 3 and 4 that is ((1·31 + 2)·31 + 3)·31 + 4 = 31810.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class FourColorsTest {
    @Test
    public void comparesEachCornerAndHashesInOrder() {
        FourColors colors = new FourColors(1, 2, 3, 4);
        assertEquals(colors, new FourColors(1, 2, 3, 4));
        assertNotEquals(colors, new FourColors(9, 2, 3, 4));
        assertNotEquals(colors, new FourColors(1, 9, 3, 4));
        assertNotEquals(colors, new FourColors(1, 2, 9, 4));
        assertNotEquals(colors, new FourColors(1, 2, 3, 9));
        assertEquals(((1 * 31 + 2) * 31 + 3) * 31 + 4, colors.hashCode());
    }
}
