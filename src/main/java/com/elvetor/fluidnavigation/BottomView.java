/*
 * A RelativeLayout that inflates layout_bottom into itself when built, so the bottom strip is made
 * of just that layout's views.
 */
package com.elvetor.fluidnavigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Touch zone on the bottom edge, inflated from layout_bottom.
 */
public class BottomView extends RelativeLayout {
    public BottomView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom, this);
    }
}
