// Stand-in for SwipeBackHelper's SwipeBackPage (com.jude:swipebackhelper): one activity's settings.
package com.jude.swipbackhelper;

public class SwipeBackPage {
    /**
     * Stored only; the library's swipe gesture reads them.
     */
    private boolean swipeBackEnable = true;
    private float swipeEdgePercent;
    private boolean swipeRelateEnable;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float percent) {
        swipeEdgePercent = percent;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        swipeRelateEnable = enable;
        return this;
    }
}
