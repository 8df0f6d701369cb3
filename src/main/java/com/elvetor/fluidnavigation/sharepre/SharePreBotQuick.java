/*
 * The bottom edge's quick action under "bot_quick"; each getInstance call builds a new wrapper
 * over the same file.
 */
package com.elvetor.fluidnavigation.sharepre;

import android.content.Context;

public class SharePreBotQuick extends SharePreAction {
    private SharePreBotQuick(Context context) {
        super(context, "bot_quick");
    }

    public static SharePreBotQuick getInstance(Context context) {
        return new SharePreBotQuick(context);
    }
}
