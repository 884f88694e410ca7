/*
 * Retrofit callback for the call-end request made from the outgoing call card. On failure it saves
 * the call cost, the duration and CallReceiver.ts through the activity's Int_controller, then
 * shows a network toast. On success it sets "firstRiddem" to "1" in preferences, logs analytics
 * event 3, and branches on the reply's error code. Code 2 opens registration and clears the stored
 * preferences, code 0 with a positive amount shows a refund toast, and every other case shows the
 * nothing-to-refund toast.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Context;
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
 * mcrypt before parsing.
 */
class OutgoingCardEndCallCallback implements Callback<String> {
    final Outgoingcallcard_Activity activity;
    final /* synthetic */ MCrypt mcrypt;

    OutgoingCardEndCallCallback(final Outgoingcallcard_Activity activity, final MCrypt mcrypt) {
        try {
            this.activity = activity;
            this.mcrypt = mcrypt;
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    public void failure(final RetrofitError retrofitError) {
        // callmoney is parsed as a decimal, scaled to hundredths and truncated, so "1.237" gives
        // about 123.7 and is stored as "123". A null or non-numeric callmoney throws here, in
        // which case nothing is saved and no toast appears.
        final String valueOf = String.valueOf((long)(Double.parseDouble(this.activity.callmoney) * 100.0));
        this.activity.Int_controller.insertInternetfailed_data(valueOf, this.activity.callduration_sh, "1", CallReceiver.ts);
        Toast.makeText(this.activity.getApplicationContext(), "Network Issues", Toast.LENGTH_SHORT).show();
    }

    public void success(final String s, final Response response) {
        try {
            this.activity.editor.putString("firstRiddem", "1");
            this.activity.editor.apply();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        RallatorAnalytics.trackAnalytics(this.activity, 3);
        try {
            // A failure while decrypting or parsing lands in the outer catch, which only prints
            // the stack trace, so the user sees no toast. The same happens with a null Gson
            // result, because getError then throws.
            final HippoCallEndParacable hippoCallEndParacable = new Gson().fromJson(new String(this.mcrypt.decrypt(s)), HippoCallEndParacable.class);
            // Error 2 returns from inside this block and error 0 falls through to the refund
            // check. Any other nonzero code breaks out to the toast after the block.
            Label_0715: {
                if (hippoCallEndParacable.getError() != 0) {
                    if (hippoCallEndParacable.getError() != 2) {
                        break Label_0715;
                    }
                    try {
                        final Intent intent = new Intent(this.activity, Registration_Activity.class);
                        this.activity.startActivity(intent);
                        // The preferences file is reopened and a new editor is stored on the
                        // activity before clearing. commit writes synchronously, unlike the apply
                        // calls used above.
                        this.activity.sharedPref = this.activity.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
                        this.activity.editor = this.activity.sharedPref.edit();
                        this.activity.editor.clear();
                        this.activity.editor.commit();
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    return;
                }
                try {
                    // The amount arrives in hundredths, so 250 gives 2.5. Zero or less leaves the
                    // try and reaches the nothing-to-refund toast below. An exception while
                    // reading the data returns with no toast.
                    final Double amount = hippoCallEndParacable.getData().getAmount() / 100.0;
                    if (amount > 0.0) {
                        try {
                            Double.valueOf(Double.valueOf(this.activity.walletAmount_sh) + amount);
                            Toast.makeText(this.activity.getApplicationContext(), "Refund has been added to the RallaTor wallet", Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception ex3) {
                            // ignored
                        }
                        return;
                    }
                }
                catch (Exception ex4) {
                    return;
                }
                Toast.makeText(this.activity.getApplicationContext(), "Nothing to refund! Please try again later", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.activity.getApplicationContext(), "Nothing to refund! Please try again later", Toast.LENGTH_SHORT).show();
            return;
        }
        catch (Exception ex5) {
            ex5.printStackTrace();
            return;
        }
    }
}
