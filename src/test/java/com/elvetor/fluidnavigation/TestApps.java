/*
 * Registers a package with a label and gives it an activity that answers MAIN with LAUNCHER, so
 * package manager queries for launchable apps find it. The returned component names that activity.
 */
package com.elvetor.fluidnavigation;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Installs an app with a label and a launcher activity into Robolectric's package manager.
 */
class TestApps {
    static ComponentName install(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Set as non-localized text so the label loads even though the package has no resources.
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        // Installing one package again reuses this activity rather than adding a second.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        return launcher;
    }
}
