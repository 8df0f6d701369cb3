/*
 * An immutable value built by AppUtil.getListApp from a resolved launcher activity. The drawable
 * is kept as loaded, and the package name is the value that gets stored and later opened.
 */
package com.elvetor.fluidnavigation.data;

import android.graphics.drawable.Drawable;

/**
 * An installed app with a launcher activity.
 */
public class AppInfo {
    private String appname;
    private Drawable icon;
    private String packageName;

    public AppInfo(String appname, Drawable icon, String packageName) {
        this.appname = appname;
        this.icon = icon;
        this.packageName = packageName;
    }

    public String getAppname() {
        return appname;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
