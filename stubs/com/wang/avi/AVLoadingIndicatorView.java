package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Replacement for the loading indicator library, which no registry serves: Android's indeterminate
 * ProgressBar does the same work.
 */
public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        // ProgressBar ignores the library's indicator style attributes.
        super(context, attrs);
        setIndeterminate(true);
    }
}
