/*
 * Syncs USSD message patterns from the server. It opens the local database and sends the stored
 * SIM operator ids, the pack types and the last sync time as an encrypted hex string. On a reply
 * with error 0, it decrypts the JSON and writes each row into the MessagePattern table, and only
 * after all rows are written does it save the new sync time. Whatever the outcome, the receiver
 * arms itself to run again in seven days.
 */
package rallator.talktime.balance.phone.dialer.home.broadcastreceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoUssdCodeParacable;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoUssdcodeDataParacable;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.CALL_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.Home_DatabaseHandler;

public class missingDatabaseBroad extends BroadcastReceiver {

    /**
     * Opened in onReceive and used again when the network callback runs later, so it has to stay
     * open until then.
     */
    private SQLiteDatabase database;
    private Home_DatabaseHandler handler;

    CALL_Controller dbcon;
    private SharedPreferences sharedPref = null;
    private SharedPreferences.Editor editor;
    String secondOperatorId,firstOperatorId,singleOperatorId;

    ArrayList<String> arrayOperaterId=new ArrayList<>();
    ArrayList<HippoUssdcodeDataParacable> arrayList = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPref = context.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        handler = new Home_DatabaseHandler(context);
        database = handler.getWritableDatabase();
        dbcon = new CALL_Controller(context);
        dbcon.open();

        // Fetch USSD regex entries missing since the last sync
        getCallRegexFunctionEncryt(context);

    }

    private void getCallRegexFunctionEncryt(final Context context) {
        secondOperatorId = sharedPref.getString("simoperatoridsecond",String.valueOf(0));
        firstOperatorId = sharedPref.getString("simoperatoridfirst",String.valueOf(0));
        singleOperatorId = sharedPref.getString("simoperatoridsingle",String.valueOf(0));
        arrayOperaterId.add(secondOperatorId);
        arrayOperaterId.add(firstOperatorId);
        arrayOperaterId.add(singleOperatorId);
        // Filled in the order second, first, single, which gives a string like "[405, 404, 0]"
        // with "0" for any id not saved. It is sent as this text, not as a JSON array.
        String operaterId=arrayOperaterId.toString();

        JSONObject jsonChar = new JSONObject();
        try
        {
            jsonChar.put("operatorId",operaterId);
            jsonChar.put("packTypes", "CALL,BMAIN");
            // The preference holds epoch milliseconds as text. The default "0" formats as the
            // start of the epoch in the device's time zone, which is "1970-01-01 00:00:00" under
            // UTC.
            jsonChar.put("lastSyncTime", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(sharedPref.getString("lastSynTime","0")))))); // Date format is "yyyy-MM-dd HH:mm:ss"

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        final MCrypt mcrypt = new MCrypt();
        String encrypted= null;
        try {
            // Trailing whitespace is stripped before encryption, and the ciphertext is sent as a
            // hex string.
            encrypted = MCrypt.byteArrayToHexString(mcrypt.encrypt(jsonChar.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Taken at the request, stored only once the patterns are stored, so a failed sync asks
        // again from the same time.
        final String syncTime = String.valueOf(System.currentTimeMillis());
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
        // The call is asynchronous: onReceive returns first, and success or failure runs once the
        // reply arrives.
        adapter.create(HttpApi.class).updateDatabaseMissingRegexEncrypt(encrypted.toString().trim(), new Callback<String>() {
            @Override
            public void success(String data, Response response) {
                try {
                    String decrypted = new String(mcrypt.decrypt(data));
                    HippoUssdCodeParacable postMsg = new Gson().fromJson(decrypted, HippoUssdCodeParacable.class);
                    // A non-zero error leaves the table and the sync time unchanged and only shows
                    // the server's message.
                    if (postMsg.getError() == 0) {
                        arrayList.addAll(postMsg.getData());
                        // As in SynService: a pattern id not yet stored is inserted, a known one
                        // is overwritten with the server's values.
                        for (HippoUssdcodeDataParacable row : arrayList) {
                            // Looks up each row by id, and closes the cursor before moving to the
                            // next row.
                            Cursor cursor = database.rawQuery("SELECT * FROM MessagePattern Where id=?", new String[]{"" + row.getId()});
                            if (cursor.getCount() == 0) {
                                dbcon.insertCallReg("" + row.getId(), "" + row.getRegexp(), "" + row.getResultGroup(),
                                        "" + row.getPackType(), "" + row.getOperatorId(), "" + row.getOperatorName());
                            } else {
                                dbcon.updateMissingRegex("" + row.getId(), "" + row.getRegexp(), "" + row.getResultGroup(),
                                        "" + row.getPackType(), "" + row.getOperatorId(), "" + row.getOperatorName());
                            }
                            cursor.close();
                        }
                        editor.putString("lastSynTime", syncTime);
                        // apply() writes to disk in the background. An exception earlier in this
                        // block skips this line.
                        editor.apply();
                        Toast.makeText(context,""+postMsg.getMsg(),Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context,""+postMsg.getMsg(),Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(context,"Network Issues",Toast.LENGTH_SHORT).show();
            }
        });

        // Set as soon as the request is sent, not when it finishes. It shares its request code
        // with the alarm in AccessibilityCheck, but the two don't clash because their intents name
        // different classes.
        Intent alarmIntent = new Intent(context, missingDatabaseBroad.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 234324243, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires seven days from now, computed as INTERVAL_DAY * 7, and replaces any earlier
        // pending alarm for this intent.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 7, pendingIntent);

    }

}
