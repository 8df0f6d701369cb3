/*
 * The left edge's quick action under "left_quick"; each getInstance call builds a new wrapper over
 * the same file.
 */
package com.elvetor.fluidnavigation.sharepre;

import android.content.Context;

public class SharePreLeftQuick extends SharePreAction {
    private SharePreLeftQuick(Context context) {
        super(context, "left_quick");
    }

    public static SharePreLeftQuick getInstance(Context context) {
        return new SharePreLeftQuick(context);
    }
}
