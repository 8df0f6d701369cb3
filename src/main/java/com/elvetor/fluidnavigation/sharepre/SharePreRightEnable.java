/*
 * The right edge's enable flag under "right_enable"; each getInstance call builds a new wrapper
 * over the same file.
 */
package com.elvetor.fluidnavigation.sharepre;

import android.content.Context;

public class SharePreRightEnable extends SharePreEnable {
    private SharePreRightEnable(Context context) {
        super(context, "right_enable");
    }

    public static SharePreRightEnable getInstance(Context context) {
        return new SharePreRightEnable(context);
    }
}
