/*
 * Draws a translucent bulge from the left edge that follows a drag and reports each finished
 * gesture as quick or hold. On ACTION_DOWN, onTouchEvent records the start point and resets the
 * hold flag. Each move turns the horizontal drag into three x offsets for the bulge's curves, and
 * every event calls invalidate so onDraw rebuilds the path from those shared fields. On ACTION_UP
 * the offsets are zeroed, and then the listener, if set, gets onHold or onQuick from the last
 * move's hold flag.
 */
package com.elvetor.fluidnavigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwipeView extends View {

    private Paint paint;
    /**
     * left0, left1 and left2 are x offsets of the bulge's curve control points, center is the
     * touch-down y the bulge is centred on, and dx is the touch-down x that drags are measured
     * from.
     */
    private float left0 = 0, left1 = 0, left2 = 0, center = 0, dx;
    private Path path;
    private OnSwipeViewListener listener;
    /**
     * Only set inside a move; a drag that never reaches the (150, 200] band keeps the value it
     * had.
     */
    private boolean isHold;

    public SwipeView(Context context) {
        super(context);
        init();
    }

    public SwipeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#82000000"));
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnSwipeListener(OnSwipeViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path = new Path();
        // The shape spans 700 px vertically, from center - 350 to center + 350, and both ends sit
        // on x = 0, so with all offsets at zero it collapses to a line on the edge.
        path.moveTo(0, center - 350);
        path.cubicTo(0, center - 350, left0, center - 250, left1, center - 150);
        path.cubicTo(left1, center - 150, left2 + 10, center, left1, center + 150);
        path.cubicTo(left1, center + 150, left0, center + 250, 0, center + 350);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts as quick until its drag passes the hold distance.
                isHold = false;
                dx = event.getX();
                center = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A third of the finger's travel becomes the bulge width, for example a 660 px
                // drag gives 220.
                float x = (event.getX() - dx) / 3;
                // For example 220 is clamped to 170 and marks a hold, 180 is clamped to 150 and
                // clears it; exactly 150 or 200 pass through unchanged.
                if (x > 200) {
                    x = 170;
                    isHold = true;
                } else if (x > 150 && x < 200) {
                    isHold = false;
                    x = 150;
                }
                // With x = 170 this gives left1 = 68, left0 = 2.72 and left2 = 170, the peak point
                // being drawn at left2 + 10.
                left1 = x / 2.5f;
                left0 = left1 / 25f;
                left2 = x;
                break;
            case MotionEvent.ACTION_UP:
                // Geometry is cleared before the callback, so the invalidate below redraws the
                // collapsed shape. isHold keeps the state of this gesture's last MOVE.
                left2 = left1 = left0 = dx = center = 0;
                if (listener != null) {
                    if (isHold) {
                        listener.onHold();
                    } else {
                        listener.onQuick();
                    }
                }
                break;
        }
        invalidate();
        // Returning true claims the gesture, so MOVE and UP events keep reaching this view after
        // DOWN.
        return true;
    }

    public interface OnSwipeViewListener {
        void onQuick();

        void onHold();
    }
}
