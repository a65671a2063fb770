/*
 * Records index and value pairs. Each update appends the index to bufferIndex1 and the value to
 * bufferIndex2, and passes the index to an IndexTracker, so position i in both buffers comes from
 * the same call. The type chosen at construction changes only the tracker's settings and the
 * wording of the negative-index message.
 */
package unnamed;

public final class IndexedBuffers {
    public final int type;
    public final IntBuffer bufferIndex1;
    public final IntBuffer bufferIndex2;
    public Object key;
    public boolean sorted;
    public final IndexTracker vertexId;

    /**
     * The buffers and tracker are sized from the capacities. Type 1 builds the tracker with 30 and
     * 100; any other type uses 90 and 200.
     */
    public IndexedBuffers(int firstCapacity, int secondCapacity, int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.bufferIndex1 = new IntBuffer(firstCapacity);
                this.bufferIndex2 = new IntBuffer(secondCapacity);
                this.vertexId = new IndexTracker(firstCapacity, 30, 100);
                break;
            default:
                this.bufferIndex1 = new IntBuffer(firstCapacity);
                this.bufferIndex2 = new IntBuffer(secondCapacity);
                this.vertexId = new IndexTracker(firstCapacity, 90, 200);
                break;
        }
    }

    /**
     * The index is checked first, and a negative one is reported through Checks.fail. Type 0
     * leaves the index out of the message; other types include it.
     */
    public final void update(int index, int value) {
        int currentType = this.type;
        IndexTracker tracker = this.vertexId;
        IntBuffer second = this.bufferIndex2;
        IntBuffer first = this.bufferIndex1;
        switch (currentType) {
            case 0:
                if (!(index >= 0.0f)) {
                    Checks.fail("Index should be non-negative");
                }
                first.add(index);
                tracker.track(index);
                second.add(value);
                break;
            default:
                if (!(index >= 0.0f)) {
                    Checks.fail("Index should be non-negative (" + index + ")");
                }
                first.add(index);
                tracker.track(index);
                second.add(value);
                break;
        }
    }
}
