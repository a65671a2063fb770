package unnamed;

import kotlin.jvm.functions.Function2;

/** A local form of SemanticsPropertyKey's default merge policy: the parent's value if it has one, else the child's. */
public final class KeyDefaults {
    public static final Function2<Object, Object, Object> mergePolicy = (parent, child) -> parent != null ? parent : child;
}
