/*
 * Exercises MainActivity from end to end: the per-edge summaries and enabled tints, the overlay
 * permission dialog with its timed second ask, the master switch that starts or ends FluidService
 * only when the accessibility service is enabled, the per-edge bottom sheet, the policy link and
 * the rating prompt on back. State is set through the same preference wrappers and the "enable"
 * flag in the "data" file that the app reads. Results are checked through shadows of started
 * intents, services, dialogs and toasts.
 */
package com.elvetor.fluidnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetor.fluidnavigation.sharepre.SharePreBotEnable;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftEnable;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftHold;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftQuick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Overlays are allowed by default, so no permission dialog appears unless a test turns
        // this off.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void grantAccessibility() {
        // Another service comes first, so a match must look past the first entry; the short
        // ".FluidService" form is expanded against the package.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example.other/.Service:com.elvetor.fluidnavigation/.FluidService");
    }

    private boolean enable() {
        // The master on/off state, read with a default of false.
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("enable", false);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertTint(int color, ImageView icon) {
        // The filters compare by colour and mode, so this checks for the exact SRC_ATOP tint.
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }

    @Test
    public void mainScreenShowsEachEdgesChoicesAndState() {
        TestApps.install("com.example.camera", "Camera");
        SharePreLeftQuick.getInstance(context).addAction("Home");
        // The hold stores a package name, which is shown as its app label.
        SharePreLeftHold.getInstance(context).addAction("com.example.camera");
        // Bottom is enabled with no actions set, and right is left unset, so both tints can be
        // checked.
        SharePreBotEnable.getInstance(context).addAction(true);
        // without accessibility a stored "enable" is corrected on resume
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("enable", true).commit();

        MainActivity activity = start();

        // Quick comes first, then hold, joined by " , ".
        assertEquals("Home , Camera", text(activity, R.id.tvContentLeft));
        assertEquals("None , None", text(activity, R.id.tvContentBot));
        assertTint(context.getResources().getColor(R.color.pink), activity.findViewById(R.id.imBot));
        // Disabled edges are grey and enabled ones are pink.
        assertTint(Color.GRAY, activity.findViewById(R.id.imRight));
        assertFalse(enable());
        // No dialog appears at all, since overlays are allowed and the switch was not touched.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingOverlayPermissionIsAskedForAgainAfterTheWait() {
        // Without overlay permission, the screen opens a dialog right after setup.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", request.intent.getAction());

        // After a cancelled return the screen waits and then asks again; 16 s of virtual time
        // covers that wait.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Dialog again = ShadowDialog.getLatestDialog();
        // This must be a new dialog, not the first one shown again.
        assertTrue(again instanceof AlertDialog && again != ask && again.isShowing());

        // a screen closed during the wait asks nothing more
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // Whatever dialog is latest right after the second return; once the screen is destroyed,
        // no later dialog may replace it.
        Dialog progress = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void masterSwitchStartsAndEndsTheService() {
        grantAccessibility();
        MainActivity activity = start();

        // The switch toggles on each click: first on, then off.
        activity.findViewById(R.id.swOn).performClick();
        // On sends "start" and stores enable as true; off sends "end" and stores false.
        assertEquals("start", shadowOf(activity).getNextStartedService().getAction());
        assertTrue(enable());

        activity.findViewById(R.id.swOn).performClick();
        assertEquals("end", shadowOf(activity).getNextStartedService().getAction());
        assertFalse(enable());
    }

    @Test
    public void masterSwitchWithoutAccessibilityLeadsToItsSettings() {
        MainActivity activity = start();
        // Accessibility is off, so the click starts no service and shows the explaining dialog
        // instead.
        activity.findViewById(R.id.swOn).performClick();
        assertNull(shadowOf(activity).getNextStartedService());

        // denied on return: a toast, and the dialog again
        ShadowActivity.IntentForResult request = clickOk(activity);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, request.intent.getAction());
        // Request 100 is the round trip to the accessibility settings.
        assertEquals(100, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission to be denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());

        request = clickOk(activity);
        grantAccessibility();
        // The result is cancelled again, but the service is enabled now: the screen checks the
        // setting, not the result code, and starts the service.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("start", shadowOf(activity).getNextStartedService().getAction());
    }

    private static ShadowActivity.IntentForResult clickOk(MainActivity activity) {
        // Taps the dialog's OK view and returns the settings request that it launched.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void edgeSheetSwitchesTheEdgeAndOpensTheChoice() {
        grantAccessibility();
        SharePreLeftQuick.getInstance(context).addAction("Back");
        MainActivity activity = start();
        activity.findViewById(R.id.swOn).performClick();
        // Discards the "start" sent by the master switch, so the next read is the sheet's own
        // command.
        shadowOf(activity).getNextStartedService();

        activity.findViewById(R.id.lyLeft).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The sheet shows the edge's stored quick and hold choices, with an unset hold reading
        // None.
        assertEquals("LEFT EDGE", ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Back", ((TextView) sheet.findViewById(R.id.tvQuick)).getText().toString());
        assertEquals("None", ((TextView) sheet.findViewById(R.id.tvHold)).getText().toString());

        // Turning the edge on stores its flag, tints its icon pink and sends start_left to add
        // only that strip.
        sheet.findViewById(R.id.imSwitch).performClick();
        assertTrue(SharePreLeftEnable.getInstance(context).getAction());
        assertTint(context.getResources().getColor(R.color.pink), activity.findViewById(R.id.imLeft));
        assertEquals("start_left", shadowOf(activity).getNextStartedService().getAction());

        // Picking quick opens the editor with the same extras that EditActionActivityTest uses.
        sheet.findViewById(R.id.lyQuick).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("typequick", edit.getStringExtra("type"));
        assertEquals("left", edit.getStringExtra("position"));
    }

    @Test
    public void policyIconOpensThePolicyAddress() {
        MainActivity activity = start();
        activity.findViewById(R.id.imPolicy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The address comes from a string resource and is parsed the same way here.
        assertEquals(Uri.parse(context.getString(R.string.policy)), intent.getData());
    }

    @Test
    public void backAsksForARatingUntilRated() {
        MainActivity activity = start();
        // The first back press shows a rating dialog instead of closing the screen.
        activity.onBackPressed();
        android.app.AlertDialog rate = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());

        // After the positive button is tapped, back closes the screen.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
