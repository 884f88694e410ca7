package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.R;

/**
 * Invite screen of the drawer: shows the invite text the server sent with the profile (CHSP
 * sharetext), or the drawer's own share text, and shares it like the drawer's share entry.
 */
public class InvitesFriends extends AppCompatActivity {
    String shareBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invites_friends);
        shareBody = getSharedPreferences("CallHippoSharedPreference", MODE_PRIVATE).getString("sharetext", String.valueOf(0));
        if (shareBody.equals("0") || shareBody.trim().length() == 0 || shareBody.equals("null")) {
            shareBody = "Hey, I found this great calling app with amazing features \nTry it here free: https://share.example/app";
        }
        ((TextView) findViewById(R.id.inviteText)).setText(shareBody);
        findViewById(R.id.inviteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Invite using"));
            }
        });
    }
}
