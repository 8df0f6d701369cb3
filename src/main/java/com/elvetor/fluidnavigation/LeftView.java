/*
 * A LinearLayout that inflates layout_window into itself on construction, giving the left-edge
 * strip its content; the service adds it as an overlay window.
 */
package com.elvetor.fluidnavigation;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class LeftView extends LinearLayout {

    private LeftView leftView;
    private Context context;
    float startX;
    float startY;
    float finalX;
    float finalY;
    private Handler handler = new Handler();
    private int dem = 0;
    // Counts elapsed seconds while posted on the handler.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dem++;
            // Each run adds one to dem and schedules the next run 1000 ms later on the same
            // handler.
            handler.postDelayed(runnable,1000);
        }
    };
    public LeftView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_window, LeftView.this);

    }

}
