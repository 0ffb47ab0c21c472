package telnetec.custom;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the thumb from message 0 ticks.
 */
final class FastScrollerListViewTranslator5 extends Handler {
    
    final FastScrollerListViewTranslator3 scroller;
    
    FastScrollerListViewTranslator5(FastScrollerListViewTranslator3 s) {
        scroller = s;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (scroller.state) {
        case FastScrollerListViewTranslator3.STATE_IDLE:
            // Entering FADING schedules the first slide step one second later.
            scroller.setState(FastScrollerListViewTranslator3.STATE_FADING);
            break;
        
        case FastScrollerListViewTranslator3.STATE_FADING:
            // Each tick, about 10 ms apart, slides the thumb right by a tenth of its width: width
            // 40 moves 4 px and resets once past 44 px. The tick sent after reaching NORMAL
            // matches no case and ends the loop.
            scroller.thumbOffset += scroller.list.thumbWidth * 0.1;
            if (scroller.thumbOffset > scroller.list.thumbWidth * 1.1) {
                scroller.thumbOffset = 0;
                scroller.setState(FastScrollerListViewTranslator3.STATE_NORMAL);
            }
            scroller.list.invalidate();
            scroller.scheduleMessage(10);
            break;
        }
    }
}
