/*
 * The left edge's hold action under "left_hold"; each getInstance call builds a new wrapper over
 * the same file.
 */
package com.elvetor.fluidnavigation.sharepre;

import android.content.Context;

public class SharePreLeftHold extends SharePreAction {
    private SharePreLeftHold(Context context) {
        super(context, "left_hold");
    }

    public static SharePreLeftHold getInstance(Context context) {
        return new SharePreLeftHold(context);
    }
}
