/*
 * Checks the device's installed apps against a list of blocked package names fetched from the
 * server, and reports the device when one is found. onHandleIntent reads the stored auth token,
 * opens the error database and gathers every installed package name, then getblockedlistEcrypt
 * sends an encrypted request. The asynchronous response is decrypted, parsed and compared name by
 * name with the installed list; on the first match sendReport sends a second encrypted request.
 * Network failures from either request are written to the error database, skipping messages it
 * already holds.
 */
package rallator.talktime.balance.phone.dialer.home.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoBlockedPackagesParacable;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoDataPackageslist;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;

public class BlockPackageService extends IntentService {
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    String auth_token_sh;
    ERROR_Controller indbcon;
    /**
     * Installed package names, filled in onHandleIntent before the request is sent and read later
     * by the response callback.
     */
    ArrayList<String> systemblockedarrayList = new ArrayList<>();
    /**
     * Blocked entries returned by the server; their getName values are compared with installed
     * package names.
     */
    ArrayList<HippoDataPackageslist> serverarrayList = new ArrayList<>();

    public BlockPackageService() {
        super("BlockPackageService");
        sharedPref = null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        // The file name must match the one the rest of the app writes
        // "auth_token_sh" into.
        sharedPref = getSharedPreferences("CallHippoSharedPreference",

                Context.MODE_PRIVATE);

        editor = sharedPref.edit();

        // Falls back to the string "0" when no token is stored; only sendReport sends this value.
        auth_token_sh = sharedPref.getString("auth_token_sh", String.valueOf(0));

        indbcon = new ERROR_Controller(BlockPackageService.this);

        // The controller must be open before the failure callbacks call checkexist or inserterror
        // on it.
        indbcon.open();
        List<ApplicationInfo> packages =
                getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            systemblockedarrayList.add(packageInfo.packageName);

        }
        // Exceptions from building or sending the request are printed, not rethrown, so the
        // service still finishes normally.
        try {
            getblockedlistEcrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getblockedlistEcrypt() {

        JSONObject jsonObject = new JSONObject();
        try {
            // This request carries the literal "token" string, not the stored auth token.
            jsonObject.put("token", "token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MCrypt mcrypt = new MCrypt();

        String encryptText = null;
        try {
            // Trailing whitespace is stripped before encryption, and the bytes are sent as hex
            // text; if encryption throws, encryptText stays null and is still passed to the
            // request.
            byte[] encryptedValue = mcrypt.encrypt(jsonObject.toString().replaceAll("\\s+$", ""));
            encryptText = MCrypt.byteArrayToHexString(encryptedValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.port_url)
                .build();
        HttpApi api = restAdapter.create(HttpApi.class);

        // The call returns at once, so onHandleIntent can finish before success or failure runs.
        api.getblockedpackageslistEncrypt(encryptText, new Callback<String>() {
            @Override
            public void success(String responce, Response response) {
                try {
                    // The body is encrypted text; it is decrypted and then parsed by Gson into the
                    // response type.
                    String decrypted = new String(mcrypt.decrypt(responce));
                    HippoBlockedPackagesParacable mResponce = new Gson().fromJson(decrypted, HippoBlockedPackagesParacable.class);

                    // Comparison runs only for error 0 with a non-empty list; with a nonzero error
                    // and a non-empty list neither branch runs and "blockcheck" is left unchanged.
                    if (mResponce.getError() == 0 && mResponce.getData().size() != 0) {
                        serverarrayList.addAll(mResponce.getData());

                        if (serverarrayList.size() != 0) {
                            // Exact, case-sensitive name match: with server names [a, b] and
                            // installed names [x, b], the first three pairs miss and pair (b, b)
                            // matches, so the report is sent.
                            for (int i = 0; i < serverarrayList.size(); i++) {
                                for (int j = 0; j < systemblockedarrayList.size(); j++) {
                                    if (serverarrayList.get(i).getName().equals(systemblockedarrayList.get(j))) {
                                        try {
                                            // The report is sent before the flag is written, so if
                                            // sendReport throws, "blockcheck" is not set; the
                                            // return ends the whole callback either way.
                                            sendReport();
                                            editor.putInt("blockcheck", 1);
                                            editor.apply();
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            return;
                                        }

                                    } else {
                                        try {
                                            // Each miss also writes 1, so after any comparison the
                                            // flag is 1 whether or not a match was found.
                                            editor.putInt("blockcheck", 1);
                                            editor.apply();
                                            continue;
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }
                                }

                            }
                        }
                    } else if (mResponce.getData().size() == 0) {
                        // nothing to compare against: mark the check as done
                        editor.putInt("blockcheck", 1);
                        editor.apply();
                    }


                } catch (Exception e) {
                    // A decrypt or parse failure also marks the check as done.
                    editor.putInt("blockcheck", 1);
                    editor.apply();
                    e.printStackTrace();

                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // checkexist is given the message before the null test; a message is stored
                    // only when checkexist returns 0 and the message is non-null.
                    if (indbcon.checkexist(error.getMessage()) == 0) {
                        if (error.getMessage() != null) {
                            indbcon.inserterror(error.getMessage());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Repeats the encrypt-and-send sequence with the stored token and statusFlagged 2; a
     * successful reply is ignored and a failure is logged like the blocked-list request.
     */
    private void sendReport() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", auth_token_sh);
            jsonObject.put("statusFlagged", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MCrypt mcrypt = new MCrypt();

        String encryptText = null;
        try {
            byte[] encryptedValue = mcrypt.encrypt(jsonObject.toString().replaceAll("\\s+$", ""));
            encryptText = MCrypt.byteArrayToHexString(encryptedValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.port_url)
                .build();
        HttpApi api = restAdapter.create(HttpApi.class);

        api.getReportBlocked(encryptText, new Callback<String>() {
            @Override
            public void success(String responce, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    if (indbcon.checkexist(error.getMessage()) == 0) {
                        if (error.getMessage() != null) {
                            indbcon.inserterror(error.getMessage());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
