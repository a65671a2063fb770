package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A local form of Modifier.Node: a node of the modifier tree, with its parent, its children and its lifecycle hooks. */
public abstract class ModifierNodeBase {
    public ModifierNodeBase parent;
    public final List<ModifierNodeBase> children = new ArrayList<>();

    public void onAttach() {
    }

    public void onReuse() {
    }

    public void onDetach() {
    }
}
