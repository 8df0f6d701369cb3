package com.sdk.jslib.sdk;

import android.app.Activity;

/**
 * Stand-in for an outside SDK that no registry serves and whose work is unknown: MainActivity's
 * call runs and does nothing.
 */
public class JsLib {
    public void Ss(Activity activity) {
    }
}
