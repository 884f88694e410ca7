/*
 * Retrofit callback for a registration request whose reply is an encrypted string. success
 * decrypts it with the activity's mcrypt, parses the JSON into HippoRegistrationParacable, and
 * branches on the error code. Code 0 stores flag 2 and opens DialerHomeActivity. Code 2 wipes the
 * stored preferences. Any other code shows the server's message. failure stores each distinct
 * error message once through indbcon and shows a network toast.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegistrationParacable;

class RegistrationGuestCallback implements Callback<String> {
    // Rolling counters updated along some code paths.
    private static int seed = 0;
    private static int state = 1;
    final Registration_Activity activity;

    RegistrationGuestCallback(Registration_Activity registration_Activity) {
        this.activity = registration_Activity;
    }

    @Override
    public void success(String result, Response response) {
        try {
            // If decryption, parsing or reading the error code throws, the method returns with no
            // toast and no preference change.
            String decryptedrequest = new String(this.activity.mcrypt.decrypt(result));
            HippoRegistrationParacable hipporeregister = new Gson().fromJson(decryptedrequest, HippoRegistrationParacable.class);
            if (hipporeregister.getError().intValue() == 0) {
                Registration_Activity.getEditor(this.activity).putInt("flag", 2);
                Registration_Activity.getEditor(this.activity).apply();
                // firstscreen is read with "0" as the default when the key is absent; here it is
                // only stored on the activity.
                this.activity.firstscreen = this.activity.sharedPref.getString("firstscreen", String.valueOf(0));
                Intent it = new Intent(this.activity, DialerHomeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task, so Back from the home screen
                // cannot return to registration.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(it);
                return;
            }
            if (hipporeregister.getError().intValue() != 2) {
                // Prefixing "" turns a null message into the text "null" instead of throwing.
                Toast.makeText(this.activity, "" + hipporeregister.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Error code 2: clear the stored preferences.
        int i = seed + 55;
        state = i % 128;
        try {
            // commit writes synchronously, unlike the apply used on the success path, so the wipe
            // is on disk before the callback ends.
            Registration_Activity.getEditor(this.activity).clear();
            Registration_Activity.getEditor(this.activity).commit();
        } catch (Exception e) {
        }
    }

    @Override
    public void failure(RetrofitError error) {
        try {
            // checkexist receives the message before the null test; the null test only keeps a
            // null message out of inserterror.
            if (this.activity.indbcon.checkexist(error.getMessage()) == 0 && error.getMessage() != null) {
                int i = state + 1;
                seed = i % 128;
                this.activity.indbcon.inserterror(error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toast appears whether or not the message was logged.
        Toast.makeText(this.activity.getApplicationContext(), " Network Issues", Toast.LENGTH_SHORT).show();
    }
}
