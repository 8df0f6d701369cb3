package com.elvetor.fluidnavigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Touch zone on the right edge, inflated from layout_right.
 */
public class RightView extends RelativeLayout {
    /**
     * Inflates layout_right with this view as parent, attaching its children directly.
     */
    public RightView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_right, this);
    }
}
