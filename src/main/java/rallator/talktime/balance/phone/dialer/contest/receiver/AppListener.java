/*
 * Reports a campaign app install back to the server. Each broadcast reloads the saved package
 * name, click id and auth token from the "CallHippoSharedPreference" store into fields. When the
 * broadcast's package matches the saved one, reportappsinstall builds a JSON body from those
 * fields, encrypts it with MCrypt, hex-encodes it and posts it through HttpApi.contestappreport.
 * The fields must be filled by onReceive before reportappsinstall reads them.
 */
package rallator.talktime.balance.phone.dialer.contest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;

public class AppListener extends BroadcastReceiver {
    private SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    String packagename, clickid, authtoken;

    public AppListener() {
        sharedPref = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPref = context.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // Each missing key falls back to the string "0", so with nothing saved the package
        // comparison is made against "0".
        packagename = sharedPref.getString("confirminstallpackage", String.valueOf(0));
        clickid = sharedPref.getString("clickid", String.valueOf(0));
        authtoken = sharedPref.getString("auth_token_sh", String.valueOf(0));
        // The intent data is a "package:" URI; stripping the scheme leaves the bare name, e.g.
        // "package:com.example.app" becomes "com.example.app".
        String receiveDataPackageName = intent.getDataString().replace("package:", "");
        // the app of the campaign last tapped is installed: report its click
        if (receiveDataPackageName.equals(packagename)) {
            reportappsinstall();
        }
    }


    /**
     * Uses the clickid and authtoken fields set by onReceive; flagId is always sent as "0".
     */
    private void reportappsinstall(){
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("clickId", clickid);
            userObj.put("token",authtoken);
            userObj.put("flagId","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MCrypt mcrypt=new MCrypt();
        String result = null;
        try {
            // The regex trims only trailing whitespace from the JSON text before encryption.
            byte[] encrypted_data = mcrypt.encrypt(userObj.toString().replaceAll("\\s+$", ""));
            // The encrypted bytes are sent as a hex string.
            result = MCrypt.byteArrayToHexString(encrypted_data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalData=result;
        // A new Retrofit adapter is built per report, pointed at Constants.port_url.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
        HttpApi http = restAdapter.create(HttpApi.class);
        http.contestappreport(finalData.toString().trim(), new Callback<String>() {
            @Override
            public void success(String o, Response response) {
                try {
                    JSONObject testarray = new JSONObject(o.toString());
                    String chekendata = testarray.getString("flag");

                } catch (Exception e) {

                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

}
