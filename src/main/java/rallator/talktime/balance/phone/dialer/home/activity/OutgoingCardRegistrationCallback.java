/*
 * A Retrofit callback for a registration request. On success it decrypts the response with the
 * activity's mcrypt, parses the JSON into HippoRegistrationParacable and branches on its error
 * code. Code 0 reloads "firstscreen" from preferences, code 2 clears and commits the stored
 * preferences, and any other code does nothing. Any exception on the success path is swallowed. On
 * failure it may record the error message through indbcon, then always attempts a "Network Issues"
 * toast.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.widget.Toast;

import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegistrationParacable;

class OutgoingCardRegistrationCallback implements Callback<String> {
    private static int seed = 0;
    private static int state = 1;
    final Outgoingcallcard_Activity activity;

    OutgoingCardRegistrationCallback(Outgoingcallcard_Activity outgoingcallcard_Activity) {
        try {
            this.activity = outgoingcallcard_Activity;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void success(String token, Response response) {
        try {
            String decriptedString = new String(this.activity.mcrypt.decrypt(token));
            HippoRegistrationParacable userinfo = new Gson().fromJson(decriptedString, HippoRegistrationParacable.class);
            // A null error field makes intValue() throw, and the empty catch below swallows it,
            // leaving the preferences unchanged.
            switch (userinfo.getError().intValue() == 0 ? 0 : 1) {
                case 1:
                    // Error code 2 wipes the stored preferences
                    switch (userinfo.getError().intValue() == 2 ? 0 : 1) {
                        case 0:
                            int i = seed + 123;
                            state = i % 128;
                            try {
                                // commit() writes the removal synchronously. Any exception here,
                                // such as an unset editor, is caught and the method simply
                                // returns.
                                this.activity.editor.clear();
                                this.activity.editor.commit();
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        default:
                            return;
                    }
                default:
                    this.activity.firstscreen = this.activity.sharedPref.getString("firstscreen", String.valueOf(0));
                    return;
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        try {
            int number = 4;
            // A result of 0 from checkexist leads toward inserting the message. Any other result
            // skips the database write.
            switch (this.activity.indbcon.checkexist(retrofitError.getMessage()) == 0 ? (byte) 1 : (byte) 0) {
                case (byte) 0:
                    break;
                default:
                    // For a null message, number stays 4, and 4 ^ 4 is 0, which skips the insert.
                    // A non-null message makes it 75, and 75 ^ 4 = 79, which takes the insert
                    // branch.
                    if (retrofitError.getMessage() != null) {
                        number = 75;
                    }
                    switch (number ^ 4) {
                        case (byte) 0:
                            break;
                        default:
                            int i = seed + 45;
                            state = i % 128;
                            try {
                                // Insert failures are only logged, so the toast below still shows.
                                this.activity.indbcon.inserterror(retrofitError.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The toast runs after the database block whatever it did.
        try {
            Toast.makeText(this.activity.getApplicationContext(), " Network Issues", Toast.LENGTH_SHORT).show();
        } catch (Exception e3) {
            throw e3;
        }
    }
}
