package unnamed;

import androidx.collection.MutableIntList;

/** A growing list of ints; add appends (androidx.collection's MutableIntList holds them). */
public final class IntBuffer {
    public final MutableIntList values;

    public IntBuffer(int capacity) {
        this.values = new MutableIntList(capacity);
    }

    public void add(int value) {
        values.add(value);
    }
}
