/*
 * Checks that ProviderDelegate reads primary and secondary through its supplier at the time of
 * each call.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ProviderDelegateTest {
    private static DualValueSource values(Object primary, Object secondary) {
        return new DualValueSource() {
            public Object getPrimary() {
                return primary;
            }

            public Object getSecondary() {
                return secondary;
            }
        };
    }

    @Test
    public void readsTheSourcesCurrentValues() {
        // A one-element array serves as a mutable cell the lambda can capture. It is filled only
        // after the delegate is built, so a value captured at construction would still be null.
        DualValueSource[] current = {null};
        ProviderDelegate delegate = new ProviderDelegate(() -> current[0]);
        current[0] = values("c", "d");
        assertEquals("c", delegate.getPrimary());
        assertEquals("d", delegate.getSecondary());
    }
}
