/*
 * Holds four RulerLine edges: start, end, top and bottom. A named ruler gets four lines with no
 * source behind them. A combined ruler builds each edge from the matching edge of every input
 * ruler. Start and top go through RulerCombiner; end and bottom go through RulerSelector. In both
 * forms, start and top lines get 1 as their first argument and end and bottom get 0. toString
 * shows either the name or the inputs.
 */
package unnamed;

import java.io.Serializable;

import kotlin.text.StringsKt;

public final class Ruler {
    // 0: built from other rulers, 1: named by a string
    public final int kind;
    /**
     * Holds a String when kind is 1 and a Ruler[] when kind is 0. toString casts it according to
     * kind.
     */
    public final Serializable source;
    public final RulerLine start;
    public final RulerLine end;
    public final RulerLine top;
    public final RulerLine bottom;

    public final RulerLine bottomRuler() {
        return this.bottom;
    }

    public final RulerLine startRuler() {
        return this.start;
    }

    public final RulerLine topRuler() {
        return this.top;
    }

    public final RulerLine endRuler() {
        return this.end;
    }

    public Ruler(String name) {
        this.kind = 1;
        this.source = name;
        this.start = new RulerLine(1, null);
        this.end = new RulerLine(0, null);
        this.top = new RulerLine(1, null);
        this.bottom = new RulerLine(0, null);
    }

    /**
     * The input array is kept as it is, not copied. Each edge takes the inputs' edges in array
     * order; for rulers a and b, start is built from {a.start, b.start}. An empty array gives
     * edges built from empty arrays.
     */
    public Ruler(Ruler[] rulers) {
        this.kind = 0;
        this.source = rulers;
        int length = rulers.length;
        RulerLine[] starts = new RulerLine[length];
        for (int i = 0; i < length; i++) {
            starts[i] = rulers[i].startRuler();
        }
        this.start = new RulerLine(1, new RulerCombiner(starts, 0));
        RulerLine[] ends = new RulerLine[length];
        for (int i = 0; i < length; i++) {
            ends[i] = rulers[i].endRuler();
        }
        this.end = new RulerLine(0, new RulerSelector(ends, 0));
        RulerLine[] tops = new RulerLine[length];
        for (int i = 0; i < length; i++) {
            tops[i] = rulers[i].topRuler();
        }
        // Top and bottom reuse the start and end classes, with 1 in place of 0 as their second
        // argument.
        this.top = new RulerLine(1, new RulerCombiner(tops, 1));
        RulerLine[] bottoms = new RulerLine[length];
        for (int i = 0; i < length; i++) {
            bottoms[i] = rulers[i].bottomRuler();
        }
        this.bottom = new RulerLine(0, new RulerSelector(bottoms, 1));
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                Ruler[] rulers = (Ruler[]) this.source;
                StringBuilder builder = new StringBuilder();
                builder.append("innermostOf(");
                int count = 0;
                for (Ruler ruler : rulers) {
                    // Puts a separator before every element except the first. For example:
                    // innermostOf(RectRulers(a), RectRulers(b)).
                    if (++count > 1) {
                        builder.append(", ");
                    }
                    StringsKt.appendElement(builder, ruler, null);
                }
                builder.append(")");
                return builder.toString();
            }
            default: {
                String name = (String) this.source;
                // A null name falls back to Object.toString.
                return name != null ? TextUtil.wrapText("RectRulers(", name, ")") : super.toString();
            }
        }
    }
}
