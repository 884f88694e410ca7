/*
 * Click handler that starts DialerHomeActivity with the card activity as context. It does not
 * finish the card, and it sets no flags on the intent.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;

class OutgoingCardDialerHomeClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardDialerHomeClick(final Outgoingcallcard_Activity activity) {
            this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity, DialerHomeActivity.class));
    }
}
