package telnetec.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import app.ui.ThemedContextWrapper;

import telnetec.mt.R;

/**
 * A ListView that draws its own small fast-scroll thumb on the right edge. Thumb state and timing
 * live in FastScrollerListViewSmall3; this view owns the drawables and their size.
 */
public class FastScrollerListViewSmall extends ListView {
    private boolean fastScrollEnabled;
    
    FastScrollerListViewSmall3 scroller;
    OnScrollListener userScrollListener;
    
    private GestureDetector gestureDetector = null;
    
    Drawable thumbDrawable;
    Drawable thumbPressedDrawable;
    /**
     * Size shared by both thumb drawables, taken from the pressed one; setFastScrollEnabled throws
     * if the two sizes differ.
     */
    int thumbWidth, thumbHeight;
    
    /**
     * Set by a fling on a long enough list and cleared when scrolling goes idle; scroll callbacks
     * show the thumb only while it is set.
     */
    boolean flinging = false;
    
    public FastScrollerListViewSmall(Context context) {
        super(new ThemedContextWrapper(context));
        initView();
    }
    
    public FastScrollerListViewSmall(Context context, AttributeSet attrs) {
        super(new ThemedContextWrapper(context), attrs);
        initView();
    }
    
    public FastScrollerListViewSmall(Context context, AttributeSet attrs, int defStyle) {
        super(new ThemedContextWrapper(context), attrs, defStyle);
        initView();
    }
    
    /**
     * Field initializers run after the base constructor, so the internal scroll listener is set
     * here. The fields that setFastScrollEnabled sets have no initializers: a fast-scroll setting
     * the base constructor made from the layout, through the override, is kept.
     */
    private void initView() {
        super.setOnScrollListener(new FastScrollerListViewSmall4(this));
        if (super.isFastScrollEnabled()) {
            setFastScrollEnabled(true);
        }
        gestureDetector = new GestureDetector(getContext(), new FastScrollerListViewSmall2(this));
    }
    
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener for forwarding; the internal listener from initView stays
        // registered with the base class.
        userScrollListener = l;
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Drawn after the items so the thumb sits on top of them.
        super.draw(canvas);
        if (fastScrollEnabled) {
            scroller.drawThumb(canvas);
        }
    }
    
    @Override
    public boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch reaches this view's onTouchEvent, so the thumb check sees each gesture from
        // its first event.
        return true;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        // The thumb takes touches only with at least four items per visible row, by integer
        // division: 40 items over 10 rows qualifies, 39 does not. The child-count check keeps the
        // division off zero.
        if (fastScrollEnabled && getChildCount() > 0 && getAdapter().getCount() / getChildCount() >= 4 &&
                scroller.handleTouch(event)) {
            handled = true;
        } else {
            gestureDetector.onTouchEvent(event);
            handled = super.onTouchEvent(event);
        }
        return handled;
    }
    
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
        if (fastScrollEnabled) {
            if (scroller == null) {
                getContext();
                scroller = new FastScrollerListViewSmall3(FastScrollerListViewSmall.this);
            }
            if (thumbDrawable == null) {
                thumbDrawable = getContext().getResources().getDrawable(R.drawable.telnetec_custom_fastscroll_thumb_small_holo);
                thumbPressedDrawable = getContext().getResources().getDrawable(R.drawable.telnetec_custom_fastscroll_thumb_pressed_small_light_green);
                int thumbDrawableSourceWidth = thumbDrawable.getIntrinsicWidth();
                int thumbDrawableSourceHeight = thumbDrawable.getIntrinsicHeight();
                thumbWidth = thumbPressedDrawable.getIntrinsicWidth();
                thumbHeight = thumbPressedDrawable.getIntrinsicHeight();
                // Both drawables are drawn into the same bounds, so their intrinsic sizes must
                // match.
                if (thumbDrawableSourceWidth != thumbWidth || thumbDrawableSourceHeight != thumbHeight) {
                    throw new RuntimeException(
                            "setFastScrollBarDrawable def != pre (Width or Height)");
                }
            }
        } else {
            if (scroller != null) {
                // Lets a shown thumb start fading before the scroller and drawables are dropped.
                scroller.onScrollIdle();
                scroller = null;
                thumbDrawable = null;
                thumbPressedDrawable = null;
            }
        }
    }
}
