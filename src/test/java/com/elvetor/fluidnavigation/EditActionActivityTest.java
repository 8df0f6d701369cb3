/*
 * Opens EditActionActivity as the editor for one gesture of one edge, chosen by the "type" and
 * "position" extras, and checks both tabs. Tapping a row in Actions stores that action's name, and
 * tapping an app in Apps stores its package name, each under the preference that matches the
 * extras; either tap finishes the screen. The Apps list loads off the main thread, so that test
 * holds back the background work to see the loading view first.
 */
package com.elvetor.fluidnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetor.fluidnavigation.sharepre.SharePreBotHold;
import com.elvetor.fluidnavigation.sharepre.SharePreRightQuick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditActionActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, so its views exist and are
     * showing before the test looks them up.
     */
    private ActivityController<EditActionActivity> build(String type, String position) {
        Intent intent = new Intent(context, EditActionActivity.class)
                .putExtra("type", type).putExtra("position", position);
        return Robolectric.buildActivity(EditActionActivity.class, intent).setup();
    }

    private EditActionActivity start(String type, String position) {
        return build(type, position).get();
    }

    /** The row whose text view reads the given text. */
    private static View row(RecyclerView list, int textId, String text) {
        // Only children the RecyclerView has attached are searched, so the row must be on screen;
        // a missing row fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void actionsTabStoresTheTappedAction() throws InterruptedException {
        // a rotation recreates the tabs, which keep their edge and type
        EditActionActivity activity = build("typehold", "bottom").recreate().get();
        TabLayout tab = activity.findViewById(R.id.tab);
        assertEquals("Actions", tab.getTabAt(0).getText().toString());
        assertEquals("Apps", tab.getTabAt(1).getText().toString());

        RecyclerView list = activity.findViewById(R.id.rvAction);
        // One row per entry of AppUtil's action table.
        assertEquals(8, list.getAdapter().getItemCount());
        View recent = row(list, R.id.tvAction, "Recent");
        // the icon loads in the background
        ImageView icon = recent.findViewById(R.id.imIcon);
        // Waits in real time, up to 50 rounds of 100 ms, and idles the main looper each round so
        // that a result posted back from the background gets delivered.
        for (int i = 0; i < 50 && icon.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
        recent.performClick();

        // typehold with bottom maps to the bottom edge's hold key.
        assertEquals("Recent", SharePreBotHold.getInstance(context).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appsTabLoadsTheLaunchableAppsAndStoresTheTappedOne() {
        TestApps.install("com.example.camera", "Camera");
        TestApps.install("com.example.notes", "Notes");
        List<Runnable> background = new ArrayList<>();
        // Background tasks are collected instead of run, so the loading state can be checked
        // before the list fills.
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        EditActionActivity activity = start("typequick", "right");
        RecyclerView list = activity.findViewById(R.id.rvApp);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Runs the one queued load, then idles so its posted result updates the views.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.load).getVisibility());
        View camera = row(list, R.id.tvNameApp, "Camera");
        row(list, R.id.tvNameApp, "Notes");
        assertNotNull(((ImageView) camera.findViewById(R.id.imIcon)).getDrawable());

        camera.performClick();
        // typequick with right maps to the right edge's quick key, and it stores the package name,
        // not the label.
        assertEquals("com.example.camera", SharePreRightQuick.getInstance(context).getAction());
        assertTrue(activity.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen shows the quick and then the hold choice as app labels or action names,
        // with the unset hold reading None.
        assertEquals("Camera , None", ((TextView) main.findViewById(R.id.tvContentRight)).getText().toString());
    }
}
