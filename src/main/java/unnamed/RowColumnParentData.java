/*
 * Value holder for a child's weight, fill flag and cross-axis alignment, which default to 0, true
 * and null, with field-by-field equality.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RowColumnParentData {
    public float weight = 0.0f;
    public boolean fill = true;
    public CrossAlignment crossAxisAlignment = null;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RowColumnParentData)) {
            return false;
        }
        RowColumnParentData rowColumnParentData = (RowColumnParentData) obj;
        // Float.compare treats two NaN weights as equal and tells 0.0 apart from -0.0, which ==
        // does not.
        return Float.compare(this.weight, rowColumnParentData.weight) == 0 && this.fill == rowColumnParentData.fill && Intrinsics.areEqual(this.crossAxisAlignment, rowColumnParentData.crossAxisAlignment);
    }

    @Override
    public final int hashCode() {
        int hashCode = HashHelpers.combine(Float.hashCode(this.weight) * 31, 31, this.fill);
        CrossAlignment cross = this.crossAxisAlignment;
        // A null alignment adds 0 before the final multiplication by 31.
        return (hashCode + (cross == null ? 0 : cross.alignment.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        // flowLayoutData always prints as the fixed text null.
        return "RowColumnParentData(weight=" + this.weight + ", fill=" + this.fill + ", crossAxisAlignment=" + this.crossAxisAlignment + ", flowLayoutData=null)";
    }
}
