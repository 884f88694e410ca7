/*
 * Turns call-state callbacks from PhonecallReceiver into app actions. Each handler writes details
 * of the call into the private "CallHippoSharedPreference" preferences file. The end and
 * missed-call handlers then open a full-screen screen about one second later through a Handler.
 * Outgoing-call start clears the keys that outgoing-call end refills, and the handlers look up
 * contact names in the contacts provider and durations in the call log. In the two call-ended
 * handlers, numbers shorter than eight characters or matching a star-digits-hash code open no
 * card.
 */
package rallator.talktime.balance.phone.dialer.balancelookup.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.Toast;

import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.balancelookup.services.TTS;
import rallator.talktime.balance.phone.dialer.callerid.FullScreenCallerIdService;
import rallator.talktime.balance.phone.dialer.callerid.callerIdConfig;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.home.activity.IncomingCallCardActivity;
import rallator.talktime.balance.phone.dialer.home.activity.MissedCallScreenActivity;
import rallator.talktime.balance.phone.dialer.home.activity.Outgoingcallcard_Activity;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;

/**
 * Each callback overwrites the fields, and the delayed runnables read editor and callPreference
 * when they run a second later, not when they were posted.
 */
public class CallReceiver extends PhonecallReceiver {

      RallaTorPreference callPreference;
      private SharedPreferences sharedPref = null;
      String name, durations, day_txt, month_txt, year_txt;
      private SharedPreferences.Editor editor;
      int flag,callid,week_txt,checklist;
      /**
       * Start time of the latest outgoing call in milliseconds since the epoch, as a decimal
       * string. It is "0" until the first outgoing call and, being static, is shared by every
       * instance.
       */
      public static String ts = "0";
      private static int branchCount = 0;
      private static int branchSeed = 1;

    /**
     * Resets call_id to "0" before starting the optional services. Any exception from reading the
     * settings or starting a service is printed and swallowed, so a failure here ends only this
     * handler.
     */
    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start) {
        sharedPref = ctx.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor= sharedPref.edit();
        editor.putString("call_id","0");
        editor.apply();

        // The caller-id overlay and the announcer follow the two dialer settings; the overlay
        // reads the ringing number from callerIdConfig and stops itself when the call goes idle.
        try {
            callPreference = new RallaTorPreference(ctx);
            callerIdConfig.mobileNumber = number;
            if (!callPreference.getCallerId().equals("0")) {
                ctx.startService(new Intent(ctx, FullScreenCallerIdService.class));
            }
            if (!callPreference.getCallAnnouncer().equals("0")) {
                ctx.startService(new Intent(ctx, TTS.class).putExtra("number", number));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taken from the clock when this handler runs, not from the start argument, and kept in the
     * static ts.
     */
    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
        sharedPref = ctx.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor= sharedPref.edit();
        ts = Long.toString(new Date().getTime());
        // Clears cost, duration, name, end date and id to "0", so values left from a previous call
        // are not taken as this call's when the end handler writes new ones.
        editor.putString("callcost_sh", "0");
        editor.putString("callduration_sh","0");
        editor.putString("contactname","0");
        editor.putString("calloutenddate","0");
        editor.putString("call_id",""+0);
        editor.apply();
        editor.apply();
    }

    /**
     * Stores the caller's contact name, reads the newest incoming-call duration a second later
     * and, for ordinary numbers, opens IncomingCallCardActivity after one second.
     */
    @Override
    protected void onIncomingCallEnded(final Context ctx, String number, Date start, Date end) {
        sharedPref = ctx.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor= sharedPref.edit();
        try {
            // A null result (no matching contact) stores "Unknown". An exception leaves the
            // previous contactname value untouched.
            String contactName = getContactName(ctx,number);
            if (contactName != null) {
                editor.putString("contactname", "" + contactName);
                editor.apply();
            } else {
                int i = branchSeed + 55;
                branchCount = i % 128;
                editor.putString("contactname", "Unknown");
                editor.apply();
            }
        }catch (Exception e){
            // contact lookup failures are ignored
        }

        // Runs 1000 ms later on the receiver's looper. If the call-log row for this call is not
        // written yet, the query returns the previous incoming call's duration. The value goes
        // only into the durations field, not into the preferences.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    durations=getLastOutgoingCallDuration(ctx,String.valueOf(CallLog.Calls.INCOMING_TYPE));

                }catch (Exception ex){

                }
            }
        }, 1000);

        try {
            // Matches codes such as "*123#" or "*121*2#": a star, digits, then any mix of stars,
            // digits and plus signs, ending in "#". Because find() is used, the code may also sit
            // inside a longer string. A match opens no card.
            Pattern pattern = Pattern.compile("(\\*[0-9]+[\\*[0-9]+]*#)");
            Matcher matcher = pattern.matcher(number);
            if (matcher.find()) {

            } else {

                // Example: "12345" has 5 characters, selects case 0 and shows nothing;
                // "9876543210" has 10 and selects case 1. A null number throws in matcher() and is
                // caught, so no card appears.
                switch ((number.length() >= 8) ? 1 : 0) {
                    case 0:
                        break;
                    case 1:
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(ctx, IncomingCallCardActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // NEW_TASK is needed to start an activity from a receiver context.
                                // CLEAR_TASK clears the card's existing task first, so a new card
                                // replaces an old one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.setAction("com.truiton.foregroundservice.action.startforeground");
                                ctx.startActivity(intent);
                            }
                        }, 1000);
                        break;
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Saves the contact name, writes the newest outgoing duration after one second and, when the
     * application marks the call completed, opens Outgoingcallcard_Activity one second later.
     */
    @Override
    protected void onOutgoingCallEnded(final Context ctx, String num, Date start, Date end) {
        sharedPref = ctx.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor= sharedPref.edit();
        flag = sharedPref.getInt("flag", 0);
        try {
            // A null number is replaced by PhonecallReceiver.passNumber before the lookup, and
            // that replacement is also what the code pattern and length checks below test.
            switch ((num != null) ? 1 : 0) {
                case 0:
                    num=PhonecallReceiver.passNumber;
                    name = getContactName(ctx, num);
                    break;
                default:
                    int i = branchCount + 81;
                    branchSeed = i % 128;
                    name=getContactName(ctx,num);
            }
            switch ((name != null) ? 1 : 0) {
                case 1:
                    editor.putString("contactname", "" + name);
                    editor.apply();
                    break;
                default:
                    editor.putString("contactname", "Unknown");
                    editor.apply();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Replaces the "0" stored at call start. If the log has no outgoing rows, the result is
        // null, and putString with null removes the key instead of storing a value.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    String lastDuration = getLastOutgoingCallDuration(ctx,String.valueOf(CallLog.Calls.OUTGOING_TYPE));
                    editor.putString("callduration_sh",lastDuration);
                    editor.apply();
                }catch (Exception ex){
                    ex.printStackTrace();

                }
            }
        }, 1000);

        // The card is shown only when CallHippoApplication.callcompleted is 1. Resetting it to 0
        // first means the next ended outgoing call shows no card unless the flag is set to 1
        // again.
        switch ((CallHippoApplication.callcompleted==1) ? 1 : 0) {
            case 0:
                break;
            case 1:
                try {
                    CallHippoApplication.callcompleted=0;
                } catch (Exception e) {

                }

                try {
                    Pattern pattern = Pattern.compile("(\\*[0-9]+[\\*[0-9]+]*#)");
                    Matcher matcher = pattern.matcher(num);
                    if (matcher.find()) {

                    } else {

                        // Same length rule as for incoming calls: eight or more characters select
                        // 96 and post the card, while fewer select 24 and do nothing.
                        switch ((num.length() >= 8) ? 96 : 24) {
                            case 24:
                                break;
                            case 96:
                                new Handler().postDelayed(new Runnable() {
                                    private int hopCount = 0;
                                    private int hopSeed = 1;
                                    public void run() {

                                        // When isappCloseFromCard is true, the card starts with
                                        // NEW_TASK only. Otherwise SINGLE_TOP and CLEAR_TASK are
                                        // added, as for the incoming card. Both paths set the flag
                                        // back to false, so it affects a single launch.
                                        switch ((Constants.isappCloseFromCard) ? 1 : 58) {

                                            case 1:
                                                int i = hopCount + 27;
                                                hopSeed = i % 128;
                                                switch (i % 2 != 0 ? 42 : 1) {
                                                    case 42:
                                                        break;
                                                }
                                                Constants.isappCloseFromCard = false;

                                                Intent intent = new Intent(ctx, Outgoingcallcard_Activity.class);

                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.setAction("com.truiton.foregroundservice.action.startforeground");

                                                ctx.startActivity(intent);
                                                break;
                                            default:
                                                Constants.isappCloseFromCard = false;

                                                Intent intent1 = new Intent(ctx, Outgoingcallcard_Activity.class);
                                                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                intent1.setAction("com.truiton.foregroundservice.action.startforeground");

                                                ctx.startActivity(intent1);

                                                break;
                                        }
                                    }
                                }, 1000);
                                break;

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }


    }



    /**
     * Records the number, a contact id and a running missed-call count, and posts a notification.
     * It stores the caller name, then after one second opens MissedCallScreenActivity or shows a
     * toast, depending on the missed-call-alert setting.
     */
    @Override
    protected void onMissedCall(final Context ctx, String number, Date start) {
        callPreference = new RallaTorPreference(ctx);
        sharedPref = ctx.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor= sharedPref.edit();
        flag = sharedPref.getInt("flag", 0);
        checklist=sharedPref.getInt("checklist",0);
        // The matching contact's _ID, or a random int when no contact matches or the query fails,
        // stored as a string.
        String cid= String.valueOf(this.getContactIDFromNumber(number,ctx));
        editor.putString("missednumber", "" + number);
        // Running total of missed calls: a stored 3 becomes 4, and a missing key counts from 0,
        // giving 1.
        editor.putInt("checklist",checklist+1);
        editor.putString("missedcall_id",cid);

        editor.apply();
        try {
            String name=getContactName(ctx,number);
            // The notification is posted on both paths. With no contact match, the name passed to
            // it is null, while missedname is stored as "Unknown".
            switch (name != null ? 73 : 91) {
                case 73:
                    try{
                        Constants.CustomNotification(ctx,name,number);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    editor.putString("missedname", "" + name);
                    editor.apply();
                    break;
                default:
                    int y = branchSeed + 121;
                    branchCount = y % 128;
                    switch (y % 2 != 0 ? 1 : 0) {
                        case 1:

                            try{
                                Constants.CustomNotification(ctx,name,number);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        default:

                            try{
                                Constants.CustomNotification(ctx,name,number);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                    }
                    editor.putString("missedname", "Unknown");
                    editor.apply();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {

                    // A setting of "0" shows only the toast. Any other value opens the missed-call
                    // screen and reports the event through RallatorAnalytics.
                    switch ((callPreference.getMissedCallAlert().equals("0")) ? 2 : 83) {
                        default:
                            Intent intent = new Intent(ctx, MissedCallScreenActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.setAction("com.truiton.foregroundservice.action.startforeground");
                            ctx.startActivity(intent);
                            RallatorAnalytics.trackAnalytics(ctx, 48);
                            break;

                        case 2:
                            Toast.makeText(ctx, "Enable missedcall alert!", Toast.LENGTH_SHORT).show();
                            break;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 1000);


    }




    /**
     * Returns the display name from the first PhoneLookup row for the number. It returns null when
     * the cursor is null, when there are no rows, or when any exception is printed. The finally
     * block closes an opened cursor on every path, and the method is static so it can be called
     * without a receiver instance.
     */
    public static String getContactName(Context context, String phoneNumber) {
        Cursor cursor = null;
        String contactName = null;

        String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME };

        try {
            // Uri.encode escapes characters such as "+" and "#", so the whole number becomes one
            // path segment of the filter URI.
            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));

            cursor = context.getContentResolver().query(contactUri,
                    projection, null, null, null);

            if (cursor == null) {
                return null;
            } else {
                switch ((cursor.moveToFirst()) ? 98 : 35) {
                    case 98:
                        contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    default:
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            switch ((cursor != null) ? 1 : 0) {
                case 0:
                    break;
                default:
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
            }

        }
        return contactName;

    }

    /**
     * Works for whichever call type is passed, as the incoming handler does with INCOMING_TYPE.
     * Rows are sorted by DATE ascending, so moveToLast lands on the newest call of that type, and
     * its DURATION (seconds) is returned as text. An empty result returns null. There is no catch,
     * so query errors reach the callers, which catch them.
     */
    public String getLastOutgoingCallDuration(Context context, String type) {
        Cursor cursor = null;

        String dur=null;
        try {
            cursor = context.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    null,
                    CallLog.Calls.TYPE + "=" + type,

                    null,
                    CallLog.Calls.DATE);

            int durationColumn = cursor.getColumnIndex(CallLog.Calls.DURATION);


            switch (!cursor.moveToLast() ? 42:99) {
                case 42:break;
                case 99:
                    dur=cursor.getString(durationColumn);
            }


        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dur;
    }
    /**
     * Starts from a random int and overwrites it with the _ID of each matching row, so with
     * several matches the last row wins. With no match or a failed query, the random value is
     * returned.
     */
    public int getContactIDFromNumber(String contactNumber,Context context)
    {
        Cursor cursor = null;
        int cid = new Random().nextInt();
        try {
            cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(contactNumber)),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID},
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                cid = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            switch (cursor!=null?25:2) {
                case 2:
                    break;
                case 25:
                    cursor.close();
                break;
            }
        }
        return cid;
    }

}
