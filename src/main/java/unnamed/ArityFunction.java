package unnamed;

import kotlin.jvm.internal.Lambda;

/** A local form of Kotlin's Lambda base: a function object of a given arity. */
public abstract class ArityFunction extends Lambda {
    protected ArityFunction(int arity) {
        super(arity);
    }
}
