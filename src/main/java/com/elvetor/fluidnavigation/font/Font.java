/*
 * Constrains font asset names to a fixed set of asset file names, checked by lint at compile time.
 */
package com.elvetor.fluidnavigation.font;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention means the annotation exists only for lint checks and is not in the compiled
 * classes.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({
        Font.SEMI_BOLD,
        Font.BOLD,
        Font.MEDIUM,
        Font.LIGHT
})
public @interface Font {

    String SEMI_BOLD = "Quicksand-Bold.ttf";
    String BOLD = "Quicksand-Bold.ttf";
    String MEDIUM = "Quicksand-Bold.ttf";
    String LIGHT = "Quicksand-Bold.ttf";
}
