package telnetec.custom;

import android.widget.AbsListView;

/**
 * Internal scroll listener: tracks the fling flag, shows or keeps the thumb on fling-driven
 * scrolls, then forwards every call to the caller's listener.
 */
final class FastScrollerListViewTranslator4 implements AbsListView.OnScrollListener {
    
    final FastScrollerListViewTranslator list;
    
    FastScrollerListViewTranslator4(FastScrollerListViewTranslator l) {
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
        // scroller is null once fast scroll has been turned off.
        if (list.flinging && list.scroller != null) {
            list.scroller.onScrolled();
        }
        if (list.userScrollListener != null) {
            list.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
