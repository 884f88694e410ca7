/*
 * Handles taps on the registration button. It plays a bounce animation and logs analytics event
 * 40. If the network is up, it asks for READ_SMS when that is not granted, then checks the mobile
 * number and email fields in order and shows a toast for the first check that fails. When every
 * check passes, it shows a confirmation dialog titled with the number: Confirm goes to
 * RegistrationConfirmClick and Edit goes to RegistrationEditClick. With no network, the only
 * result is a "No Internet" toast.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.home.commoncustom.MyBounceInterpolator;

class RegistrationButtonClick implements View.OnClickListener {
    // Rolling counters updated along some code paths.
    private static int seed = 0;
    private static int state = 1;
    final Registration_Activity activity;

    RegistrationButtonClick(Registration_Activity registration_Activity) {
        this.activity = registration_Activity;
    }

    @Override
    public void onClick(View view) {
        // A failure while loading or starting the animation is only printed, so analytics and
        // validation still run.
        try {
            Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.bounce);
            double amplitude = 0.2d;
            double frequency = 10.0d;
            animation.setInterpolator(new MyBounceInterpolator(amplitude, frequency));
            this.activity.registrationButton.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Event 40 is logged on every tap before the network check, so taps made offline are
        // counted too.
        RallatorAnalytics.trackAnalytics(this.activity, 40);
        if (this.activity.isNetworkAvailable(this.activity)) {
            AlertDialog.Builder builder;
            // seed is never written in this class, so this always sets state to 15 (0 + 15 = 15,
            // 15 % 128 = 15), and the later update always sets it to 13.
            int i = seed + 15;
            state = i % 128;
            // The request does not block: validation
            // continues while the system prompt is pending, and 123 identifies it in the
            // permission result callback.
            int permissionReadSms = ContextCompat.checkSelfPermission(this.activity.getBaseContext(), "android.permission.READ_SMS");
            if (permissionReadSms != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_SMS"}, 123);
            }
            // The checks run in a fixed order: empty number, then empty email, then length. For
            // example, number "98765" with email "a@b" passes the first two and stops at the
            // length check with the 10-digit toast.
            if (this.activity.userMobileNumber.getText().toString().isEmpty()) {
                Toast.makeText(this.activity.context, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            } else {
                int i1 = seed + 13;
                state = i1 % 128;
                if (this.activity.userEmailAddress.getText().toString().isEmpty()) {
                    Toast.makeText(this.activity.context, "Enter Email Address", Toast.LENGTH_SHORT).show();
                } else if (this.activity.userMobileNumber.getText().toString().length() != 10) {
                    Toast.makeText(this.activity.context, "Enter 10 digit Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    // setCancelable(false) means Back or an outside tap cannot dismiss the dialog;
                    // it closes only through Confirm or Edit.
                    builder = new AlertDialog.Builder(this.activity, R.style.AlertDialogDanger);
                    builder.setTitle(this.activity.userMobileNumber.getText().toString());
                    builder.setMessage("We will send a verification SMS to this number. Please ensure your number is present on this phone").setCancelable(false).setPositiveButton("Confirm", new RegistrationConfirmClick(this)).setNegativeButton("Edit", new RegistrationEditClick(this));
                    builder.create().show();
                }
            }
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
