/*
 * Keeps the local MessagePattern table in step with patterns held on the server and schedules
 * itself to run again. onHandleIntent opens the pattern database and its controller, then
 * getCallRegexFunctionEncryt sends the three stored SIM operator ids, the pack types and the last
 * sync time in an encrypted request. The asynchronous response inserts rows with new ids, updates
 * rows whose ids exist and then stores the sync time taken before the request. After the request
 * is sent, an alarm is set to start the service again about two minutes later.
 */
package rallator.talktime.balance.phone.dialer.home.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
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

public class SynService extends IntentService {
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    public SynService() {
        super("SynService");
        sharedPref = null;
    }

    /**
     * handler and database serve the existence query in the response callback, while dbcon
     * performs the inserts and updates.
     */
    private Home_DatabaseHandler handler;
    private SQLiteDatabase database;
    ArrayList<String> arrayOperaterId = new ArrayList<>();
    String secondOperatorId;
    String firstOperatorId;
    String singleOperatorId;
    ArrayList<HippoUssdcodeDataParacable> arrayList = new ArrayList<>();

    CALL_Controller dbcon;

    @Override
    protected void onHandleIntent(Intent intent) {

        sharedPref = getSharedPreferences("CallHippoSharedPreference",

                Context.MODE_PRIVATE);

        editor = sharedPref.edit();

        handler = new Home_DatabaseHandler(getApplicationContext());
        database = handler.getWritableDatabase();

        dbcon = new CALL_Controller(SynService.this);
        dbcon.open();

        getCallRegexFunctionEncryt();
    }

    private void getCallRegexFunctionEncryt() {

        // Each id falls back to "0" when none is stored.
        secondOperatorId = sharedPref.getString("simoperatoridsecond", String.valueOf(0));
        firstOperatorId = sharedPref.getString("simoperatoridfirst", String.valueOf(0));
        singleOperatorId = sharedPref.getString("simoperatoridsingle", String.valueOf(0));

        arrayOperaterId.add(secondOperatorId);
        arrayOperaterId.add(firstOperatorId);
        arrayOperaterId.add(singleOperatorId);

        // ArrayList.toString gives bracketed text, so ids "404", "405", "0" become "[404, 405,
        // 0]", sent as one string, not a JSON array.
        String json = arrayOperaterId.toString();

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("operatorId", json);
            jsonObject.put("packTypes", "CALL,BMAIN");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // "lastSynTime" holds epoch milliseconds as a string. It is formatted in the device's
            // default time zone. Before the first sync it is unset, and every pattern is asked for.
            Date resultdate = new Date(Long.valueOf(sharedPref.getString("lastSynTime", "0")));
            // Only JSONException is caught here; a non-numeric "lastSynTime" makes Long.valueOf
            // throw out of this method.
            jsonObject.put("lastSyncTime", sdf.format(resultdate));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MCrypt mcrypt = new MCrypt();

        String encryptText = null;
        try {
            byte[] encryptedValue = mcrypt.encrypt(jsonObject.toString().replaceAll("\\s+$", ""));
            // If encryption throws, encryptText stays null and the toString call on the request
            // line throws, so no request is sent and no alarm is set.
            encryptText = MCrypt.byteArrayToHexString(encryptedValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.port_url)
                .build();
        HttpApi api = restAdapter.create(HttpApi.class);

        // The request is asynchronous, so the lines after this call run before any response
        // arrives. The sync time is taken now and stored only once the patterns are stored.
        final String syncTime = String.valueOf(System.currentTimeMillis());
        api.updateDatabaseMissingRegexEncrypt(encryptText.toString().trim(), new Callback<String>() {

            @Override
            public void success(String responce, Response response) {
                try {
                    String decrypted = new String(mcrypt.decrypt(responce));
                    HippoUssdCodeParacable mResponce = new Gson().fromJson(decrypted, HippoUssdCodeParacable.class);
                    if (mResponce.getError() == 0) {

                        arrayList.addAll(mResponce.getData());

                        for (int i = 0; i < arrayList.size(); i++) {
                            String query = "SELECT * FROM MessagePattern Where id=?";
                            // Fields are joined to "" before use, so a null field is stored as the
                            // text "null"; a zero count means the id is new and gets inserted,
                            // otherwise the row is updated.
                            Cursor cursor = database.rawQuery(query, new String[]{"" + mResponce.getData().get(i).getId()});
                            if (cursor.getCount() == 0) {
                                dbcon.insertCallReg("" + mResponce.getData().get(i).getId(),
                                        "" + mResponce.getData().get(i).getRegexp(),
                                        "" + mResponce.getData().get(i).getResultGroup(),
                                        "" + mResponce.getData().get(i).getPackType(),
                                        "" + mResponce.getData().get(i).getOperatorId(),
                                        "" + mResponce.getData().get(i).getOperatorName());
                            } else {
                                dbcon.updateMissingRegex("" + mResponce.getData().get(i).getId(),
                                        "" + mResponce.getData().get(i).getRegexp(),
                                        "" + mResponce.getData().get(i).getResultGroup(),
                                        "" + mResponce.getData().get(i).getPackType(),
                                        "" + mResponce.getData().get(i).getOperatorId(),
                                        "" + mResponce.getData().get(i).getOperatorName());

                            }
                        }
                        // Written only after every row is handled, so an exception partway skips
                        // it and the next run asks again from the previous time.
                        editor.putString("lastSynTime", syncTime);
                        editor.apply();
                        Toast.makeText(getApplicationContext(), "" + mResponce.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "" + mResponce.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request leaves "lastSynTime" unchanged, so the next run repeats the
                // same range.
                Toast.makeText(getApplicationContext(),"Network Issues",Toast.LENGTH_SHORT).show();
            }
        });
        Intent alarmReceiver = new Intent(getApplicationContext(), SynService.class);
        // Request code 234324243 with the same intent identifies this PendingIntent, so setting it
        // again replaces the pending alarm rather than adding one.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 234324243, alarmReceiver, 0);
        AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // in 2 minutes
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2 * 60 * 1000, pendingIntent);

    }




}
