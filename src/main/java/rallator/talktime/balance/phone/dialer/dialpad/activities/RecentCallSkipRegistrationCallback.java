package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegistrationParacable;

 class RecentCallSkipRegistrationCallback implements Callback<String> {
    final RecentCallDetailsActivity activity;

    RecentCallSkipRegistrationCallback(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String encryptedData, Response response) {
        HippoRegistrationParacable parcableObject;
        String decryptedResponseRegistration = null;
        try {
            decryptedResponseRegistration = new String(this.activity.mcrypt.decrypt(encryptedData));
            parcableObject = new Gson().fromJson(decryptedResponseRegistration, HippoRegistrationParacable.class);

            if (parcableObject.getError().intValue() == 0) {

                Log.e("test skip", "--" + decryptedResponseRegistration);


            } else if ((parcableObject.getError().intValue() == 2 ? (char) 56 : '\u000e') == '8') {
                this.activity.editor.clear();
                this.activity.editor.commit();
            } else {
                Toast.makeText(this.activity, "" + parcableObject.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Malformed or undecryptable responses are ignored.
        }
    }

    @Override
    public void failure(RetrofitError arg0) {
        Toast.makeText(this.activity.getApplicationContext(), " Network Issues", Toast.LENGTH_SHORT).show();
    }
}
