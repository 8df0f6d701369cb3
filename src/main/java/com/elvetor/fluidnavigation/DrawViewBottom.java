/*
 * Draws a black wave that rises from the bottom strip under the finger and, on release, reports a
 * quick or hold action picked by how far the finger was dragged upward. init registers the view as
 * its own touch listener, so every gesture goes through onTouch. On down, onTouch grows the view,
 * records the start point and reloads both action icons. On move, it turns the upward distance
 * into the wave offsets and the chosen action. On up or cancel, it resets all of them and fires
 * the callback. dispatchDraw paints the wave and icon from these shared fields after each
 * invalidate.
 */
package com.elvetor.fluidnavigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.elvetor.fluidnavigation.sharepre.SharePreBotHold;
import com.elvetor.fluidnavigation.sharepre.SharePreBotQuick;

public class DrawViewBottom extends ViewGroup implements View.OnTouchListener {
    /**
     * Y of the down event; each move measures its upward distance from here.
     */
    private float dy;
    private Path path;
    private Paint paint;
    private Context context;
    private int heigh = 0;
    /**
     * Heights above the y=150 baseline for the outer, shoulder and peak points of the wave; set on
     * move and zeroed on release.
     */
    private float left0 = 0;
    private float left1 = 0;
    private float left2 = 0;
    /**
     * X of the down event, used as the wave's centre; 0 means no gesture is running and tells
     * dispatchDraw to skip the wave.
     */
    private float center = 0;
    private Bitmap iconActionHold, iconActionQuick;
    /**
     * Icon drawn above the wave; holds iconActionHold, iconActionQuick or null.
     */
    private Bitmap iconAction = null;
    private boolean isFirst;
    private int mTouchSlop;
    /**
     * Set once a move in the left half is intercepted, so later moves of the same gesture are
     * taken too; cleared on up or cancel.
     */
    private boolean mIsScrolling;

    /**
     * Decides which callback release fires; move sets it to null when the drag is outside both
     * bands, and then release fires nothing.
     */
    private ACTION_SWIPE actionSwipe = ACTION_SWIPE.NONE;

    private enum ACTION_SWIPE {
        NONE, QUICK, HOLD
    }

    public DrawViewBottom(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DrawViewBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DrawViewBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // Sends the view's own touches to onTouch, where all gesture state is kept.
        setOnTouchListener(this);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getMetrics(displaymetrics);
        heigh = displaymetrics.heightPixels;

        // Clears the ViewGroup default that marks the view as not drawing itself, since it paints
        // its own wave.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isFirst) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40);
            this.setLayoutParams(params);
        }

        // Example: with top=100 on move, left1=40, left0=1.6 and left2=100. The path then runs at
        // y=150 from center-350 to center+350, with shoulders at y=110 at center±150 and its
        // middle control point at y=60. close() joins the ends along the baseline for the fill.
        if (center != 0) {
            path = new Path();
            path.moveTo(center - 350, 150);
            path.cubicTo(center - 350, 150, center - 250, 150 - left0, center - 150, 150 - left1);
            path.cubicTo(center - 150, 150 - left1, center, 150 - left2 + 10, center + 150, 150 - left1);
            path.cubicTo(center + 150, 150 - left1, center + 250, 150 - left0, center + 350, 150);

            Log.e("debugtag", "center2" + (center - 350));
            path.close();
            canvas.drawPath(path, paint);
        }

        if (iconAction != null) {
            // The result replaces iconAction, so the icon is scaled to 40x40 on every frame it is
            // shown. It is drawn centred on the touch x, 10 px above the shoulder line.
            iconAction = Bitmap.createScaledBitmap(iconAction, 40, 40, false);
            canvas.drawBitmap(iconAction, center - iconAction.getHeight() / 2,
                    150 - left1 - 10, new Paint());
        }
    }

    /**
     * A saved action containing "com." is used as a package name, and its app icon is loaded. Any
     * other value is mapped through AppUtil's table to a file under iconaction/ in the assets. If
     * the package is not found, the previous icon stays.
     */
    private void getBimapActionQuick() {
        String action = SharePreBotQuick.getInstance(context).getAction();
        if (action.contains("com.")) {
            try {
                Drawable icon = context.getPackageManager().getApplicationIcon(action);
                iconActionQuick = toBitmap(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            action = AppUtil.getLisActionHash().get(action);
            iconActionQuick = AppUtil.getBitmapFromAsset(context, "iconaction/" + action);
        }
    }

    /**
     * Same lookup as getBimapActionQuick, but for the hold preference.
     */
    private void getBimapActionHold() {
        String action = SharePreBotHold.getInstance(context).getAction();

        if (action.contains("com.")) {
            try {
                Drawable icon = context.getPackageManager().getApplicationIcon(action);
                iconActionHold = toBitmap(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            action = AppUtil.getLisActionHash().get(action);
            iconActionHold = AppUtil.getBitmapFromAsset(context, "iconaction/" + action);
        }
    }

    /**
     * Draws any app icon, adaptive ones included, at the 40x40 size that dispatchDraw shows.
     */
    private static Bitmap toBitmap(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 40, 40);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Fired from onTouch on release, at most once per gesture.
     */
    public interface OnActionBottom {
        void onActionQuickBot();

        void onActionHoldBot();
    }

    public OnActionBottom onActionBot;


    public void setOnAction(OnActionBottom onActionBottom) {
        this.onActionBot = onActionBottom;
    }

    /**
     * Takes the gesture from child views once a move lands in the left half of the width. Other
     * events pass through to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (mIsScrolling) {
                    return true;
                }

                int x = (int) ev.getX();
                if (x < getWidth() / 2) {
                    mIsScrolling = true;
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsScrolling = false;
                break;

        }

        return false;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouchEvent(event);
        int y = (int) event.getY();
        boolean action = false;
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for the down is what keeps the later move and up events coming to
                // this listener. A down at y>=150 is declined.
                if (y < 150) {
                    action = true;
                }
                // Grows the view to 150 px so the rising wave has room; release shrinks it back to
                // 40.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
                this.setLayoutParams(params);
                dy = event.getY();
                center = event.getX();
                // A new gesture runs nothing until a move picks quick or hold.
                actionSwipe = ACTION_SWIPE.NONE;

                // Reloaded on every down, so a changed setting shows on the next gesture.
                getBimapActionHold();
                getBimapActionQuick();

                return action;

            case MotionEvent.ACTION_MOVE:
                // The upward drag is divided by 3. Example: 300 px up gives top=100, which falls
                // in the quick band (50,130]. Above 130 and below 180 is still quick, with top
                // clamped to 150. Above 180 is hold, with top clamped to 170. top<=50, or exactly
                // 180, clears the choice.
                float top = (dy - event.getY()) / 3;
                if (top > 180) {
                    actionSwipe = ACTION_SWIPE.HOLD;
                    iconAction = iconActionHold;
                    top = 170;
                }else if (top > 50 && top <= 130) {
                    actionSwipe = ACTION_SWIPE.QUICK;
                    iconAction = iconActionQuick;
                } else {
                    if (top > 130 && top < 180) {
                        iconAction = iconActionQuick;
                        actionSwipe = ACTION_SWIPE.QUICK;
                        top = 150;
                    } else {
                        iconAction = null;
                        actionSwipe = null;
                    }
                }
                // Example for hold: top=170 gives left1=68, left0=2.72 and left2=170, so the peak
                // control point sits at y=-10.
                left1 = top / 2.5f;
                left0 = left1 / 25;
                left2 = top;
                break;

            // Geometry is zeroed before the callback, so the next draw shows no wave or icon.
            // actionSwipe itself is reset only on the next down.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40);
                this.setLayoutParams(paramss);
                left2 = 0;
                left1 = 0;
                left0 = 0;
                dy = 0;
                center = 0;
                iconAction = null;
                if (onActionBot != null) {
                    if (actionSwipe == ACTION_SWIPE.QUICK) {
                        onActionBot.onActionQuickBot();
                    } else if (actionSwipe == ACTION_SWIPE.HOLD) {
                        onActionBot.onActionHoldBot();
                    }
                }
        }

        return false;
    }

    /**
     * Example: 40 dp at density 2.0 gives 80 px.
     */
    private float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    private void drawBitmap(Bitmap bmp) {
        Bitmap immutableBmp = bmp.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(immutableBmp);
        canvas.drawBitmap(bmp, 200, 200, null);
        Log.e("debugtag", "" + bmp.getHeight());

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
