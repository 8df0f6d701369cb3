/*
 * The bottom edge's hold action under "bot_hold"; each getInstance call builds a new wrapper over
 * the same file.
 */
package com.elvetor.fluidnavigation.sharepre;

import android.content.Context;

public class SharePreBotHold extends SharePreAction {
    private SharePreBotHold(Context context) {
        super(context, "bot_hold");
    }

    public static SharePreBotHold getInstance(Context context) {
        return new SharePreBotHold(context);
    }
}
