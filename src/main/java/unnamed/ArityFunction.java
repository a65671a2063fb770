package unnamed;

import kotlin.jvm.internal.Lambda;

/** The build's name for Kotlin's Lambda base: a function object of a given arity. */
public abstract class ArityFunction extends Lambda {
    protected ArityFunction(int arity) {
        super(arity);
    }
}
