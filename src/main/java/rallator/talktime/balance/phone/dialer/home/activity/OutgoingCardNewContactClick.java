/*
 * Click handler that finishes the card, reads the last dialled number, and passes it with the
 * application context to Constants.addNumberToContact. The number is read after finish(), which
 * does not stop this method from running.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

class OutgoingCardNewContactClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardNewContactClick(final Outgoingcallcard_Activity activity) {
            this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.finish();
        this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
        Constants.addNumberToContact(this.activity.mobileNumber, this.activity.getApplicationContext());
    }
}
