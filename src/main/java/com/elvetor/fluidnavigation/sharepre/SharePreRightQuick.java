/*
 * The right edge's quick action under "right_quick"; each getInstance call builds a new wrapper
 * over the same file.
 */
package com.elvetor.fluidnavigation.sharepre;

import android.content.Context;

public class SharePreRightQuick extends SharePreAction {
    private SharePreRightQuick(Context context) {
        super(context, "right_quick");
    }

    public static SharePreRightQuick getInstance(Context context) {
        return new SharePreRightQuick(context);
    }
}
