/*
 * Checks that the saver registers itself under the Restarter key when built. It also checks that
 * saveState writes each class name into a Bundle once, in first-added order.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestorableClassesSaverTest {
    @Test
    public void registersAndSavesEachClassOnceInOrder() {
        Object[] registered = new Object[2];
        // The callback records the key and provider that the constructor registers.
        RestorableClassesSaver saver = new RestorableClassesSaver((key, provider) -> {
            registered[0] = key;
            registered[1] = provider;
        });
        assertArrayEquals(new Object[] {"androidx.savedstate.Restarter", saver}, registered);
        saver.restoreClasses.add("b");
        saver.restoreClasses.add("a");
        saver.restoreClasses.add("b");
        // Adding b, a, b saves [b, a]: the duplicate is dropped and first insertion order is kept.
        // Robolectric supplies the Bundle.
        assertEquals(Arrays.asList("b", "a"), saver.saveState().getStringArrayList("classes_to_restore"));
    }
}
