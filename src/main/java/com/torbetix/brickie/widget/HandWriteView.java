/*
 * Collects finger positions into a shared point list and redraws them as connected line segments.
 * onTouchEvent appends each touch position and, on lift, a (0,0) separator. onDraw walks the list
 * pairwise and skips any segment that touches a separator, so each lift starts a new stroke. Color
 * and width apply to all strokes at the next draw.
 */
package com.torbetix.brickie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HandWriteView extends View {
    private int paintColor = Color.BLACK;
    private int paintWidth = 12;
    public List<Point> list = new ArrayList<>();  //点

    private Paint paint;

    public HandWriteView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);  //抗锯齿
        // Starts the list with a separator, so the first touch never links to a real earlier
        // point.
        list.add(new Point(0,0));
        invalidate();  //不断刷新描绘新的点
    }

    public HandWriteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);  //抗锯齿
        list.add(new Point(0,0));
        invalidate();  //不断刷新描绘新的点
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(paintWidth);
        paint.setColor(paintColor);

        // A (0,0) point marks a break between strokes; no line is drawn across it
        Iterator<Point> it = list.iterator();
        if(!it.hasNext()) return;
        Point point1 = it.next();

        int x1 = point1.x;
        int y1 = point1.y;
        while(it.hasNext()) {
            Point point2 = it.next();
            // Both ends need nonzero x and y, so points on the left or top edge also break a line.
            if(point2.x!=0&&point2.y!=0&&x1!=0&&y1!=0) {
                canvas.drawLine(x1,y1,point2.x,point2.y,paint);
            }
            x1 = point2.x;
            y1 = point2.y;
        }

        invalidate();
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each delivered event, including down and up, adds one point.
        list.add(new Point((int)event.getX(),(int)event.getY()));

        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            list.add(new Point(0,0));
            invalidate();
            return super.onTouchEvent(event);
        }

        // Returning true keeps the later move events of the gesture coming to this view.
        return true;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public void setPaintWidth(int paintWidth) {
        this.paintWidth = paintWidth;
    }
}
