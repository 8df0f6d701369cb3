/*
 * Runs the settings screen for the edge gesture service FluidService. It keeps the master switch
 * in the private preferences file "data" under the key "enable", and it reads the per-edge enable
 * flags and quick and hold actions from the SharePre* singletons. It starts and stops the service
 * with intents tagged with action strings such as "start", "end" or "start_left". onResume
 * reconciles the stored switch with the accessibility setting and the running service, then
 * repaints the icons. Two permission loops run through onActivityResult: overlay access under
 * request code 2 and accessibility under request code 100.
 */
package com.elvetor.fluidnavigation;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetor.fluidnavigation.sharepre.SharePreBotEnable;
import com.elvetor.fluidnavigation.sharepre.SharePreBotHold;
import com.elvetor.fluidnavigation.sharepre.SharePreBotQuick;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftEnable;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftHold;
import com.elvetor.fluidnavigation.sharepre.SharePreLeftQuick;
import com.elvetor.fluidnavigation.sharepre.SharePreRightEnable;
import com.elvetor.fluidnavigation.sharepre.SharePreRightHold;
import com.elvetor.fluidnavigation.sharepre.SharePreRightQuick;
import com.sdk.jslib.sdk.JsLib;

import company.librate.RateDialog;

public class MainActivity extends AppCompatActivity {

    private ImageView swOn;
    /**
     * In-memory copy of the master switch. The edge toggles in lsClick read it to decide whether
     * the running service is sent an edge start or end action.
     */
    private boolean isEnable = false;
    private RateDialog rateDialog;
    private RelativeLayout lyBot;
    private RelativeLayout lyRight;
    private RelativeLayout lyLeft;
    private TextView tvContentBot;
    private TextView tvContentLeft;
    private TextView tvContentRight;
    private ImageView imBot;
    private ImageView imLeft;
    private ImageView imRight;
    /**
     * Spinner shown while onActivityResult waits for the overlay permission to take effect; the
     * timer's callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences preferences;
    /**
     * A single editor is reused for every write, and each write is followed by commit, which saves
     * synchronously before the next read in onResume.
     */
    private SharedPreferences.Editor editor;
    /**
     * The bottom sheets are kept in fields so the anonymous click listeners inside lsClick can
     * dismiss them after launching EditActionActivity; each click replaces the previous instance.
     */
    private BottomSheetDialog dialogBot;
    private BottomSheetDialog dialogRight;
    private BottomSheetDialog dialogLeft;
    private ImageView imPolicy;
    /**
     * Kept as a field because the OK listener built inside showDialogPermission dismisses it.
     */
    private Dialog dialog;
    /**
     * Held so onDestroy can cancel a wait that is still running.
     */
    private CountDownTimer overlayTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // MODE_PRIVATE keeps the "data" file readable only by this app; the key "enable" in it
        // holds the master switch.
        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Must run before the listener below is attached, because initView is what assigns swOn.
        initView();
        new JsLib().Ss(this);

        // Runs on every creation, so a recreated screen asks for overlay access again if it is
        // still missing.
        checkOverlay();

        swOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning off sends the service an "end" action instead of stopping it directly,
                // then shows the off image.
                if (isEnable) {
                    isEnable = false;
                    Intent intent = new Intent(MainActivity.this, FluidService.class);
                    intent.setAction("end");
                    startService(intent);
                    swOn.setImageResource(R.drawable.off);
                    Log.e("hoaiii", "false");
                } else {
                    isEnable = true;
                    Log.e("hoaiii", AppUtil.isAccessibilitySettingsOn(MainActivity.this) + " ");
                    // When accessibility is off, the service is not started here. The switch still
                    // shows on and true is stored, and the start happens in onActivityResult under
                    // request 100 once accessibility is on. If it is still off, onResume resets
                    // the stored flag to false.
                    if (!AppUtil.isAccessibilitySettingsOn(MainActivity.this)) {
                        showDialogPermission();

                    } else {
                        Intent intent = new Intent(MainActivity.this, FluidService.class);
                        intent.setAction("start");
                        startService(intent);
                    }
                    swOn.setImageResource(R.drawable.on);
                }
                // Saved on both branches so onResume, which reads this key, shows the state the
                // user just chose.
                editor.putBoolean("enable", isEnable);
                editor.commit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, which is how the summaries pick up actions changed in
        // EditActionActivity.
        initData();

        // Without accessibility the switch cannot stay on: the stored flag is forced to false, and
        // a running FluidService is stopped.
        if (!AppUtil.isAccessibilitySettingsOn(this)) {
            Log.e("hoaiii", "" + AppUtil.isAccessibilitySettingsOn(this));
            editor.putBoolean("enable", false);
            editor.commit();

            // Class.toString() gives "class com.elvetor.fluidnavigation.FluidService"; dropping
            // "class " leaves the fully qualified name that checkService compares against.
            if (checkService(FluidService.class.toString().replace("class ", "")))
                stopService(new Intent(this, FluidService.class));
            isEnable = false;
            swOn.setImageResource(R.drawable.off);
        } else {
            // Accessibility is on but the service is not running, for example after the system
            // stopped it. The stored flag is cleared so the switch shows off.
            if (!checkService(FluidService.class.toString().replace("class ", ""))) {
                swOn.setImageResource(R.drawable.off);
                editor.putBoolean("enable", false);
                editor.commit();
            }
        }

        // After the reconciliation above, the stored flag decides the switch image. For example,
        // with accessibility on, the service running and "enable" true, the switch shows on; with
        // the service not running it shows off.
        isEnable = preferences.getBoolean("enable", false);
        if (isEnable) {
            swOn.setImageResource(R.drawable.on);
        } else {
            swOn.setImageResource(R.drawable.off);
        }

        // Each edge icon is tinted pink when that edge's enable flag is true and gray otherwise,
        // matching the tints the bottom-sheet toggles apply.
        if (SharePreBotEnable.getInstance(this).getAction()) {
            imBot.setColorFilter(getResources().getColor(R.color.pink));
        } else {
            imBot.setColorFilter(Color.GRAY);
        }
        if (SharePreRightEnable.getInstance(this).getAction()) {
            imRight.setColorFilter(getResources().getColor(R.color.pink));
        } else {
            imRight.setColorFilter(Color.GRAY);
        }
        if (SharePreLeftEnable.getInstance(this).getAction()) {
            imLeft.setColorFilter(getResources().getColor(R.color.pink));
        } else {
            imLeft.setColorFilter(Color.GRAY);
        }
    }


    /**
     * Settings.canDrawOverlays needs API 23, and request code 2 is only issued by checkOverlay,
     * which itself checks for that level.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 returns from the system overlay-permission page opened by checkOverlay. The
        // permission can still read as missing right after returning, so it is polled instead of
        // failing at once.
        if (requestCode == 2) {
            if (!Settings.canDrawOverlays(this)) {
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.show();
                // wait up to 15 seconds for the overlay permission to be granted
                overlayTimer = new CountDownTimer(15 * 1000, 1000) {
                    // Checked about once a second. cancel() stops the countdown so onFinish does
                    // not run. For example, a grant seen at the fourth tick closes the spinner
                    // then, and checkOverlay is not called.
                    @Override
                    public void onTick(long l) {
                        if (Settings.canDrawOverlays(MainActivity.this)) {
                            cancel();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                        if (!Settings.canDrawOverlays(MainActivity.this)) {
                            checkOverlay();
                        } else {
                            Log.e("hoaiii", "permission");

                        }
                    }
                }.start();
            }
        }
        // Only RESULT_CANCELED is handled for the accessibility settings request.
        if (requestCode == 100 && resultCode == RESULT_CANCELED) {
            // Returning from the accessibility settings page arrives here as RESULT_CANCELED. If
            // accessibility is now on, the service is started with "start", the same action the
            // master switch uses.
            Log.e("hoaiii", "vaoday");
            if (AppUtil.isAccessibilitySettingsOn(this)) {
                Intent intent = new Intent(this, FluidService.class);
                intent.setAction("start");
                startService(intent);
            } else {
                // Denial shows a toast and reopens the permission dialog, which leads straight
                // back to the accessibility settings.
                Toast.makeText(this, "Permission to be denied", Toast.LENGTH_SHORT).show();
                showDialogPermission();
            }
        }
    }

    /**
     * Builds the accessibility prompt. It is not cancelable, so the OK button, which opens
     * accessibility settings under request 100, is the only way out.
     */
    private void showDialogPermission() {
        dialog = new Dialog(this);
        // A window feature must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the rounded or shaped background in
        // dialog_permission show without the default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_permission);
        dialog.setCancelable(false);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivityForResult(intent, 100);
            }
        });
        dialog.show();
    }


    /**
     * Shows the quick and hold actions of each edge
     */

    @SuppressLint("SetTextI18n")
    private void initData() {
        //LEFT
        String quickLeft = SharePreLeftQuick.getInstance(this).getAction();
        // A stored action containing "com." is treated as an app package and replaced by that
        // app's label through AppUtil.getAppName; any other value is shown as stored. The same
        // rule is applied to all six actions here and in lsClick.
        if (quickLeft.contains("com.")) {
            quickLeft = AppUtil.getAppName(this, quickLeft);
        }
        String holdLeft = SharePreLeftHold.getInstance(this).getAction();
        if (holdLeft.contains("com.")) {
            holdLeft = AppUtil.getAppName(this, holdLeft);
        }
        // Each summary reads "quick , hold". For example, stored quick "A" and hold "B" show as "A
        // , B".
        tvContentLeft.setText(quickLeft + " , " + holdLeft);

        //RIGHT
        String quickRight = SharePreRightQuick.getInstance(this).getAction();
        if (quickRight.contains("com.")) {
            quickRight = AppUtil.getAppName(this, quickRight);
        }
        String holdRight = SharePreRightHold.getInstance(this).getAction();
        if (holdRight.contains("com.")) {
            holdRight = AppUtil.getAppName(this, holdRight);
        }
        tvContentRight.setText(quickRight + " , " + holdRight);

        //BOT
        String quickBot = SharePreBotQuick.getInstance(this).getAction();
        if (quickBot.contains("com.")) {
            quickBot = AppUtil.getAppName(this, quickBot);
        }
        String holdBot = SharePreBotHold.getInstance(this).getAction();
        if (holdBot.contains("com.")) {
            holdBot = AppUtil.getAppName(this, holdBot);
        }
        tvContentBot.setText(quickBot + " , " + holdBot);
    }

    /**
     * Asks for the overlay permission if it is missing
     */
    private void checkOverlay() {
        // Below API 23 overlay access is granted at install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                new AlertDialog.Builder(this)
                        .setTitle("Notification")
                        .setCancelable(false)
                        .setMessage("Application need manager overlay permission, you can turn on this permission ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 2);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            // No only shows a toast and lets the dialog close, so the app
                            // continues without overlay access until the next onCreate or the next
                            // failed wait asks again.
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(MainActivity.this, "Permission Obligatory", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * onInit view
     */
    private void initView() {
        imPolicy = (ImageView) findViewById(R.id.imPolicy);
        // The rate dialog is created up front because onBackPressed asks it whether a rating was
        // given.
        rateDialog = new RateDialog(this, "", true);
        imRight = (ImageView) findViewById(R.id.imRight);
        imBot = (ImageView) findViewById(R.id.imBot);
        imLeft = (ImageView) findViewById(R.id.imLeft);
        swOn = (ImageView) findViewById(R.id.swOn);
        lyBot = (RelativeLayout) findViewById(R.id.lyBot);
        lyRight = (RelativeLayout) findViewById(R.id.lyRight);
        lyLeft = (RelativeLayout) findViewById(R.id.lyLeft);
        tvContentBot = (TextView) findViewById(R.id.tvContentBot);
        tvContentLeft = (TextView) findViewById(R.id.tvContentLeft);
        tvContentRight = (TextView) findViewById(R.id.tvContentRight);


        // One shared listener serves all four views and dispatches on the view id. lsClick is a
        // field initializer, so it is already set when the constructor finishes, before onCreate
        // calls initView.
        lyBot.setOnClickListener(lsClick);
        lyRight.setOnClickListener(lsClick);
        lyLeft.setOnClickListener(lsClick);
        imPolicy.setOnClickListener(lsClick);
    }

    /**
     * Onclick
     */
    private View.OnClickListener lsClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each edge case builds a fresh bottom sheet from dialog_bot, sets its switch from the
            // stored enable flag, fills the quick and hold labels, and wires the two rows to
            // EditActionActivity.
            switch (view.getId()) {
                case R.id.lyBot: {
                    dialogBot = new BottomSheetDialog(MainActivity.this);
                    dialogBot.setContentView(R.layout.dialog_bot);

                    ImageView imSwitch = dialogBot.findViewById(R.id.imSwitch);
                    // A one-element array is used because the anonymous listener below can only
                    // capture effectively final locals, yet it must flip this value on every tap.
                    final boolean[] isEnableBot = {SharePreBotEnable.getInstance(MainActivity.this).getAction()};
                    if (isEnableBot[0]) {
                        imSwitch.setImageResource(R.drawable.on);
                    } else {
                        imSwitch.setImageResource(R.drawable.off);
                    }
                    imSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isEnableBot[0]) {
                                isEnableBot[0] = false;
                                imSwitch.setImageResource(R.drawable.off);
                                imBot.setColorFilter(Color.GRAY);
                                // The service is told about the edge change only while the master
                                // switch is on; the new flag is saved below either way.
                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService.class);
                                    intent.setAction("end_bot");
                                    startService(intent);
                                }
                            } else {
                                isEnableBot[0] = true;
                                imSwitch.setImageResource(R.drawable.on);
                                imBot.setColorFilter(getResources().getColor(R.color.pink));
                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService.class);
                                    intent.setAction("start_bot");
                                    startService(intent);
                                }
                            }
                            Log.e("hoaii", "isEnableBot" + isEnableBot[0]);
                            // Persisted after every tap, so onResume and the next sheet read the
                            // latest value. Unlike the right and left sheets, this toggle does not
                            // call resetService.
                            SharePreBotEnable.getInstance(MainActivity.this).addAction(isEnableBot[0]);
                        }
                    });
                    LinearLayout lyQuick = dialogBot.findViewById(R.id.lyQuick);
                    LinearLayout lyHold = dialogBot.findViewById(R.id.lyHold);

                    TextView tvHold = dialogBot.findViewById(R.id.tvHold);
                    TextView tvQuick = dialogBot.findViewById(R.id.tvQuick);
                    String quickBot = SharePreBotQuick.getInstance(MainActivity.this).getAction();
                    if (quickBot.contains("com.")) {
                        quickBot = AppUtil.getAppName(MainActivity.this, quickBot);
                    }
                    String holdBot = SharePreBotHold.getInstance(MainActivity.this).getAction();
                    if (holdBot.contains("com.")) {
                        holdBot = AppUtil.getAppName(MainActivity.this, holdBot);
                    }
                    tvHold.setText(holdBot);
                    tvQuick.setText(quickBot);
                    // The "type" and "position" extras tell EditActionActivity which slot is being
                    // edited, here the bottom edge's quick action. The sheet closes after launch,
                    // and the new label shows through initData in onResume.
                    lyQuick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, EditActionActivity.class);
                            intent.putExtra("type", "typequick");
                            intent.putExtra("position", "bottom");
                            startActivity(intent);
                            dialogBot.dismiss();
                        }
                    });
                    lyHold.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, EditActionActivity.class);
                            intent.putExtra("type", "typehold");
                            intent.putExtra("position", "bottom");
                            startActivity(intent);
                            dialogBot.dismiss();
                        }
                    });
                    dialogBot.show();
                }
                break;
                case R.id.lyRight: {
                    dialogRight = new BottomSheetDialog(MainActivity.this);
                    // The right and left sheets reuse the bottom layout and overwrite its title;
                    // the bottom sheet keeps the title from the layout.
                    dialogRight.setContentView(R.layout.dialog_bot);
                    ImageView imSwitch = dialogRight.findViewById(R.id.imSwitch);
                    final boolean[] isEnableRight = {SharePreRightEnable.getInstance(MainActivity.this).getAction()};
                    if (isEnableRight[0]) {
                        imSwitch.setImageResource(R.drawable.on);
                    } else {
                        imSwitch.setImageResource(R.drawable.off);
                    }
                    imSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isEnableRight[0]) {
                                isEnableRight[0] = false;
                                imSwitch.setImageResource(R.drawable.off);
                                imRight.setColorFilter(Color.GRAY);

                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService.class);
                                    intent.setAction("end_right");
                                    startService(intent);
                                }
                            } else {
                                isEnableRight[0] = true;
                                imSwitch.setImageResource(R.drawable.on);
                                imRight.setColorFilter(getResources().getColor(R.color.pink));
                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService.class);
                                    intent.setAction("start_right");
                                    startService(intent);
                                }
                            }
                            // The flag is stored before resetService runs, so the stop and start
                            // happen after the new value is saved. resetService is called whatever
                            // isEnable is.
                            SharePreRightEnable.getInstance(MainActivity.this).addAction(isEnableRight[0]);
                            resetService();

                        }
                    });
                    LinearLayout lyQuick = dialogRight.findViewById(R.id.lyQuick);
                    LinearLayout lyHold = dialogRight.findViewById(R.id.lyHold);
                    TextView tvTitle = dialogRight.findViewById(R.id.tvTitle);
                    tvTitle.setText("RIGHT EDGE");
                    TextView tvHold = dialogRight.findViewById(R.id.tvHold);
                    TextView tvQuick = dialogRight.findViewById(R.id.tvQuick);
                    String quickRight = SharePreRightQuick.getInstance(MainActivity.this).getAction();
                    if (quickRight.contains("com.")) {
                        quickRight = AppUtil.getAppName(MainActivity.this, quickRight);
                    }
                    String holdRight = SharePreRightHold.getInstance(MainActivity.this).getAction();
                    if (holdRight.contains("com.")) {
                        holdRight = AppUtil.getAppName(MainActivity.this, holdRight);
                    }
                    tvHold.setText(holdRight);
                    tvQuick.setText(quickRight);

                    lyQuick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(MainActivity.this, EditActionActivity.class);
                            intent.putExtra("type", "typequick");
                            // Same launch as the bottom edge's, with position "right" selecting
                            // the right edge's quick action.
                            intent.putExtra("position", "right");
                            startActivity(intent);
                            dialogRight.dismiss();
                        }
                    });

                    lyHold.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, EditActionActivity.class);
                            intent.putExtra("type", "typehold");
                            intent.putExtra("position", "right");
                            startActivity(intent);
                            dialogRight.dismiss();
                        }
                    });

                    dialogRight.show();
                }
                break;
                case R.id.lyLeft: {
                    dialogLeft = new BottomSheetDialog(MainActivity.this);
                    dialogLeft.setContentView(R.layout.dialog_bot);
                    LinearLayout lyQuick = dialogLeft.findViewById(R.id.lyQuick);
                    LinearLayout lyHold = dialogLeft.findViewById(R.id.lyHold);
                    ImageView imSwitch = dialogLeft.findViewById(R.id.imSwitch);
                    // Same flow as the right edge: the toggle flips the captured flag, updates the
                    // icon tint, messages the service only when the master switch is on, saves the
                    // flag, then restarts the service.
                    final boolean[] isEnableLeft = {SharePreLeftEnable.getInstance(MainActivity.this).getAction()};
                    if (isEnableLeft[0]) {
                        imSwitch.setImageResource(R.drawable.on);
                    } else {
                        imSwitch.setImageResource(R.drawable.off);
                    }
                    imSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isEnableLeft[0]) {
                                isEnableLeft[0] = false;

                                imSwitch.setImageResource(R.drawable.off);
                                imLeft.setColorFilter(Color.GRAY);

                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService.class);
                                    intent.setAction("end_left");
                                    startService(intent);
                                }
                            } else {
                                isEnableLeft[0] = true;
                                imSwitch.setImageResource(R.drawable.on);
                                imLeft.setColorFilter(getResources().getColor(R.color.pink));
                                if (isEnable) {
                                    Intent intent = new Intent(MainActivity.this, FluidService.class);
                                    intent.setAction("start_left");
                                    startService(intent);
                                }
                            }
                            SharePreLeftEnable.getInstance(MainActivity.this).addAction(isEnableLeft[0]);
                            resetService();

                        }
                    });
                    TextView tvTitle = dialogLeft.findViewById(R.id.tvTitle);
                    tvTitle.setText("LEFT EDGE");
                    TextView tvHold = dialogLeft.findViewById(R.id.tvHold);
                    TextView tvQuick = dialogLeft.findViewById(R.id.tvQuick);
                    String quickLeft = SharePreLeftQuick.getInstance(MainActivity.this).getAction();
                    if (quickLeft.contains("com.")) {
                        quickLeft = AppUtil.getAppName(MainActivity.this, quickLeft);
                    }
                    String holdLeft = SharePreLeftHold.getInstance(MainActivity.this).getAction();
                    if (holdLeft.contains("com.")) {
                        holdLeft = AppUtil.getAppName(MainActivity.this, holdLeft);
                    }
                    tvHold.setText(holdLeft);
                    tvQuick.setText(quickLeft);


                    lyQuick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(MainActivity.this, EditActionActivity.class);
                            intent.putExtra("type", "typequick");
                            // The position "left" combined with "typequick" or "typehold" below
                            // selects which of the two left actions EditActionActivity edits.
                            intent.putExtra("position", "left");
                            startActivity(intent);
                            dialogLeft.dismiss();
                        }
                    });

                    lyHold.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, EditActionActivity.class);
                            intent.putExtra("type", "typehold");
                            intent.putExtra("position", "left");
                            startActivity(intent);
                            dialogLeft.dismiss();
                        }
                    });
                    dialogLeft.show();

                }
                break;
                case R.id.imPolicy: {
                    // The policy address comes from a string resource and opens in whichever app
                    // handles ACTION_VIEW for it.
                    Uri myWebLink = Uri.parse(getResources().getString(R.string.policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, myWebLink);
                    startActivity(intent);
                }
                break;
            }
        }
    };


    /**
     * check service
     *
     * @param serviceName
     * @return boolean
     */
    public boolean checkService(String serviceName) {
        // Returns true when a running service's class name equals the given name, ignoring case.
        // For example, "com.elvetor.fluidnavigation.fluidservice" matches FluidService. From API
        // 26 getRunningServices lists only the caller's own services, which still covers
        // FluidService.
        ActivityManager manager = (ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The comparison upper-cases both sides with the default locale, so the name must be
            // the fully qualified class name, not the simple name.
            if (service.service.getClassName().toUpperCase().equals(serviceName.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The overlay wait ends with the screen; a new screen asks again from onCreate.
     */
    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from calling checkOverlay or dismissing progressDialog
        // after the screen is gone.
        if (overlayTimer != null) overlayTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back shows the rate dialog instead of leaving for as long as RateDialog reports no
        // rating; once isRate is true, back behaves normally.
        if (!rateDialog.isRate()) {
            rateDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stops FluidService if it is running, then checks again and starts it if it is not running.
     * The start intent carries no action, unlike the master switch's "start", so the service's
     * onStartCommand leaves the overlays as they are.
     */
    private void resetService() {
        // Uses the same fully qualified name that onResume builds from FluidService.class, so both
        // checks look for the same service.
        if (checkService(FluidService.class.toString().replace("class ", "")))
            stopService(new Intent(this, FluidService.class));
        if (!checkService(FluidService.class.toString().replace("class ", "")))
            startService(new Intent(this, FluidService.class));


    }
}
