/*
 * Runs as an accessibility service that draws up to three touch strips as overlay windows, on the
 * left, right and bottom screen edges, and turns gestures on them into navigation. Start intents
 * choose which strips to add. Each create method replaces any existing strip on its edge,
 * registers the service as the listener of that strip's drawer view, and adds the strip with
 * overlay layout params. The hold and quick callbacks read the saved choice for that edge and
 * gesture, then either open an app or run a global action through setAction. The three view fields
 * are shared state: null means no strip is shown on that edge.
 */
package com.elvetor.fluidnavigation;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.elvetor.fluidnavigation.sharepre.SharePreBotEnable;
import com.elvetor.fluidnavigation.sharepre.SharePreBotHold;
import com.elvetor.fluidnavigation.sharepre.SharePreBotQuick;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftEnable;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftHold;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftQuick;
import com.elvetor.fluidnavigation.sharepre.SharePreRightEnable;
import com.elvetor.fluidnavigation.sharepre.SharePreRightHold;
import com.elvetor.fluidnavigation.sharepre.SharePreRightQuick;

/**
 * Global actions such as home and back exist from API 16, the level this annotation declares to
 * lint.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class FluidService extends AccessibilityService implements DrawView.OnActionLeft,DrawViewRight.OnActionRight,DrawViewBottom.OnActionBottom {

    /**
     * Set in onStartCommand before any create method runs; every add and remove of the strips goes
     * through it.
     */
    private WindowManager mWindowManager;
    /**
     * Each view field holds the strip currently added for that edge, or null when none; the end
     * cases check for null before removeView and clear the field afterward.
     */
    private LeftView leftView;
    private BottomView bottomView;
    private RightView rightView;
    /**
     * Layout params last used for the matching strip, rebuilt from scratch on every create.
     */
    private WindowManager.LayoutParams mParamBot;
    private WindowManager.LayoutParams mParamLeft;
    private WindowManager.LayoutParams mParamRight;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public void onInterrupt() {

    }
    /**
     * Runs for each start intent, refreshing the window manager and dispatching on the action.
     * String.valueOf turns a null action into the text "null", which matches no case, so the
     * switch never receives a null string.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Intent actions control the overlays: "start" shows every enabled edge, "start_x" and
        // "end_x" toggle one edge, and "end" removes all. Unknown or missing actions, and the
        // null intent of a sticky restart, do nothing.
        switch (String.valueOf(intent != null ? intent.getAction() : null)) {
            case "start":
                // The start action consults each edge's saved enable flag, so only edges switched
                // on get a strip; edges switched off are not removed if already shown.
                if (SharePreRightEnable.getInstance(FluidService.this).getAction())
                    createViewRight();
                if (SharePreLeftEnable.getInstance(FluidService.this).getAction())
                    createViewLeft();
                if (SharePreBotEnable.getInstance(FluidService.this).getAction()){
                    Log.e("fluidlog","bot"+ SharePreBotEnable.getInstance(FluidService.this).getAction() );
                    createViewBot();

                }
                break;
            // Single-edge starts ignore the saved enable flag and always create the strip,
            // replacing one already shown.
            case "start_left":
                    createViewLeft();
                    break;
            case "end_left":
                // Clearing the field after removal keeps a later end or create from removing the
                // same view a second time.
                if (leftView!=null) mWindowManager.removeView(leftView);
                leftView = null;
                break;
            case "start_right":
                createViewRight();
                break;
                case "end_right":
                if (rightView!=null) mWindowManager.removeView(rightView);
                rightView = null;
                break;
            case "start_bot":
                createViewBot();
                break;
            case "end_bot":

                if (bottomView!=null) mWindowManager.removeView(bottomView);
                bottomView = null;
                break;
            case "end":
                if (leftView != null) mWindowManager.removeView(leftView);
                if (rightView != null) mWindowManager.removeView(rightView);
                if (bottomView != null) mWindowManager.removeView(bottomView);
                leftView = null;
                rightView = null;
                bottomView = null;

                // Besides removing the strips, end stores enable as false in the private data
                // preferences; commit writes synchronously, so the flag is saved before the method
                // returns.
                SharedPreferences pre = getSharedPreferences("data", MODE_PRIVATE);
                SharedPreferences.Editor editor = pre.edit();
                editor.putBoolean("enable", false);
                editor.commit();
                break;
            default:
                break;


        }
        // START_STICKY asks the system to recreate the service if its process is killed; the
        // strips are not restored then, since that restart carries no action.
        return START_STICKY;
    }


    @SuppressLint("ClickableViewAccessibility")
    private void createViewRight() {
        // A strip already shown is replaced, so no window is left without a reference.
        if (rightView != null) mWindowManager.removeView(rightView);
        // The drawer view inside the new strip gets the service as its listener, so the gestures
        // it reports reach the right-edge callbacks below.
        rightView = new RightView(FluidService.this);
        ((DrawViewRight)rightView.findViewById(R.id.drawer_right)).setOnAction(FluidService.this);
        mParamRight = new WindowManager.LayoutParams();
        // WRAP_CONTENT width with MATCH_PARENT height and RIGHT gravity gives a full-height strip
        // against the right edge, only as wide as its layout.
        mParamRight.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParamRight.height = WindowManager.LayoutParams.MATCH_PARENT;
        mParamRight.gravity = Gravity.RIGHT;
        mParamRight.format = PixelFormat.TRANSLUCENT;
        mParamRight.type = WindowManager.LayoutParams.TYPE_PHONE;
        // NOT_TOUCH_MODAL passes touches outside the strip to the windows behind it, NOT_FOCUSABLE
        // leaves key input with the app underneath, and WATCH_OUTSIDE_TOUCH still tells the strip
        // about an outside touch as ACTION_OUTSIDE.
        mParamRight.flags =  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; older releases take
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParamRight.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;}
        else mParamRight.type = WindowManager.LayoutParams.TYPE_PHONE;
        mWindowManager.addView(rightView, mParamRight);
    }
    @SuppressLint("ClickableViewAccessibility")
    private void createViewBot() {
        // Same steps as the right strip, but shaped as a full-width band at the bottom:
        // MATCH_PARENT width, WRAP_CONTENT height, BOTTOM gravity.
        if (bottomView != null) mWindowManager.removeView(bottomView);
        bottomView = new BottomView(FluidService.this);
        ((DrawViewBottom)bottomView.findViewById(R.id.drawer_bottom)).setOnAction(FluidService.this);
        mParamBot = new WindowManager.LayoutParams();
        mParamBot.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParamBot.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParamBot.gravity = Gravity.BOTTOM;
        mParamBot.format = PixelFormat.TRANSLUCENT;
        mParamBot.flags =  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParamBot.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;}
        else mParamBot.type = WindowManager.LayoutParams.TYPE_PHONE;

        mWindowManager.addView(bottomView, mParamBot);
    }
    @SuppressLint("ClickableViewAccessibility")
    private void createViewLeft() {
        // Mirrors the right strip on the left edge, wiring the drawer view found by R.id.drawer to
        // the left callbacks.
        if (leftView != null) mWindowManager.removeView(leftView);
        leftView = new LeftView(FluidService.this);
        ((DrawView)leftView.findViewById(R.id.drawer)).setOnAction(FluidService.this);
        mParamLeft = new WindowManager.LayoutParams();
        mParamLeft.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParamLeft.height = WindowManager.LayoutParams.MATCH_PARENT;
        mParamLeft.gravity = Gravity.LEFT;
        mParamLeft.format = PixelFormat.TRANSLUCENT;
        mParamLeft.flags =  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParamLeft.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;}
        else mParamLeft.type = WindowManager.LayoutParams.TYPE_PHONE;
        mWindowManager.addView(leftView, mParamLeft);
    }


    /**
     * Maps a stored action label to a global action; the switch compares with equals, so labels
     * must match the case strings exactly, spaces and capitals included.
     */
    private void setAction(String action){
        switch (action) {
            case "Previous App":
                break;
            case "Home":
                performGlobalAction(GLOBAL_ACTION_HOME);
                break;
            case "Back":
                performGlobalAction(GLOBAL_ACTION_BACK);
                break;
            case "Recent":
                performGlobalAction(GLOBAL_ACTION_RECENTS);
                break;
            case "Power Dialog":
                // The power dialog action exists only from Lollipop, so on older releases this
                // label does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
                }
                break;
            case "Notification":
                performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case "Quick Setting":
                // Opens the system settings app by package name through AppUtil instead of a
                // global action.
                AppUtil.actionOpenApp(FluidService.this, "com.android.settings");
                break;
            // None, like any label not listed here, leaves the gesture without effect.
            case "None":
                break;
        }
    }

    @Override
    public void onActionHoldLeft() {
        // Each callback reads the saved choice for its edge and gesture. A value containing com.
        // is taken as an app package and opened, e.g. com.android.settings; anything else goes to
        // setAction, e.g. Home becomes GLOBAL_ACTION_HOME.
        String actionHold = SharePreLeftHold.getInstance(FluidService.this).getAction();
        if (!actionHold.contains("com.")) setAction(actionHold);
        else AppUtil.actionOpenApp(FluidService.this, actionHold);

    }

    @Override
    public void onActionQuickLeft() {
        String actionQuick = SharePreLeftQuick.getInstance(FluidService.this).getAction();
        // Quick callbacks log the chosen value under the fluidlog tag before dispatching; hold
        // callbacks do not.
        Log.e("fluidlog",actionQuick);
        if (!actionQuick.contains("com.")) setAction(actionQuick);
        else AppUtil.actionOpenApp(FluidService.this, actionQuick);


    }

    @Override
    public void onActionHoldRight() {
        // Same dispatch as the left hold, reading the right-edge hold setting.
        String actionHold = SharePreRightHold.getInstance(FluidService.this).getAction();
        if (!actionHold.contains("com.")) setAction(actionHold);
        else AppUtil.actionOpenApp(FluidService.this, actionHold);

    }

    @Override
    public void onActionQuickRight() {

        String actionQuick = SharePreRightQuick.getInstance(FluidService.this).getAction();
        Log.e("fluidlog",actionQuick);
        if (!actionQuick.contains("com.")) setAction(actionQuick);
        else AppUtil.actionOpenApp(FluidService.this, actionQuick);

    }

    @Override
    public void onActionHoldBot() {
        // Same dispatch, reading the bottom-edge hold setting.
        String actionHold = SharePreBotHold.getInstance(FluidService.this).getAction();
        if (!actionHold.contains("com.")) setAction(actionHold);
        else AppUtil.actionOpenApp(FluidService.this, actionHold);
    }

    @Override
    public void onActionQuickBot() {
        String actionQuick = SharePreBotQuick.getInstance(FluidService.this).getAction();
        Log.e("fluidlog",actionQuick);
        if (!actionQuick.contains("com.")) setAction(actionQuick);
        else AppUtil.actionOpenApp(FluidService.this, actionQuick);



    }

    @Override
    public void onDestroy() {
        // Removes each strip whose field is still set so no overlay outlives the service, then
        // stores enable as false, as the end action does.
        super.onDestroy();
        if (leftView != null) mWindowManager.removeView(leftView);
        if (rightView != null) mWindowManager.removeView(rightView);
        if (bottomView != null) mWindowManager.removeView(bottomView);
        SharedPreferences pre = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("enable", false);
        editor.commit();
    }
}
