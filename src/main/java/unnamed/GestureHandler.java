/*
 * Binds a callback to a platform GestureDetector whose listener is given this handler; state
 * starts at 0 and consumed at false.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureHandler {
    public final GestureCallback callback;
    public final GestureDetector detector;
    public int state;
    public boolean consumed;

    public GestureHandler(Context context, GestureCallback callback) {
        this.callback = callback;
        this.state = 0;
        this.detector = new GestureDetector(context, new DetectorListener(this));
    }
}
