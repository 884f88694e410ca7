package rallator.talktime.balance.phone.dialer.contest.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.R;

/**
 * Shows the contest rules that NavigationActivity stored from the server's contest reply
 * ("contestrules"); "0" when none came yet, like the other contest texts.
 */
public class ContestRulesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.contestrules_activity);
        ((TextView) findViewById(R.id.contestRulesText)).setText(
                getSharedPreferences("CallHippoSharedPreference", MODE_PRIVATE).getString("contestrules", String.valueOf(0)));
    }
}
