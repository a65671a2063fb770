/*
 * Callback whose onEmpty deliberately does nothing.
 */
package unnamed;

public final class EmptyCallback implements Callback {
    @Override
    public final void onEmpty() {
    }
}
