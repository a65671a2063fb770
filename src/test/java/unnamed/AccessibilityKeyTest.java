/*
 * Checks the key's text form and its default merge policy, which keeps the parent value unless it
 * is null and then takes the child. It also checks that the one-argument constructor leaves
 * accessible false while the two- and three-argument forms shown set it true.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class AccessibilityKeyTest {
    @Test
    public void nameMergePolicyAndAccessibleFlag() {
        AccessibilityKey key = new AccessibilityKey("Text");
        assertEquals("AccessibilityKey: Text", key.toString());
        assertEquals("p", key.mergePolicy.invoke("p", "c"));
        assertEquals("c", key.mergePolicy.invoke(null, "c"));
        assertFalse(key.accessible);
        assertTrue(new AccessibilityKey("Text", 0).accessible);
        assertTrue(new AccessibilityKey("Text", true, KeyDefaults.mergePolicy).accessible);
    }
}
