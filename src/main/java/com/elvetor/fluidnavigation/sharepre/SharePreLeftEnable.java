/*
 * The left edge's enable flag under "left_enable"; each getInstance call builds a new wrapper over
 * the same file.
 */
package com.elvetor.fluidnavigation.sharepre;

import android.content.Context;

public class SharePreLeftEnable extends SharePreEnable {
    private SharePreLeftEnable(Context context) {
        super(context, "left_enable");
    }

    public static SharePreLeftEnable getInstance(Context context) {
        return new SharePreLeftEnable(context);
    }
}
