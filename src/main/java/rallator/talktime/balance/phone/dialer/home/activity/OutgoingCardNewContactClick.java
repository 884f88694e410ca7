package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

class Outgoingcallcard_Activity$21 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$21(final Outgoingcallcard_Activity this$0) {
            this.this$0 = this$0;
    }

    public void onClick(final View view) {
        // finish() is called first, but the contact step still runs. This
        // Constants.addNumberToContact takes the number before the context.
        this.this$0.finish();
        this.this$0.mobileNumber = this.this$0.sharedPref.getString("mobilenumber", String.valueOf(0));
        Constants.addNumberToContact(this.this$0.mobileNumber, this.this$0.getApplicationContext());
    }
}
