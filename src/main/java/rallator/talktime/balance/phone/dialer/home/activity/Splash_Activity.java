package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import rallator.talktime.balance.phone.dialer.R;

/**
 * Shown once the tutorial (or the auto-start prompt) is done for a user who has not registered;
 * it hands over to registration.
 */
public class Splash_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash_Activity.this, Registration_Activity.class));
                finish();
            }
        });
    }
}
