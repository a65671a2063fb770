package unnamed;

/** Another name for ModifierNodeBase (Modifier.Node). */
public abstract class UiNode extends ModifierNodeBase {
}
