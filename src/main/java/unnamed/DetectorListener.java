package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A local form of the navigation detector's gesture listener: a fling along the primary axis moves focus to the next (positive) or previous item. */
public final class DetectorListener implements GestureDetector.OnGestureListener {
    /** MotionAxis values of the handler's state. */
    private static final int AXIS_X = 1;
    private static final int AXIS_Y = 2;

    private final GestureHandler handler;

    public DetectorListener(GestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (handler.consumed) {
            return true;
        }
        if (handler.state == AXIS_X && Math.abs(velocityX) > Math.abs(velocityY)) {
            handler.callback.onMoveFocus(velocityX > 0f ? GestureCallback.NEXT : GestureCallback.PREVIOUS);
        } else if (handler.state == AXIS_Y && Math.abs(velocityY) > Math.abs(velocityX)) {
            handler.callback.onMoveFocus(velocityY > 0f ? GestureCallback.NEXT : GestureCallback.PREVIOUS);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
