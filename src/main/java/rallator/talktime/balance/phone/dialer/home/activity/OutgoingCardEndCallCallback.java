package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.balancelookup.receivers.CallReceiver;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoCallEndParacable;

/**
 * Reply handler for the call-end request. The body arrives encrypted and is decrypted with
 * val$mcrypt before parsing.
 */
class Outgoingcallcard_Activity$22 implements Callback<String> {
    final Outgoingcallcard_Activity this$0;
    final /* synthetic */ MCrypt val$mcrypt;

    Outgoingcallcard_Activity$22(final Outgoingcallcard_Activity this$0, final MCrypt val$mcrypt) {
        try {
            this.this$0 = this$0;
            this.val$mcrypt = val$mcrypt;
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * On failure, the call's cost and duration are stored locally together with CallReceiver.ts.
     */
    public void failure(final RetrofitError retrofitError) {
        // Cost is kept in hundredths and truncated: "1.25" gives "125", "0.019" gives "1". A null
        // or non-numeric callmoney throws here before anything is stored.
        final String valueOf = String.valueOf((long)(Double.parseDouble(this.this$0.callmoney) * 100.0));
        this.this$0.Int_controller.insertInternetfailed_data(valueOf, this.this$0.callduration_sh, "1", CallReceiver.ts);
        Toast.makeText(this.this$0.getApplicationContext(), "Network Issues", 0).show();
    }

    public void success(final String s, final Response response) {
        try {
            // Set before the reply is decrypted, so it is "1" even when parsing fails.
            this.this$0.editor.putString("firstRiddem", "1");
            this.this$0.editor.apply();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        RallatorAnalytics.trackAnalytics(this.this$0, 3);
        try {
            final HippoCallEndParacable hippoCallEndParacable = new Gson().fromJson(new String(this.val$mcrypt.decrypt(s)), HippoCallEndParacable.class);
            Label_0715: {
                // Error 0 checks for a refund, error 2 resets the app to registration, and any
                // other code shows "Nothing to refund".
                if (hippoCallEndParacable.getError() != 0) {
                    if (hippoCallEndParacable.getError() != 2) {
                        break Label_0715;
                    }
                    try {
                        final Intent intent = new Intent(this.this$0, Registration_Activity.class);
                        this.this$0.startActivity(intent);
                        // Re-opens the preferences and clears them all with commit(), which writes
                        // synchronously. The editor field now points at the cleared file.
                        this.this$0.sharedPref = this.this$0.getSharedPreferences("CallHippoSharedPreference", 0);
                        this.this$0.editor = this.this$0.sharedPref.edit();
                        this.this$0.editor.clear();
                        this.this$0.editor.commit();
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    return;
                }
                try {
                    // The amount arrives in hundredths: 250 gives 2.5.
                    final Double amount = hippoCallEndParacable.getData().getAmount() / 100.0;
                    if (amount > 0.0) {
                        try {
                            Double.valueOf(Double.valueOf(this.this$0.walletAmount_sh) + amount);
                            Toast.makeText(this.this$0.getApplicationContext(), "Refund has been added to the RallaTor wallet", 0).show();
                        }
                        catch (Exception ex3) {
                            // ignored
                        }
                        return;
                    }
                }
                catch (Exception ex4) {
                    // A missing data object or any other failure here returns with no toast.
                    return;
                }
                // Reached when the amount is zero or negative.
                Toast.makeText(this.this$0.getApplicationContext(), "Nothing to refund! Please try again later", 0).show();
                return;
            }
            Toast.makeText(this.this$0.getApplicationContext(), "Nothing to refund! Please try again later", 0).show();
            return;
        }
        catch (Exception ex5) {
            // A decrypt or JSON failure is only logged, and no toast is shown.
            ex5.printStackTrace();
            return;
        }
    }
}
