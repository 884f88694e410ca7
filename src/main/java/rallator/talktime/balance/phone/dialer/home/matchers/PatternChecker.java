/*
 * Turns an operator reply text into balance data by matching it against regex patterns stored per
 * operator id and pack type, newest and most used first. The first full match is read through a
 * "|"-separated group key. The main balance goes to shared preferences and to whichever dialer and
 * popup balance views exist, and the call cost is saved too. A reply that no pattern matches is
 * queued in the regexfailed table. When a network is up, every queued row is sent as one JSON
 * array, and RegexFailedCallback empties the table once the server accepts it. All of this runs
 * from the constructor.
 */
package rallator.talktime.balance.phone.dialer.home.matchers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.balancelookup.receivers.CallReceiver;
import rallator.talktime.balance.phone.dialer.dialpad.activities.BalancePopup_Activity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;
import rallator.talktime.balance.phone.dialer.home.broadcastreceiver.missingDatabaseBroad;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegistrationParacable;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.CALL_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.Home_DatabaseHandler;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.REGEXFAILED_Controller;

public class PatternChecker {
    // SQLite database handler
    SQLiteDatabase database;
    /**
     * Supplies the writable database used for the pattern query, which both upload callbacks also
     * use to clear the regexfailed table.
     */
    private Home_DatabaseHandler handler;
    DecimalFormat df;
    /**
     * Supplies patternGroupNew, the group key stored for a given regex text.
     */
    CALL_Controller dbcon;
    /**
     * Queue of unmatched replies, written by insertRegexFailed and read back by
     * readRegexfailedData for upload.
     */
    REGEXFAILED_Controller regexdbcon;
    /**
     * Error store shared with the upload callbacks, which add a failure message only when
     * checkexist returns 0 for it.
     */
    ERROR_Controller indbcon;
    /**
     * regex_data holds the JSON array built by pre_regexcalsfailed and sent by updateregexfailed,
     * so the build must run first; status is the code stored with an unmatched reply.
     */
    String status,regex_data,operatorName;
    private SharedPreferences sharedPref = null;
    private SharedPreferences.Editor editor;
    /**
     * Snapshot of preferences taken in the constructor; each defaults to the string "0" when its
     * key is absent, so the slot checks compare against "2" without null checks.
     */
    String auth_token_sh,slot1,slot2,callduration, callinit;

    /**
     * The third argument is passed on as the operator id for the pattern query; the operatorName
     * field is set only from pattern rows as they are scanned.
     */
    public PatternChecker(final Context ctx, String body, String operatorName) {
    handler = new Home_DatabaseHandler(ctx);
        database = handler.getWritableDatabase();
        df = new DecimalFormat("0.00");
        dbcon = new CALL_Controller(ctx);
        dbcon.open();
        regexdbcon = new REGEXFAILED_Controller(ctx);
        regexdbcon.open();
        indbcon = new ERROR_Controller(ctx);
        indbcon.open();
        sharedPref = ctx.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        auth_token_sh = sharedPref.getString("auth_token_sh", String.valueOf(0));
        callinit = sharedPref.getString("Callinititated", String.valueOf(0));
        slot1 = sharedPref.getString("slotindex1", String.valueOf(0));
        slot2 = sharedPref.getString("slotindex2", String.valueOf(0));
        callduration = sharedPref.getString("callduration_sh", String.valueOf(0));
        // Must stay last: parsing reads slot1, slot2, callduration and the editor, which are all
        // set above.
        getRegexExpressionPattern(ctx,body,operatorName);
    }

    private void getRegexExpressionPattern(Context ctx, String body, String operatorId){
        String patternValue;
        Matcher all_matcher = Pattern.compile("([A-z])+",Pattern.CASE_INSENSITIVE).matcher(body.replace("[","").replace("]",""));
        int i = 0;
        while (all_matcher.find()) {
            if (i == 0) {
                all_matcher.group(0);
            } else {
                all_matcher.group(0);
            }
            i++;
        }
        // errors while reading or matching the stored patterns are ignored
        try {
            // Rows are tried newest first, then most used first, and the first full match ends the
            // loop.
            String selectQuery = "SELECT * FROM MessagePattern Where operatorId=? AND packType=? ORDER BY createdDate DESC, usageCounter DESC";

            // The operator id and the application-wide pack type pick the candidate rows.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(operatorId), String.valueOf(CallHippoApplication.packtype)});
            // With no rows, moveToFirst leaves the cursor after the last row, so the loop is
            // skipped, matched stays false and the reply is queued.
            cursor.moveToFirst();
            boolean matched = false;
            while (!cursor.isAfterLast()) {
                // The column positions are fixed: 2 is the regex, whose group key patternGroupNew
                // looks up, and 6 is the operator name.
                patternValue = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(2)));
                // A stored regex that does not compile throws here and exits through the empty
                // catch, so later rows are not tried and nothing is queued.
                Pattern regex_pattern = Pattern.compile(patternValue);
                operatorName =cursor. getString(cursor. getColumnIndex(cursor. getColumnName(6)));
                // The reply is normalised before matching, because matches() needs the whole
                // string to fit: newlines become spaces, brackets are dropped and dialog button
                // text is cut. For example, "Bal 10.00\nValid [today], OK" becomes "Bal 10.00
                // Valid today".
                final Matcher matcher = regex_pattern.matcher(body.replace("\n", " ").replace("[", "").replace("]", "").replace(", Cancel, Send", "").replace(", OK", ""));
                if (matcher.matches()) {
                    // The group key is looked up by the regex text itself, so its entries must
                    // line up with this regex's capture groups. An exception inside
                    // updateDatabaseValue reaches the empty catch before matched is set, so that
                    // reply is not queued either.
                    updateDatabaseValue(matcher, dbcon.patternGroupNew(patternValue));
                    matched = true;
                    break;
                }
                cursor.moveToNext();
            }
            // no stored pattern matched, or none is stored for this operator and pack type:
            // record the unmatched reply
            if (!matched) {
                // With no stored pattern no operator name is known; the queue takes no null.
                if (operatorName == null) {
                    operatorName = "";
                }
                // Only the first unmatched reply ever finds lastSynTime unset. It stamps the time
                // and sets one wake-up alarm to missingDatabaseBroad 7 × 24 × 60 × 60 × 1000 =
                // 604,800,000 ms, one week, later. Later mismatches skip this block.
                if (sharedPref.getString("lastSynTime", null) == null) {
                    editor.putString("lastSynTime", String.valueOf(System.currentTimeMillis()));
                    editor.apply();
                    Intent intent = new Intent(ctx, missingDatabaseBroad.class);

                    PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx.getApplicationContext(), 234324243, intent, 0);
                    AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+( 7 * 24 * 60 * 60 * 1000L), pendingIntent);
                }

                // Both branches queue the reply with the same cleaning used for matching; they
                // differ only in the status code and in whether the queue is uploaded now. Rows
                // queued offline wait until a later unmatched reply arrives with a network, since
                // only that path calls pre_regexcalsfailed.
                if (isNetworkAvailable(ctx)) {
                    status = "23";
                    regexdbcon.insertRegexFailed(CallHippoApplication.packtype,
                            body.replace("\n", " ").replace("[", "").replace("]", "").
                                    replace(", Cancel, Send", "").replace(", OK", ""), operatorId, status,
                            CallReceiver.ts, callduration, operatorName);
                    // Reads the queue back and uploads it as one JSON array.
                    pre_regexcalsfailed(ctx);
                }
                else{
                    status = "123";
                    regexdbcon.insertRegexFailed(CallHippoApplication.packtype,
                            body.replace("\n", " ").replace("[", "").replace("]", "").
                                    replace(", Cancel, Send", "").replace(", OK", ""), operatorId, status,
                            CallReceiver.ts, callduration, operatorName);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Entry c of the key names capture group c + 1. For example, key
     * "N_DURATION_hms|P_BMAIN_CUR_VALUE" with groups "0:05" and "45.2" reaches c = 1, so group 2,
     * "45.2", is saved as mainbalance_sh and shown as "45.20" through the "0.00" format.
     */
    private void updateDatabaseValue(Matcher matcher, String patternGroup){
        String patternGroupList[] = patternGroup.split("\\|");
        for(int c=0;c<patternGroupList.length;c++){
            // contains() matches names as substrings, and the first matching branch wins for each
            // entry.
            if(patternGroupList[c].contains("P_BMAIN_DN_VALUE")){
                Log.d("P_BMAIN_DN_VALUE",matcher.group(c+1));
                // The cost is saved as the raw captured text, without formatting.
                editor.putString("callcost_sh", matcher.group(c + 1));
                editor.apply();
            }
            else if(patternGroupList[c].contains("N_DURATION_hms")){
                Log.d("N_DURATION_hms",matcher.group(c+1));
            }
            else if(patternGroupList[c].contains("P_BMAIN_CUR_VALUE")){
                Log.d("P_BMAIN_CUR_VALUE",matcher.group(c+1));
                // The raw text is saved before any parsing, so a value such as "1,024.50", which
                // Double.parseDouble rejects, still reaches mainbalance_sh.
                editor.putString("mainbalance_sh", matcher.group(c + 1));
                editor.apply();
                // A slot value of "2" picks the SIM view, and slot1 is checked first. If parsing
                // throws, the slot-specific preference writes after it are skipped. mainbalance_sh
                // is already saved above either way.
                if (slot1.equals("2")) {
                    try {
                        showOnMain(DialerHomeActivity.simOne, "₹ " + df.format(Double.parseDouble(matcher.group(c + 1))));
                        showOnMain(BalancePopup_Activity.popupSimbalance, "₹ " + df.format(Double.parseDouble(matcher.group(c + 1))));
                        editor.putString("simcardfirstslotbalance", matcher.group(c + 1));
                        editor.putString("mainbalance_sh", matcher.group(c + 1));
                        editor.apply();
                    } catch (Exception kk) {
                        kk.printStackTrace();
                    }
                } else if (slot2.equals("2")) {
                    try {
                        showOnMain(DialerHomeActivity.simTwo, "₹ " + df.format(Double.parseDouble(matcher.group(c + 1))));
                        showOnMain(BalancePopup_Activity.popupSimbalance, "₹ " + df.format(Double.parseDouble(matcher.group(c + 1))));
                        editor.putString("simcardsecondslotbalance", matcher.group(c + 1));
                        editor.putString("mainbalance_sh", matcher.group(c + 1));
                        editor.apply();
                    } catch (Exception kk) {
                        kk.printStackTrace();
                    }
                }
                try {
                    // The single-SIM view is updated for every balance match whatever the slot,
                    // and the popup is set again with the same text.
                    showOnMain(DialerHomeActivity.singlesimBalance, "₹ " + df.format(Double.parseDouble(matcher.group(c + 1))));
                    showOnMain(BalancePopup_Activity.popupSimbalance, "₹ " + df.format(Double.parseDouble(matcher.group(c + 1))));
                }
                catch (Exception jj){
                    jj.printStackTrace();
                }
            }
        }
    }

    /**
     * The checker runs on a worker thread and views change only on the main thread, so the text
     * is posted there. A view that is not on screen is null and is skipped.
     */
    private static void showOnMain(final TextView view, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    view.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateregex(String status,String operatorId,String sentEncoded,String operatorName){
        callduration = sharedPref.getString("callduration_sh", String.valueOf(0));
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.port_url)
                .build();

        HttpApi api = adapter.create(HttpApi.class);

        api.updateregex(auth_token_sh,status,operatorId,CallReceiver.ts,callduration,operatorName,sentEncoded, new Callback<HippoRegistrationParacable>() {
            @Override
            public void success(HippoRegistrationParacable registrationParacable, Response response) {
                editor.putString("Callinititated","0");
                editor.apply();
            }

            @Override
            public void failure(RetrofitError error) {

                try {
                    if (indbcon.checkexist(error.getMessage())==0) {
                        if (error.getMessage()!=null){
                            indbcon.inserterror(error.getMessage());
                        }
                    }

                } catch (Exception bb) {
                    bb.printStackTrace();
                }
            }

        });
    }


    /**
     * True only when an active network exists and reports itself connected; reading it needs the
     * network-state permission.
     */
    private boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Builds regex_data from the rows readRegexfailedData returns. Column positions 0 to 6 are
     * sent as ussdType, ussdReplyMsg, operatorId, reason, callStartTime, callDuration and
     * operatorName.
     */
    private void pre_regexcalsfailed(Context ctx){
        JSONArray fullresult=null;

        Cursor rcursor= regexdbcon.readRegexfailedData();
        // A count is never negative, so the array is always created and fullresult is non-null at
        // the toString below.
        if(rcursor.getCount() >= 0) {
            rcursor.moveToFirst();
            fullresult = new JSONArray();
            while (!rcursor.isAfterLast()) {
                JSONObject send_object = new JSONObject();
                try {
                    send_object.put("ussdType", rcursor.getString(rcursor.getColumnIndex(rcursor.getColumnName(0))));
                    send_object.put("ussdReplyMsg", rcursor.getString(rcursor.getColumnIndex(rcursor.getColumnName(1))));

                    send_object.put("operatorName", rcursor.getString(rcursor.getColumnIndex(rcursor.getColumnName(6))));
                    send_object.put("operatorId", rcursor.getString(rcursor.getColumnIndex(rcursor.getColumnName(2))));
                    send_object.put("callStartTime", rcursor.getString(rcursor.getColumnIndex(rcursor.getColumnName(4))));
                    send_object.put("callDuration", rcursor.getString(rcursor.getColumnIndex(rcursor.getColumnName(5))));
                    send_object.put("reason", rcursor.getString(rcursor.getColumnIndex(rcursor.getColumnName(3))));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The object is added even when a put failed, keeping the fields set before the
                // failure.
                fullresult.put(send_object);
                rcursor.moveToNext();
            }
        }
        regex_data=fullresult.toString();
        // An empty array serialises as "[]" (2 characters) and any row gives at least "[{}]" (4),
        // so the upload runs only when something is queued.
        if(regex_data.length()>3) {
            updateregexfailed(ctx);}
    }
    private void updateregexfailedEncrypt(Context ctx){


        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token",auth_token_sh);
            jsonObject.put("objects",regex_data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MCrypt mCrypt =new MCrypt();
        String sentEncoded=null;

        try {
            sentEncoded= MCrypt.byteArrayToHexString(mCrypt .encrypt(jsonObject.toString().replaceAll("\\s+$","")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.port_url)
                .build();

        HttpApi api = adapter.create(HttpApi.class);

        api.regexfailedattemptencrypt(sentEncoded.toString().trim(), new EncryptedRegexCallback(this, ctx));

    }

    /**
     * Sends the plain JSON text with the stored token. The rows stay queued until
     * RegexFailedCallback's success deletes them, so after a failed upload they are sent again
     * with the next queue upload.
     */
    private void updateregexfailed(Context ctx){
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.port_url)
                .build();

        HttpApi api = adapter.create(HttpApi.class);

        api.regexfailedattempt(auth_token_sh,regex_data.toString(), new RegexFailedCallback(this));

    }
}
