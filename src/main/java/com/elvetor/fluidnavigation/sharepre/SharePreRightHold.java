/*
 * The right edge's hold action under "right_hold"; each getInstance call builds a new wrapper over
 * the same file.
 */
package com.elvetor.fluidnavigation.sharepre;

import android.content.Context;

public class SharePreRightHold extends SharePreAction {
    private SharePreRightHold(Context context) {
        super(context, "right_hold");
    }

    public static SharePreRightHold getInstance(Context context) {
        return new SharePreRightHold(context);
    }
}
