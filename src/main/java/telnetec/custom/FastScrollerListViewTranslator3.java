package telnetec.custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

/**
 * Thumb state machine: NORMAL hides the thumb and shows the system scrollbar, IDLE holds it in
 * place, FADING waits one second and then slides it off the right edge.
 */
public final class FastScrollerListViewTranslator3 {
    FastScrollerListViewTranslator list = null;
    
    int state = STATE_NORMAL;
    static final int STATE_NORMAL = 0;
    static final int STATE_IDLE = 1;
    static final int STATE_FADING = 2;
    
    private int dragPosition = -1;
    
    private boolean dragging = false;
    
    private int lastPosition = -1;
    
    private Handler handler = new FastScrollerListViewTranslator5(this);
    
    public FastScrollerListViewTranslator3(FastScrollerListViewTranslator l) {
        list = l;
    }
    
    /**
     * Maps a touch y to an adapter position, keeping half a thumb clear at each end. Height 1000,
     * thumb 100, 210 items, 10 rows: y 550 gives 500 * 200 / 900 = 111; y below 50 gives 0, y
     * above 950 gives 209.
     */
    private int positionForY(float y) {
        final int thumbHalfHeight = list.thumbHeight / 2;
        if (y < thumbHalfHeight) {
            return 0;
        } else if (y + thumbHalfHeight > list.getHeight()) {
            return list.getAdapter().getCount() - 1;
        }
        return (int)(
                (y - thumbHalfHeight) * (list.getAdapter().getCount() - list.getChildCount()) /
                (list.getHeight() - list.thumbHeight));
    }
    
    void setState(int newState) {
        // Values outside the three states are ignored and the current state is kept.
        if (newState < 0 || newState > 2) {
            return;
        }
        state = newState;
        switch (state) {
        case STATE_NORMAL:
            list.setVerticalScrollBarEnabled(true);
            handler.removeMessages(0);
            break;
        
        case STATE_IDLE:
            handler.removeMessages(0);
            break;
        
        case STATE_FADING:
            thumbOffset = 0;
            // Restarts the one-second wait, so each call while fading keeps the thumb fully shown
            // longer.
            scheduleMessage(1000);
            break;
        }
    }
    
    void scheduleMessage(long delay) {
        // At most one tick is pending; a new one replaces the old.
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }
    
    /**
     * Called on each fling-driven scroll. From NORMAL the system scrollbar is hidden and an
     * immediate tick moves IDLE to FADING; while fading, the wait restarts.
     */
    public final void onScrolled() {
        if (state == STATE_NORMAL) {
            list.setVerticalScrollBarEnabled(false);
            setState(STATE_IDLE);
            scheduleMessage(0);
        } else if (state == STATE_FADING) {
            setState(STATE_FADING);
        }
    }
    
    float thumbOffset;
    
    public final void drawThumb(Canvas c) {
        if (state == STATE_NORMAL) {
            return;
        }
        
        final int listRemaining = list.getAdapter().getCount() - list.getChildCount();
        // Nothing to scroll past; this also keeps the division below off zero.
        if (listRemaining == 0) {
            return;
        }
        
        if (thumbOffset == 0.0f) {
            // Track line drawn with a fully transparent paint
            Paint p = new Paint();
            p.setColor(Color.TRANSPARENT);
            p.setAlpha(0);
            
            int x = list.getWidth() - list.thumbWidth / 2;
            int y = list.thumbHeight / 2;
            c.drawLine(x, y, x, list.getHeight() - y, p);
        }
        
        // Thumb top follows the first visible row: height 1000, thumb 100, row 100 with 200
        // remaining gives 900 * 100 / 200 = 450.
        final int baseline = (list.getHeight() - list.thumbHeight) * list.getFirstVisiblePosition() / listRemaining;
        // x of the thumb's left edge; thumbOffset pushes it right while fading.
        final int top = (int)(list.getWidth() - list.thumbWidth + thumbOffset);
        
        if (dragging) {
            if (list.thumbPressedDrawable != null) {
                list.thumbPressedDrawable.setBounds(top, baseline, top + list.thumbWidth, baseline + list.thumbHeight);
                list.thumbPressedDrawable.draw(c);
            }
        } else {
            if (list.thumbDrawable != null) {
                list.thumbDrawable.setBounds(top, baseline, top + list.thumbWidth, baseline + list.thumbHeight);
                list.thumbDrawable.draw(c);
            }
        }
    }
    
    public final boolean handleTouch(MotionEvent me) {
        boolean r;
        switch (me.getAction()) {
        case MotionEvent.ACTION_DOWN:
            r = false;
            // A press counts only while the thumb is shown, within the rightmost thumb width and
            // within half a thumb above or below it; otherwise false lets the list scroll
            // normally.
            if (state != STATE_NORMAL && me.getX() >= list.getWidth() - list.thumbWidth) {
                final int listRemaining = list.getAdapter().getCount() - list.getChildCount();
                if (listRemaining != 0) {
                    final int baseline = (list.getHeight() - list.thumbHeight) * list.getFirstVisiblePosition() / listRemaining;
                    if (me.getY() >= baseline - list.thumbHeight / 2 && me.getY() <= baseline + list.thumbHeight +
                            list.thumbHeight / 2) {
                        if (list.userScrollListener != null) {
                            list.userScrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                        }
                        thumbOffset = 0;
                        // IDLE cancels any pending fade while dragging.
                        setState(STATE_IDLE);
                        dragging = true;
                        
                        dragPosition = positionForY(me.getY());
                        lastPosition = dragPosition;
                        list.setSelection(lastPosition);
                        r = true;
                    }
                }
            }
            break;
        
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                if (list.userScrollListener != null) {
                    list.userScrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                }
                dragging = false;
                dragPosition = -1;
            }
            
            // UP and CANCEL always return false so the gesture detector and the list still see
            // them; a thumb left IDLE starts to fade.
            lastPosition = -1;
            if (state == STATE_IDLE) {
                setState(STATE_FADING);
            }
            r = false;
            break;
        
        case MotionEvent.ACTION_MOVE:
            if (dragging) {
                if (list.userScrollListener != null) {
                    list.userScrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                dragPosition = positionForY(me.getY());
                // Jumps only when the mapped position changes.
                if (lastPosition != dragPosition) {
                    lastPosition = dragPosition;
                    list.setSelection(lastPosition);
                }
                r = true;
            } else {
                r = false;
            }
            break;
        
        default:
            r = false;
            break;
        }
        return r;
    }
    
    /**
     * Used when fast scroll is switched off; only an IDLE thumb starts fading.
     */
    public final void onScrollIdle() {
        if (state == STATE_IDLE) {
            setState(STATE_FADING);
        }
    }
}
