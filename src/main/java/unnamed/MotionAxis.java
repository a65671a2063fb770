/*
 * Wraps an int as a value type: equality and hash depend only on the int, and toString prints
 * IndirectPointerEventPrimaryDirectionalMotionAxis(value=…).
 */
package unnamed;

public final class MotionAxis {
    public final int value;

    public MotionAxis(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MotionAxis) {
            return this.value == ((MotionAxis) obj).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return TextUtil.wrapValue("IndirectPointerEventPrimaryDirectionalMotionAxis(value=", this.value, ")");
    }
}
