/*
 * Receives the server's answer to the plain upload of queued unmatched replies, working through
 * the PatternChecker it holds. Success deletes every row of regexfailed. Failure leaves the rows
 * queued and stores a non-null error message in the error store when checkexist reports it absent.
 */
package rallator.talktime.balance.phone.dialer.home.matchers;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegexFailedParacable;

class RegexFailedCallback implements Callback<HippoRegexFailedParacable> {
    final PatternChecker checker;

    RegexFailedCallback(PatternChecker checker) {
        this.checker = checker;
    }

    @Override
    public void success(HippoRegexFailedParacable regexFailedParacable, Response response) {
        checker.database.delete("regexfailed", null, null);
    }

    @Override
    public void failure(RetrofitError error) {

        try {
            if (checker.indbcon.checkexist(error.getMessage()) == 0) {
                if (error.getMessage() != null) {
                    checker.indbcon.inserterror(error.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
