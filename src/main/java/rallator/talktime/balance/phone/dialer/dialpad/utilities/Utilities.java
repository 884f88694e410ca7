package rallator.talktime.balance.phone.dialer.dialpad.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import rallator.talktime.balance.phone.dialer.R;

/**
 * Drawer helpers (rate, feedback) and the analytics hook; number and toast helpers are the ones of
 * Utilities_dialer.
 */
public class Utilities {

    public static String correctNumber(String number) {
        return Utilities_dialer.correctNumber(number);
    }

    public static void showToastMessage(Context context, String message) {
        Utilities_dialer.showToastMessage(context, message);
    }

    /**
     * Asks for a store rating; "Rate Now" opens this app's store page, falling back to the web page
     * when no store app is installed.
     */
    public static void rateUsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + activity.getString(R.string.app_name))
                .setMessage("If you enjoy using the app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * Opens an e-mail composer with a feedback subject and the device details in the body.
     */
    public static void onFeedbackClicked(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " Feedback");
        intent.putExtra(Intent.EXTRA_TEXT, "\n\nDevice: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
                + "\nAndroid: " + android.os.Build.VERSION.RELEASE);
        try {
            activity.startActivity(Intent.createChooser(intent, "Send Feedback"));
        } catch (Exception e) {
            showToastMessage(activity, "No e-mail app found");
        }
    }

    /**
     * Firebase is not part of this build: the event is only written to the log.
     */
    public static void onFireBaseEventGenerate(Context context, String eventName, String eventLabel) {
        Log.d("FirebaseEvent", eventName + " : " + eventLabel);
    }
}
