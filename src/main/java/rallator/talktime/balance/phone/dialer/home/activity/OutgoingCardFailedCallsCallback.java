/*
 * Retrofit callback for the request that reports stored failed calls. On success it decrypts and
 * parses the reply with Gson, and an error code of 0 deletes every row of the activity's
 * "internetfailed" table. On failure it records the Retrofit error message through indbcon, but
 * only when checkexist returns 0 for that message.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegistrationParacable;

class OutgoingCardFailedCallsCallback implements Callback<String> {
    final Outgoingcallcard_Activity activity;
    final /* synthetic */ MCrypt mcrypt;

    OutgoingCardFailedCallsCallback(final Outgoingcallcard_Activity activity, final MCrypt mcrypt) {
        try {
            this.activity = activity;
        }
        catch (Exception ex) {
            throw ex;
        }
        try {
            this.mcrypt = mcrypt;
        }
        catch (Exception ex2) {
            throw ex2;
        }
    }

    public void failure(final RetrofitError retrofitError) {
        try {
            // checkexist is called before the null test, so a null message still reaches
            // checkexist; only the insert is skipped for null.
            if (this.activity.indbcon.checkexist(retrofitError.getMessage()) == 0) {
                if (retrofitError.getMessage() != null) {
                    this.activity.indbcon.inserterror(retrofitError.getMessage());
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void success(final String s, final Response response) {
        try {
            if (new Gson().fromJson(new String(this.mcrypt.decrypt(s)), HippoRegistrationParacable.class).getError() == 0) {
                // A null where clause with null arguments removes all rows. Any nonzero error
                // code, or a failure while decrypting or parsing, leaves the rows in place.
                this.activity.database.delete("internetfailed", null, null);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
