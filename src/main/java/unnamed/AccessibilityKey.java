package unnamed;

public final class AccessibilityKey {
    public boolean accessible;
    public final String name;
    public final BinaryFunction mergePolicy;

    public AccessibilityKey(String name, BinaryFunction mergePolicy) {
        this.name = name;
        this.mergePolicy = mergePolicy;
    }

    @Override
    public final String toString() {
        return "AccessibilityKey: " + this.name;
    }

    /**
     * Uses the default merge policy and leaves accessible false.
     */
    public AccessibilityKey(String name) {
        this(name, KeyDefaults.mergePolicy);
    }

    /**
     * The marker value is never read; calling this overload is what sets accessible to true.
     */
    public AccessibilityKey(String name, int marker) {
        this(name);
        this.accessible = true;
    }

    public AccessibilityKey(String name, boolean accessible, BinaryFunction mergePolicy) {
        this(name, mergePolicy);
        this.accessible = accessible;
    }
}
