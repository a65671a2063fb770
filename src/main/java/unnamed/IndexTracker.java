package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutNearestRangeState;

/** A local form of LazyLayoutNearestRangeState: the range of indices near the last tracked one (sliding window, extra items). */
public final class IndexTracker {
    public final LazyLayoutNearestRangeState range;

    public IndexTracker(int index, int slidingWindowSize, int extraItemCount) {
        this.range = new LazyLayoutNearestRangeState(index, slidingWindowSize, extraItemCount);
    }

    public void track(int index) {
        range.update(index);
    }
}
