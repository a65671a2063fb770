/*
 * Defines a named key that carries a two-argument merge policy and a mutable accessible flag. The
 * shorter constructors fill in KeyDefaults.mergePolicy, accessible = false, or both, and toString
 * prints only the name.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class AccessibilityKey {
    public boolean accessible;
    public final String name;
    public final Function2 mergePolicy;

    public AccessibilityKey(String name, Function2 mergePolicy) {
        this.name = name;
        this.mergePolicy = mergePolicy;
    }

    @Override
    public final String toString() {
        return "AccessibilityKey: " + this.name;
    }

    public AccessibilityKey(String name) {
        this(name, KeyDefaults.mergePolicy);
    }

    /**
     * The int argument is never read. Any call gives a key with the default merge policy and
     * accessible set to true.
     */
    public AccessibilityKey(String name, int marker) {
        this(name);
        this.accessible = true;
    }

    public AccessibilityKey(String name, boolean accessible, Function2 mergePolicy) {
        this(name, mergePolicy);
        this.accessible = accessible;
    }
}
