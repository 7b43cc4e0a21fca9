/*
 * Feeds synthetic touch events straight into HandWriteView.onTouchEvent and inspects its public
 * point list, in which strokes are separated by (0,0) break points.
 */
package com.torbetix.brickie.widget;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HandWriteViewTest {

    private static void touch(HandWriteView view, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same current uptime; the last argument, 0, is the meta
        // state.
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void eachStrokeIsClosedByABreak() {
        HandWriteView view = new HandWriteView(RuntimeEnvironment.getApplication());
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 20, 30);
        touch(view, MotionEvent.ACTION_UP, 25, 35);
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        // the seed break, three points, the break after the stroke, the next stroke's first point
        assertEquals(6, view.list.size());
        // Index 2 is the MOVE point because index 0 holds the seed break and index 1 the DOWN
        // point.
        assertEquals(new Point(20, 30), view.list.get(2));
        // The UP point at index 3 ends the stroke, and a (0,0) break follows it before the next
        // DOWN.
        assertEquals(new Point(0, 0), view.list.get(4));
        assertEquals(new Point(50, 50), view.list.get(5));
    }
}
