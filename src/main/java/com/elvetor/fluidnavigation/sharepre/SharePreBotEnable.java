/*
 * The bottom edge's enable flag under "bot_enable"; each getInstance call builds a new wrapper
 * over the same file.
 */
package com.elvetor.fluidnavigation.sharepre;

import android.content.Context;

public class SharePreBotEnable extends SharePreEnable {
    private SharePreBotEnable(Context context) {
        super(context, "bot_enable");
    }

    public static SharePreBotEnable getInstance(Context context) {
        return new SharePreBotEnable(context);
    }
}
