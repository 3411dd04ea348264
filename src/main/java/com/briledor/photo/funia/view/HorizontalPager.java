package com.briledor.photo.funia.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Scrolls a row of pages, each pageWidth wide. When the finger lifts it settles on the nearest
 * whole page; settling on the last page (the callers leave it empty) calls the OnEndListener.
 */
public class HorizontalPager extends HorizontalScrollView {

    public interface OnEndListener {
        void onEnd();
    }

    private final int pageWidth;
    private OnEndListener onEndListener;

    /**
     * pages is the caller's page count. It is not used to find the end: the help screen passes 1
     * for its two pages, the walk-through 4 for its four, so the last page is the one the content
     * ends on.
     */
    public HorizontalPager(Context context, int pages, int pageWidth) {
        super(context);
        this.pageWidth = pageWidth;
    }

    public void setOnEndListener(OnEndListener listener) {
        onEndListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return handled;
        }
        // Replaces any fling the scroll view started on the lift.
        int page = (getScrollX() + pageWidth / 2) / pageWidth;
        smoothScrollTo(page * pageWidth, 0);
        if (onEndListener != null && getChildCount() > 0
                && page >= getChildAt(0).getWidth() / pageWidth - 1) {
            onEndListener.onEnd();
        }
        return true;
    }
}
