package company.librate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Replacement for the rate dialog library, which no registry serves. It asks the user to rate the
 * app: "Rate" opens the app's store page and is remembered, so isRate() is true from then on;
 * "Exit" leaves the activity.
 */
public class RateDialog {
    private final Activity activity;
    private final String message;
    private final SharedPreferences preferences;

    /**
     * An empty message shows the default question. The third argument is taken for the caller's
     * signature and not used.
     */
    public RateDialog(Activity activity, String message, boolean unused) {
        this.activity = activity;
        this.message = message.isEmpty() ? "Do you like this app? Please rate it." : message;
        preferences = activity.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
    }

    public boolean isRate() {
        return preferences.getBoolean("rated", false);
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean("rated", true).commit();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
