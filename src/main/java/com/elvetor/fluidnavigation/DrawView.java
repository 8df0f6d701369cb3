/*
 * Only adapts listeners: drawing and touch handling come unchanged from SwipeView, and setOnAction
 * wraps the given callback in a SwipeView listener that forwards each gesture.
 */
package com.elvetor.fluidnavigation;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The left edge's swipe view, found as R.id.drawer in layout_window: hands its quick and hold on to
 * OnActionLeft.
 */
public class DrawView extends SwipeView {

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The callback is held by the anonymous listener and called on every gesture, so it must not
     * be null.
     */
    public void setOnAction(final OnActionLeft onAction) {
        setOnSwipeListener(new OnSwipeViewListener() {
            @Override
            public void onQuick() {
                onAction.onActionQuickLeft();
            }

            @Override
            public void onHold() {
                onAction.onActionHoldLeft();
            }
        });
    }

    public interface OnActionLeft {
        void onActionQuickLeft();

        void onActionHoldLeft();
    }
}
