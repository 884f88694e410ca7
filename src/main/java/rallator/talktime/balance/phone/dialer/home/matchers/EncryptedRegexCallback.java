/*
 * Receives the server's answer to the encrypted upload of queued unmatched replies and works
 * through the PatternChecker it holds. On success it shows a long toast and deletes every row of
 * regexfailed. On failure it records the error message in the checker's error store, unless that
 * message is already stored.
 */
package rallator.talktime.balance.phone.dialer.home.matchers;

import android.content.Context;
import android.widget.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EncryptedRegexCallback implements Callback<String> {
    final PatternChecker checker;
    final Context ctx;

    EncryptedRegexCallback(PatternChecker checker, Context context) {
        this.checker = checker;
        this.ctx = context;
    }

    @Override
    public void success(String regexFailedParacable, Response response) {
        Toast.makeText(ctx, "Regex update failed", Toast.LENGTH_LONG).show();
        checker.database.delete("regexfailed", null, null);
    }

    @Override
    public void failure(RetrofitError error) {

        try {
            if (checker.indbcon.checkexist(error.getMessage()) == 0 && error.getMessage() != null) {
                checker.indbcon.inserterror(error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
