/*
 * Turns call broadcasts into call start, end and missed-call callbacks for subclasses, and hangs
 * up ringing calls whose number is in the block list database. onReceive keeps the dialed number
 * from outgoing-call intents and maps the state extra to a TelephonyManager call state. On
 * off-hook it also saves per-slot call states to shared preferences. It then hands the state to
 * onCallStateChanged, which compares it with the static lastState, so states must arrive in order.
 * lastState, isIncoming, callStartTime and savedNumber are static, so they carry across broadcasts
 * and receiver instances.
 */
package rallator.talktime.balance.phone.dialer.balancelookup.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.LinkedHashSet;

import rallator.talktime.balance.phone.dialer.balancelookup.services.TTS;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.NumberBlockList_Controller;

/**
 * Abstract so a subclass supplies the reactions; the five on... hooks below do nothing by default.
 */
public abstract class PhonecallReceiver extends BroadcastReceiver {

    /**
     * Starts at idle, so the first ringing or off-hook broadcast counts as a change while an
     * initial idle broadcast is ignored.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Set when ringing or an outgoing off-hook begins, then passed unchanged to the missed and
     * ended hooks.
     */
    private static Date callStartTime;
    /**
     * Set true on ringing; an off-hook not preceded by ringing clears it, which is how idle
     * chooses the incoming or outgoing end hook.
     */
    private static boolean isIncoming;
    /**
     * Holds the outgoing intent's dialed number, replaced by the incoming number on ringing; the
     * off-hook and idle hooks report it rather than the broadcast's own number.
     */
    private static String savedNumber;
    /**
     * Public copy that prefers savedNumber over the broadcast's number and stays unchanged when
     * both are null.
     */
    public static String passNumber;

    private   SharedPreferences sharedPref=null;
    private SharedPreferences.Editor  editor;

    NumberBlockList_Controller n_controller;



    @Override
    public void onReceive(Context context, Intent intent) {
        String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String action=intent.getAction();
        // Fetched on every broadcast before the switch, so the off-hook branch below can write
        // slot states.
        sharedPref = context.getSharedPreferences("CallHippoSharedPreference",Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // Outgoing-call intents only carry the dialed number; every other action is handled as a
        // phone-state change.
        switch (intent.getAction()) {
            case "android.intent.action.NEW_OUTGOING_CALL":

                // Kept so the off-hook and idle steps that follow can report the dialed number.
                savedNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
                break;

            default:
                try {
                    // A null state throws at equals below and the outer catch drops the whole
                    // broadcast; a null number is passed on as is.
                    String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
                    String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    // An unrecognised state string leaves this at idle.
                    int stateSTR = TelephonyManager.CALL_STATE_IDLE;
                    if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

                        stateSTR = TelephonyManager.CALL_STATE_IDLE;

                    } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                        stateSTR = TelephonyManager.CALL_STATE_OFFHOOK;
                    } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                        stateSTR = TelephonyManager.CALL_STATE_RINGING;
                    }


                    // The per-slot call states are only read once the call goes off-hook
                    if (stateSTR == TelephonyManager.CALL_STATE_OFFHOOK) {

                        // Stays empty if the reflective read fails, so the preference block below
                        // is skipped when neither slot can be read.
                        String slot1 = "";
                        try {

                            // Element 0 is the first distinct value in slot order; for slot states
                            // 2 and 0 the set is {"2","0"} and slot1 becomes "2".
                            slot1 = getDeviceDetailsForLowerVersions(context, "getCallState", 1, "android.telephony.MSimTelephonyManager").toArray()[0].toString();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String slot2 = "";
                        try {
                            // The set drops repeats, so two slots in the same state give one
                            // element; index 1 then throws and slot2 stays empty, as it does when
                            // the helper returns null.
                            slot2 = getDeviceDetailsForLowerVersions(context, "getCallState", 1, "android.telephony.MSimTelephonyManager").toArray()[1].toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Matches when either slot reports the string form of CALL_STATE_OFFHOOK,
                        // whose value is 2.
                        if(slot1.equals("2")||slot2.equals("2")){

                            // Static application flags that record a call in progress.
                            CallHippoApplication.appclose=1;
                            CallHippoApplication.accessStart=1;
                            CallHippoApplication.callcompleted=1;
                            CallHippoApplication.packtype="CALL";

                            // Slot states are stored so they outlast this receiver; apply writes
                            // them asynchronously.
                            editor.putString("slotindex1", slot1);
                            editor.putString("slotindex2", slot2);
                            editor.putInt("appdestory",0);
                            editor.apply();
                        }

                    }

                    // Called for every parsed state; repeats are filtered inside it.
                    onCallStateChanged(context, stateSTR, number);

                    // Runs after the callback, so on ringing passNumber picks up the incoming
                    // number that onCallStateChanged just stored in savedNumber.
                    if (savedNumber != null) {
                        passNumber = savedNumber;
                    } else if (number != null) {
                        passNumber = number;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }

    //Derived classes should override these to respond to specific events of interest
    protected void onIncomingCallStarted(Context ctx, String number, Date start) {
    }

    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
    }

    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    protected void onMissedCall(Context ctx, String number, Date start) {
    }

    //Deals with actual events
    public void onCallStateChanged(Context context, int state, String number) {
        // A repeated broadcast of the same state is dropped, so each hook fires once per
        // transition.
        if (lastState == state) {
            return;
        }
        // The announcer speaks only while the phone rings: an answer, a miss or an end stops it.
        if (state != TelephonyManager.CALL_STATE_RINGING) {
            context.stopService(new Intent(context, TTS.class));
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:

                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallStarted(context, number, callStartTime);

                try {
                //initialize controller
                n_controller = new NumberBlockList_Controller(context);
                // Opened for each ringing call and closed below once the lookup finishes.
                n_controller.open();

                //check if number is in database
                Cursor numexist = n_controller.numberexist
                        (Utilities_dialer.correctNumber(savedNumber));

                // Any matching row marks the caller as blocked; the lookup uses the number after
                // correctNumber normalises it.
                if(numexist.getCount() > 0) {

                    AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // The ringer is muted before hanging up and unmuted below whether or not
                    // ending the call succeeds, because failures are caught in between.
                    audio.setStreamMute(AudioManager.STREAM_RING, true);
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                    try {

                        Class<?> telephonyClass;

                        Toast.makeText(context, "blocked" + savedNumber, Toast.LENGTH_LONG).show();
                        // Android 9 and later end the call through Telecom; ITelephony has lost
                        // silenceRinger (Android 6) and endCall (Android 10).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
                        } else {

                            // On older releases the hidden getITelephony method of the manager's
                            // runtime class yields the telephony service; reflection with
                            // setAccessible reaches it because it is not public.
                            telephonyClass = Class.forName(telephonyManager.getClass().getName());
                            Method getITelephonyMethod = telephonyClass.getDeclaredMethod("getITelephony");
                            getITelephonyMethod.setAccessible(true);
                            ITelephony telephonyObject1 = (ITelephony)getITelephonyMethod.invoke(telephonyManager);
                            if ( savedNumber.equalsIgnoreCase(savedNumber))
                            {
                                ITelephony telephonyService = (ITelephony)getITelephonyMethod.invoke(telephonyManager);
                                // The ringer is silenced first, then the call ended; any failure
                                // is shown as a toast by the catch below.
                                telephonyService.getClass().getMethod("silenceRinger").invoke(telephonyService);
                                telephonyService.getClass().getMethod("endCall").invoke(telephonyService);
                            }
                        }


                    } catch (Exception e) {
                        Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    }
                    audio.setStreamMute(AudioManager.STREAM_RING, false);


                }
                numexist.close();
                n_controller.close();
                }catch(Exception e){

                    e.printStackTrace();
                }
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:

                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them

                if (lastState != TelephonyManager.CALL_STATE_RINGING) {

                    // An off-hook with no ringing before it is an outgoing call, and savedNumber
                    // still holds the number from the outgoing intent.
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                }
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if ((lastState == TelephonyManager.CALL_STATE_RINGING)) {
                    //Ring but no pickup-  a miss
                    onMissedCall(context, savedNumber, callStartTime);

                } else if (isIncoming) {

                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                }
                break;
        }
        // Updated after the hooks run, so the checks above see the previous state.
        lastState = state;
    }

    //region Dual Sim Methods

    LinkedHashSet<String> getDeviceDetailsForLowerVersions(Context context, String whichInfo, int max, String telephonyClass) {
        // Reflectively calls a per-slot getter such as getCallState on the named class's
        // getDefault() instance for slots 0 to 17, collecting each distinct non-empty string
        // result in slot order. If that class or getDefault fails, the same probe runs on the
        // context's TelephonyManager. It returns null when whichInfo has neither an int nor a long
        // overload or when the fallback fails.
        LinkedHashSet<String> deviceIds = new LinkedHashSet<>();
        try {

            Class<?> c = Class.forName(telephonyClass);
            Method m = c.getMethod("getDefault");
            // getDefault is static, so it is invoked with a null receiver.
            Object telephonyObject = m.invoke(null);

            Method deviceDetailsMethod;
            try {
                deviceDetailsMethod = c.getMethod(whichInfo, int.class);
            } catch(NoSuchMethodException e) {
                try {
                    // The loop still passes an int; Method.invoke widens it to long for this
                    // overload.
                    deviceDetailsMethod = c.getMethod(whichInfo, long.class);
                } catch(Exception e1) {
                    e1.printStackTrace();
                    return null;
                }
            }

            // For slot states 0 and 0 the set holds one "0", because LinkedHashSet keeps
            // first-seen order and drops repeats.
            for(int i = 0; i < 18; i++) {
                try {
                    Object object = deviceDetailsMethod.invoke(telephonyObject, i);
                    if(object != null) {
                        if (!object.toString().equalsIgnoreCase("")) {
                            deviceIds.add(object.toString());
                        }
                    }
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    // An index the target method rejects ends the probe, keeping the values
                    // collected so far.
                    return deviceIds;
                }
            }
        } catch (Exception e) {

            // Reached when the named class or its getDefault cannot be found or invoked.
            e.printStackTrace();

            try {

                Class<?> c = Class.forName("android.telephony.TelephonyManager");
                Method m = c.getMethod("getDefault");
                // the context's manager: newer releases' getDefault() has no context, and its
                // getCallState(int) throws
                Object telephonyObject = context.getSystemService(Context.TELEPHONY_SERVICE);

                Method deviceDetailsMethod;
                try {
                    deviceDetailsMethod = c.getMethod(whichInfo, int.class);
                } catch(NoSuchMethodException e1) {
                    try {
                        deviceDetailsMethod = c.getMethod(whichInfo, long.class);
                    } catch(Exception e2) {
                        e2.printStackTrace();
                        return null;
                    }
                }

                for (int i = 0; i < 18; i++) {
                    try {
                        Object object = deviceDetailsMethod.invoke(telephonyObject, i);
                        if(object != null) {
                            if (!object.toString().equalsIgnoreCase("")) {
                                deviceIds.add(object.toString());
                            }
                        }
                    } catch (InvocationTargetException e2) {
                        // As above, a rejected index returns what was gathered so far.
                        return deviceIds;
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }
        return deviceIds;
    }

    //endregion
}
