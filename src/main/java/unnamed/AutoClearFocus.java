/*
 * Wraps an int as a value type: equality and hash depend only on the int, and toString prints it
 * as AutoClearFocusBehavior(value=…).
 */
package unnamed;

public final class AutoClearFocus {
    public final int value;

    public AutoClearFocus(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AutoClearFocus) {
            if (this.value == ((AutoClearFocus) obj).value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return TextUtil.wrapValue("AutoClearFocusBehavior(value=", this.value, ")");
    }
}
