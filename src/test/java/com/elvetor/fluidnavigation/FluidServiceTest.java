/*
 * Drives FluidService directly. onStartCommand actions add or remove the edge strips, which are
 * read back from the window manager's shadow, and synthetic touches on those strips must run the
 * stored quick or hold action, either as a global accessibility action or as an app launch. Native
 * graphics mode lets a strip really draw, so a pixel of it can be checked.
 */
package com.elvetor.fluidnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.elvetor.fluidnavigation.sharepre.SharePreBotEnable;
import com.elvetor.fluidnavigation.sharepre.SharePreBotHold;
import com.elvetor.fluidnavigation.sharepre.SharePreBotQuick;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftEnable;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftHold;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftQuick;
import com.elvetor.fluidnavigation.sharepre.SharePreRightEnable;
import com.elvetor.fluidnavigation.sharepre.SharePreRightHold;
import com.elvetor.fluidnavigation.sharepre.SharePreRightQuick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FluidServiceTest {
    private FluidService service;

    @Before
    public void setUp() {
        // Only onCreate runs here; each test then sends its own commands.
        service = Robolectric.buildService(FluidService.class).create().get();
    }

    private void command(String action) {
        Intent intent = new Intent(service, FluidService.class);
        // Every command uses startId 1. The idle lets any work the service posts to the main
        // thread finish before the test asserts.
        service.onStartCommand(action == null ? intent : intent.setAction(action), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> strips() {
        // The views the service has added through WindowManager, so their count is the number of
        // strips on screen.
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private View strip(Class<?> type) {
        for (View view : strips()) if (type.isInstance(view)) return view;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void touch(View strip, int action, float x, float y) {
        // Every event carries time 0, so nothing in these tests can be judged by elapsed time,
        // only by position.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Drags from the first point to the second on a strip, then lifts. */
    private static void swipe(View strip, float fromX, float fromY, float toX, float toY) {
        // There is a single move between down and up, so the end point alone carries the whole
        // drag.
        touch(strip, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(strip, MotionEvent.ACTION_MOVE, toX, toY);
        touch(strip, MotionEvent.ACTION_UP, toX, toY);
    }

    private List<Integer> globalActions() {
        return shadowOf(service).getGlobalActionsPerformed();
    }

    @Test
    public void commandsAddAndRemoveTheEnabledStrips() {
        // Left and bottom are enabled and right is not, so "start" should add exactly two strips.
        SharePreLeftEnable.getInstance(service).addAction(true);
        SharePreBotEnable.getInstance(service).addAction(true);
        // Set on so that the final "end" can be seen writing it back to false.
        service.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("enable", true).commit();

        command("start");
        assertEquals(2, strips().size());
        // start_right adds the right strip even though its enable flag was never set.
        command("start_right");
        assertEquals(3, strips().size());
        command("end_left");
        assertEquals(2, strips().size());
        // resetService starts the service with no action: nothing changes
        command(null);
        assertEquals(2, strips().size());
        // a sticky restart passes no intent at all
        service.onStartCommand(null, 0, 2);
        assertEquals(2, strips().size());
        command("end");
        assertEquals(0, strips().size());
        // The default here is true, so a pass means "end" stored false rather than leaving the key
        // unset.
        assertFalse(service.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("enable", true));
    }

    @Test
    public void bottomSwipeRunsQuickOrHoldByDistance() {
        SharePreBotQuick.getInstance(service).addAction("Home");
        SharePreBotHold.getInstance(service).addAction("Recent");
        command("start_bot");
        View bottom = strip(BottomView.class);

        // Starts 20 px into the strip and drags 600 px up, which is far enough to count as hold.
        touch(bottom, MotionEvent.ACTION_DOWN, 300, 20);
        touch(bottom, MotionEvent.ACTION_MOVE, 300, 20 - 600);
        // while dragging, the hold action's icon shows above the finger
        Bitmap shot = Bitmap.createBitmap(600, 150, Bitmap.Config.ARGB_8888);
        bottom.findViewById(R.id.drawer_bottom).draw(new Canvas(shot));
        // Expects the hold action icon's colour at a point inside the area where the icon is
        // drawn; this depends on the layout's sizes.
        assertEquals(Color.rgb(156, 39, 176), shot.getPixel(300, 92));
        touch(bottom, MotionEvent.ACTION_UP, 300, 20 - 600);
        // A 300 px drag counts as quick.
        swipe(bottom, 300, 20, 300, 20 - 300);
        // a tap runs nothing, whatever the last swipe was
        touch(bottom, MotionEvent.ACTION_DOWN, 300, 20);
        touch(bottom, MotionEvent.ACTION_UP, 300, 20);
        // a drag too short for either runs nothing
        swipe(bottom, 300, 20, 300, 10);
        // Only the long drag and the 300 px drag ran actions, in that order.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_HOME), globalActions());
    }

    @Test
    public void sideSwipesRunTheirEdgesActions() {
        SharePreLeftQuick.getInstance(service).addAction("Back");
        SharePreLeftHold.getInstance(service).addAction("Notification");
        TestApps.install("com.example.camera", "Camera");
        SharePreRightHold.getInstance(service).addAction("com.example.camera");
        command("start_left");
        command("start_right");
        View left = strip(LeftView.class);
        View right = strip(RightView.class);

        // Rightward from the left edge: 700 px counts as hold, and 300 px afterwards counts as
        // quick.
        swipe(left, 5, 200, 5 + 700, 200);
        // after a long swipe, a short one is quick again
        swipe(left, 5, 200, 5 + 300, 200);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS,
                AccessibilityService.GLOBAL_ACTION_BACK), globalActions());

        // toward the centre, leftward, long enough for hold
        swipe(right, right.getWidth() - 5, 200, right.getWidth() - 5 - 700, 200);
        // The package name stored for right hold launches that app's launcher activity.
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals("com.example.camera.Main", started.getComponent().getClassName());
        // The service is not an Activity, so the launch must carry NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void bottomSwipeOpensAnAppWithAnAdaptiveIcon() {
        TestApps.install("com.example.camera", "Camera");
        // An adaptive icon on the stored app must not stop the quick swipe from launching it.
        shadowOf(service.getPackageManager()).setApplicationIcon("com.example.camera",
                new AdaptiveIconDrawable(new ColorDrawable(Color.BLUE), new ColorDrawable(Color.BLUE)));
        SharePreBotQuick.getInstance(service).addAction("com.example.camera");
        command("start_bot");

        swipe(strip(BottomView.class), 300, 20, 300, 20 - 300);
        assertEquals("com.example.camera.Main", shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickSettingOpensTheSettingsApp() {
        // Installs an app under the settings package so there is an activity to launch.
        TestApps.install("com.android.settings", "Settings");
        // Right is enabled so that "start" adds its strip.
        SharePreRightEnable.getInstance(service).addAction(true);
        SharePreRightQuick.getInstance(service).addAction("Quick Setting");
        command("start");
        View right = strip(RightView.class);

        swipe(right, right.getWidth() - 5, 200, right.getWidth() - 5 - 300, 200);
        // Quick Setting runs no global action here; it starts an activity in the settings package.
        assertEquals("com.android.settings", shadowOf(service).getNextStartedActivity().getComponent().getPackageName());
    }
}
