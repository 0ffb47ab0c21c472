package telnetec.custom;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FastScrollerListViewSmall2 extends GestureDetector.SimpleOnGestureListener {
    
    final FastScrollerListViewSmall list;
    
    FastScrollerListViewSmall2(FastScrollerListViewSmall l) {
        list = l;
    }
    
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Uses the same four-items-per-row rule as onTouchEvent, so short lists never raise the
        // flag.
        if (list.getChildCount() > 0 && list.getAdapter().getCount() / list.getChildCount() >= 4) {
            list.flinging = true;
        }
        // Returning the base result leaves the fling unconsumed.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
