/*
 * Reuses all of SwipeView's drawing and gesture logic for the right edge by mirroring in both
 * directions: output is flipped horizontally before it is drawn, and input x is negated before the
 * parent measures it.
 */
package com.elvetor.fluidnavigation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The swipe view mirrored for the right edge, found as R.id.drawer_right in layout_right: the shape
 * hugs the right side, and a drag toward the centre (to the left) picks quick or hold.
 */
public class DrawViewRight extends SwipeView {

    public DrawViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the flip away from anything drawn after this view. The pivot at
        // half the width maps x to width - x; for example, on a view 100 wide, x = 10 lands at 90.
        canvas.save();
        canvas.scale(-1, 1, getWidth() / 2f, 0);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Negating x turns a leftward drag into the rightward one the left view measures.
        MotionEvent mirrored = MotionEvent.obtain(event);
        // Working on a copy leaves the caller's event untouched. Only differences in x line up
        // with the mirror, since -x is not width - x: a drag from 200 to 100 becomes -200 to -100,
        // a move of +100.
        mirrored.setLocation(-event.getX(), event.getY());
        boolean handled = super.onTouchEvent(mirrored);
        // Returns the copy to the event pool once the parent is done with it.
        mirrored.recycle();
        return handled;
    }

    public void setOnAction(final OnActionRight onAction) {
        setOnSwipeListener(new OnSwipeViewListener() {
            @Override
            public void onQuick() {
                onAction.onActionQuickRight();
            }

            @Override
            public void onHold() {
                onAction.onActionHoldRight();
            }
        });
    }

    public interface OnActionRight {
        void onActionQuickRight();

        void onActionHoldRight();
    }
}
