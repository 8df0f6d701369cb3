/*
 * Static helpers shared by the screens and the service: the fixed table of system actions and
 * their icon files, the check that FluidService is an enabled accessibility service, lookups of
 * launchable apps and their labels, decoding of asset bitmaps, and launching an app by package
 * name. The action table is the one source for both the Action list offered for picking and the
 * name-to-icon lookup, so the two always share one order. No state is kept beyond that table.
 */
package com.elvetor.fluidnavigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import com.elvetor.fluidnavigation.data.Action;
import com.elvetor.fluidnavigation.data.AppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppUtil {

    /**
     * Action names, as FluidService.setAction knows them, to their icon files under
     * assets/iconaction/, in list order.
     */
    private static final LinkedHashMap<String, String> ACTIONS = new LinkedHashMap<>();

    static {
        // Insertion order is the display order, and the keys are the strings stored in
        // preferences, so renaming a key leaves values already saved under the old name unmatched.
        ACTIONS.put("Previous App", "previous_app.png");
        ACTIONS.put("Home", "home.png");
        ACTIONS.put("Back", "back.png");
        ACTIONS.put("Recent", "recent.png");
        ACTIONS.put("Power Dialog", "power_dialog.png");
        ACTIONS.put("Notification", "notification.png");
        ACTIONS.put("Quick Setting", "quick_setting.png");
        ACTIONS.put("None", "none.png");
    }

    /**
     * True when FluidService is among the accessibility services enabled in Settings.Secure.
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) return false;
        ComponentName service = new ComponentName(context, FluidService.class);
        // The setting holds flattened component names joined by ':'. unflattenFromString expands a
        // short class such as ".FluidService" against the package and returns null for an entry
        // without '/', which equals() treats as no match.
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) return true;
        }
        return false;
    }

    /**
     * The label of an installed package, or the package name when it is not installed.
     */
    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * Builds new Action objects on every call, one per table entry in insertion order, so the
     * eight entries come back as eight items.
     */
    public static ArrayList<Action> getListAction() {
        ArrayList<Action> list = new ArrayList<>();
        for (Map.Entry<String, String> action : ACTIONS.entrySet()) {
            list.add(new Action(action.getKey(), action.getValue()));
        }
        return list;
    }

    public static Map<String, String> getLisActionHash() {
        return ACTIONS;
    }

    /**
     * The installed apps that have a launcher activity.
     */
    public static ArrayList<AppInfo> getListApp(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> list = new ArrayList<>();
        // There is one entry per launcher activity, so a package with two launcher activities
        // appears twice; every label and icon is loaded here, which can take a while when many
        // apps are installed.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            list.add(new AppInfo(info.loadLabel(pm).toString(), info.loadIcon(pm),
                    info.activityInfo.packageName));
        }
        return list;
    }

    /**
     * Decodes an asset into a Bitmap, or null when the asset cannot be read.
     */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Starts a package's launcher activity in a new task; nothing happens when it has none.
     */
    public static void actionOpenApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed when context is not an Activity, such as the accessibility service, since the
            // launch then has no task of its own to join.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
