/*
 * Gives a ListView its own drag thumb at the right edge, drawn on top of the rows and used to jump
 * to an adapter position. Each touch first goes to ThumbScroller when fast scroll is on and the
 * list holds at least four items for every visible row; whatever it leaves goes to a fling
 * detector and then to the base list. A private scroll listener reports fling scrolling to the
 * scroller and passes each callback to the caller's listener. ThumbScroller cycles through NORMAL
 * (hidden), IDLE (shown) and FADING, and FadeHandler messages move the thumb off screen once a
 * delay has passed.
 */
package telnetec.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import app.ui.ThemedContextWrapper;

import telnetec.mt.R;

/**
 * A ListView that draws its own small fast-scroll thumb on the right edge. Thumb state and timing
 * live in ThumbScroller; this view owns the drawables and their size.
 */
public class FastScrollerListViewTranslator extends ListView {
    /**
     * Only setFastScrollEnabled writes it, creating scroller whenever it sets this true, so draw
     * and onTouchEvent can rely on scroller while it holds.
     */
    private boolean fastScrollEnabled;
    
    /**
     * Present only while fast scroll is enabled; ScrollListener checks it for null because
     * disabling clears it.
     */
    ThumbScroller scroller;
    /**
     * Listener supplied through setOnScrollListener; both ScrollListener and thumb drags report
     * scroll state to it.
     */
    OnScrollListener userScrollListener;
    
    private GestureDetector gestureDetector = null;
    
    /**
     * drawThumb applies the same bounds to whichever image it draws, so normal and pressed images
     * must have the one intrinsic size kept in thumbWidth and thumbHeight.
     */
    Drawable thumbDrawable;
    Drawable thumbPressedDrawable;
    int thumbWidth, thumbHeight;
    
    /**
     * True from a qualifying fling until the list reports SCROLL_STATE_IDLE; onScroll wakes the
     * thumb only while it is set.
     */
    boolean flinging = false;
    
    /**
     * Every constructor hands the base class a ThemedContextWrapper around the context, then calls
     * initView.
     */
    public FastScrollerListViewTranslator(Context context) {
        super(new ThemedContextWrapper(context));
        initView();
    }
    
    public FastScrollerListViewTranslator(Context context, AttributeSet attrs) {
        super(new ThemedContextWrapper(context), attrs);
        initView();
    }
    
    public FastScrollerListViewTranslator(Context context, AttributeSet attrs, int defStyle) {
        super(new ThemedContextWrapper(context), attrs, defStyle);
        initView();
    }
    
    /**
     * Field initializers run after the base constructor, so the internal scroll listener is set
     * here. The fields that setFastScrollEnabled sets have no initializers: a fast-scroll setting
     * the base constructor made from the layout, through the override, is kept.
     */
    private void initView() {
        // Goes through super, since this class's setOnScrollListener just records a caller's
        // listener.
        super.setOnScrollListener(new ScrollListener(this));
        // Asks the base class for its flag; this class's override reports the field instead.
        if (super.isFastScrollEnabled()) {
            setFastScrollEnabled(true);
        }
        gestureDetector = new GestureDetector(getContext(), new FlingListener(this));
    }
    
    /**
     * Recording the listener rather than calling super leaves the private ScrollListener in place,
     * and that listener forwards to this one.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }
    
    /**
     * Drawing after super.draw puts the thumb above the rows.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (fastScrollEnabled) {
            scroller.drawThumb(canvas);
        }
    }
    
    @Override
    public boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }
    
    /**
     * By claiming every touch, this list handles all events in its own onTouchEvent, including
     * presses that begin over a row.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
    
    /**
     * Integer division sets the bar: 39 items over 10 rows gives 3 and bypasses the thumb, 40 over
     * 10 gives 4 and offers it the event. A consumed event is hidden from both the gesture
     * detector and the base list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        if (fastScrollEnabled && getChildCount() > 0 && getAdapter().getCount() / getChildCount() >= 4 &&
                scroller.handleTouch(event)) {
            handled = true;
        } else {
            gestureDetector.onTouchEvent(event);
            handled = super.onTouchEvent(event);
        }
        return handled;
    }
    
    /**
     * Turning on builds the scroller if needed and loads the two images the first time, measuring
     * the pressed one and throwing a RuntimeException if the normal one has another width or
     * height. Turning off lets a shown thumb begin fading, then clears the scroller and both
     * images, leaving thumbWidth and thumbHeight as they were.
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
        if (fastScrollEnabled) {
            if (scroller == null) {
                scroller = new ThumbScroller(FastScrollerListViewTranslator.this);
            }
            if (thumbDrawable == null) {
                thumbDrawable = getContext().getResources().getDrawable(R.drawable.telnetec_custom_fastscroll_thumb_small_translator_holo);
                thumbPressedDrawable = getContext().getResources().getDrawable(R.drawable.telnetec_custom_fastscroll_thumb_pressed_small_translator_light_green);
                int thumbDrawableSourceWidth = thumbDrawable.getIntrinsicWidth();
                int thumbDrawableSourceHeight = thumbDrawable.getIntrinsicHeight();
                thumbWidth = thumbPressedDrawable.getIntrinsicWidth();
                thumbHeight = thumbPressedDrawable.getIntrinsicHeight();
                if (thumbDrawableSourceWidth != thumbWidth || thumbDrawableSourceHeight != thumbHeight) {
                    throw new RuntimeException(
                            "setFastScrollBarDrawable def != pre (Width or Height)");
                }
            }
        } else {
            if (scroller != null) {
                // Starts the fade of a thumb still IDLE before the scroller is released.
                scroller.onScrollIdle();
                scroller = null;
                thumbDrawable = null;
                thumbPressedDrawable = null;
            }
        }
    }
    
    /**
     * Applies the four-items-per-row test from onTouchEvent, so flings on short lists leave the
     * flag unset; the base onFling result is returned unchanged.
     */
    static final class FlingListener extends GestureDetector.SimpleOnGestureListener {
    
        final FastScrollerListViewTranslator list;
    
        FlingListener(FastScrollerListViewTranslator l) {
            list = l;
        }
    
        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (list.getChildCount() > 0 && list.getAdapter().getCount() / list.getChildCount() >= 4) {
                list.flinging = true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
    
    /**
     * Tracks whether the thumb is shown, how far it has slid and whether it is being dragged, and
     * converts between finger y and adapter position using the owning list's size and images.
     */
    public static final class ThumbScroller {
        FastScrollerListViewTranslator list = null;
    
        /**
         * NORMAL: thumb hidden and system scrollbar on. IDLE: thumb shown, nothing scheduled.
         * FADING: thumb shown until FadeHandler slides it away.
         */
        int state = STATE_NORMAL;
        static final int STATE_NORMAL = 0;
        static final int STATE_IDLE = 1;
        static final int STATE_FADING = 2;
    
        private int dragPosition = -1;
    
        private boolean dragging = false;
    
        /**
         * -1 outside a drag; comparing with it prevents setSelection calls for a row already
         * selected.
         */
        private int lastPosition = -1;
    
        /**
         * Created with no Looper, this Handler belongs to the thread building the scroller; its
         * messages all use code 0.
         */
        private Handler handler = new FadeHandler(this);
    
        public ThumbScroller(FastScrollerListViewTranslator l) {
            list = l;
        }
    
        /**
         * Turns a finger y into a position, undoing the baseline formula. Height 600, thumbHeight
         * 40, 60 items, 10 rows: y 300 gives (300 - 20) * 50 / 560 = 25; y below 20 gives 0, and y
         * above 580 gives 59.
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
    
        /**
         * Out-of-range states are ignored. NORMAL and IDLE drop the pending message; FADING zeroes
         * the offset and schedules the next step a second away, so calling it again postpones the
         * slide-out.
         */
        void setState(int newState) {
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
                scheduleMessage(1000);
                break;
            }
        }
    
        /**
         * Clearing code 0 first means only one message waits at a time, using the newest delay.
         */
        void scheduleMessage(long delay) {
            handler.removeMessages(0);
            handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
        }
    
        /**
         * Runs during fling scrolling. In NORMAL it turns off the system scrollbar and shows the
         * thumb, and the immediate message then moves IDLE to FADING, leaving the thumb up for a
         * second. In FADING every scroll restarts that second.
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
    
        /**
         * How far right, in pixels, the thumb has slid: 0 when fully visible, raised by
         * FadeHandler during the slide-out.
         */
        float thumbOffset;
    
        /**
         * Skips drawing when hidden or when all items are on screen; the zero check also guards
         * the division by listRemaining.
         */
        public final void drawThumb(Canvas c) {
            if (state == STATE_NORMAL) {
                return;
            }
        
            final int listRemaining = list.getAdapter().getCount() - list.getChildCount();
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
        
            // The thumb's top y follows the first visible item: height 600, thumbHeight 40, 50
            // items remaining and first visible 25 give 560 * 25 / 50 = 280.
            final int baseline = (list.getHeight() - list.thumbHeight) * list.getFirstVisiblePosition() / listRemaining;
            // Despite its name, top is the left x; thumbOffset pushes the thumb right and off the
            // edge.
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
    
        /**
         * Consumes, and returns true for, a DOWN that lands on the thumb and every MOVE while
         * dragging; all else returns false.
         */
        public final boolean handleTouch(MotionEvent me) {
            boolean r;
            switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                r = false;
                // Needs a visible thumb and a press within thumbWidth of the right edge. The
                // accepted y band extends half a thumb past both ends: baseline 280 with
                // thumbHeight 40 accepts 260 to 340.
                if (state != STATE_NORMAL && me.getX() >= list.getWidth() - list.thumbWidth) {
                    final int listRemaining = list.getAdapter().getCount() - list.getChildCount();
                    if (listRemaining != 0) {
                        final int baseline = (list.getHeight() - list.thumbHeight) * list.getFirstVisiblePosition() / listRemaining;
                        if (me.getY() >= baseline - list.thumbHeight / 2 && me.getY() <= baseline + list.thumbHeight +
                                list.thumbHeight / 2) {
                            if (list.userScrollListener != null) {
                                list.userScrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                            }
                            // Picking up the thumb stops any fade, resetting the offset and
                            // clearing the queued message via IDLE.
                            thumbOffset = 0;
                            setState(STATE_IDLE);
                            dragging = true;
                        
                            // The selection moves to the finger's row right on the DOWN.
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
                    // Calls setSelection only when the mapped position changes between MOVEs.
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
         * Starts the fade for a shown, idle thumb; NORMAL or FADING are left alone.
         */
        public final void onScrollIdle() {
            if (state == STATE_IDLE) {
                setState(STATE_FADING);
            }
        }
    }
    
    /**
     * Takes the base list's scroll callbacks instead of the caller's listener, maintains the
     * flinging flag, and passes every callback on to userScrollListener.
     */
    static final class ScrollListener implements AbsListView.OnScrollListener {
    
        final FastScrollerListViewTranslator list;
    
        ScrollListener(FastScrollerListViewTranslator l) {
            list = l;
        }
    
        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                list.flinging = false;
            }
            if (list.userScrollListener != null) {
                list.userScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    
        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The thumb wakes only for fling scrolling; drags and setSelection jumps do not
            // trigger it.
            if (list.flinging && list.scroller != null) {
                list.scroller.onScrolled();
            }
            if (list.userScrollListener != null) {
                list.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
    
    /**
     * Advances the thumb by looking at the scroller's state when each message arrives; the message
     * itself is not examined.
     */
    static final class FadeHandler extends Handler {
    
        final ThumbScroller scroller;
    
        FadeHandler(ThumbScroller s) {
            scroller = s;
        }
    
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (scroller.state) {
            // Handles the immediate message from onScrolled, putting the thumb into its one-second
            // wait.
            case ThumbScroller.STATE_IDLE:
                scroller.setState(ThumbScroller.STATE_FADING);
                break;
        
            case ThumbScroller.STATE_FADING:
                // Every tick, about 10 ms apart, shifts the thumb a tenth of its width right; past
                // 1.1 widths, after roughly a dozen ticks, it is fully hidden and the state goes
                // back to NORMAL.
                scroller.thumbOffset += scroller.list.thumbWidth * 0.1;
                if (scroller.thumbOffset > scroller.list.thumbWidth * 1.1) {
                    scroller.thumbOffset = 0;
                    scroller.setState(ThumbScroller.STATE_NORMAL);
                }
                scroller.list.invalidate();
                // The next tick is still queued after NORMAL; when it arrives it matches no case
                // and has no effect.
                scroller.scheduleMessage(10);
                break;
            }
        }
    }
}
