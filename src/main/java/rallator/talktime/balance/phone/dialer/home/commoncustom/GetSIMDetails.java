/*
 * Reads operator codes, subscription ids and SIM states for up to two SIM slots by calling hidden
 * telephony methods through reflection. The three reflective helpers return a value, or null or -1
 * on failure, and the constructor turns each failure into an empty or missing value. Each operator
 * code is padded to six digits and saved to shared preferences. When the stored flag is 1,
 * updateregex maps each code to an operator id and, if no MessagePattern rows exist for it,
 * getCallRegexFunction downloads patterns and stores them through dbcon, logging failures through
 * indbcon. The databases are opened first because updateregex and the network callbacks rely on
 * dbHelper, database, dbcon and indbcon.
 */
package rallator.talktime.balance.phone.dialer.home.commoncustom;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.matchers.database.CheckDatabaseFile;
import rallator.talktime.balance.phone.dialer.home.matchers.database.OpInfoDB;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoUssdCodeParacable;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoUssdcodeDataParacable;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.CALL_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.Home_DatabaseHandler;

public class GetSIMDetails {
    String SIM1OpId;
    String SIM2OpId;
    String SIM2SubId;
    String SIM1SubId;
    String SIM1Slot;
    String SIM2Slot;
    String SIM2MccMnc;
    String SIM1MccMnc;
    String SIM1Support, SIM2Support;
    CALL_Controller dbcon;
    ERROR_Controller indbcon;
    private OpInfoDB dbHelper;
    String singleSimMccMNC;
    /**
     * -1 means the state could not be read; the constructor treats -1 in both slots as a sign to
     * retry through TelephonyManager.
     */
    int SIM1Status = -1;
    int SIM2Status = -1;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPref = null;
    /**
     * Read once in the constructor; only the value 1 triggers the pattern download for each
     * resolved SIM.
     */
    int flag;
    private Home_DatabaseHandler handler;
    private SQLiteDatabase database;
    /**
     * Collects every pattern item returned by successful downloads for the life of this instance,
     * in addition to the rows written through dbcon.
     */
    ArrayList<HippoUssdcodeDataParacable> arrayList = new ArrayList<>();
    ArrayList<String> arrayOperaterId = new ArrayList<>();

    /**
     * Does all of its work at construction: it opens the stores, resolves both slots for the
     * running API level, then writes the results to preferences and optionally starts the
     * downloads.
     */
    public GetSIMDetails(final Context context) {
        // One editor is created here and reused for every write below, each batch ending with
        // apply().
        sharedPref = context.getSharedPreferences(
                "CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        flag = sharedPref.getInt("flag", 0);
        // All handles share one try block, so a failure leaves the later ones null. updateregex
        // then throws inside its own try and fetches nothing.
        try {
            handler = new Home_DatabaseHandler(context);
            database = handler.getWritableDatabase();
            dbHelper = new OpInfoDB(context);
            dbcon = new CALL_Controller(context);
            dbcon.open();
            indbcon = new ERROR_Controller(context);
            indbcon.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            new CheckDatabaseFile(context, "opInfo.sqlite", dbHelper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // API 22 and later use TelephonyManager.getSimOperatorNumericForPhone and
        // SubscriptionManager.getSubId. API 19 to 21 use MSimTelephonyManager. Older devices only
        // log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            String secondSimOperator;
            try {
                // The helper ignores the slot argument and returns the distinct non-empty values
                // for indices 0 to 17 in the order found, so [1] is the second distinct value.
                // With a single SIM the set has one entry, [1] throws, and the operator becomes
                // "".
                secondSimOperator = getDeviceDetailsForLowerVersions(context,
                        "getSimOperatorNumericForPhone", 1,
                        "android.telephony.TelephonyManager").toArray()[1].toString();
            } catch (Exception e) {
                e.printStackTrace();
                secondSimOperator = "";
            }
            String secondSimId;
            try {
                // Position [1] is the second distinct subscription id. A null set or a set with
                // one entry throws and leaves the id empty.
                secondSimId = String.valueOf(getSubidThroughReflection(context,
                        "getSubId", 1,
                        "android.telephony.SubscriptionManager").toArray()[1].toString());
            } catch (Exception e) {
                e.printStackTrace();
                secondSimId = "";
            }
            String firstSimOperator;
            try {
                firstSimOperator = getDeviceDetailsForLowerVersions(context,
                        "getSimOperatorNumericForPhone", 0,
                        "android.telephony.TelephonyManager").toArray()[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
                firstSimOperator = "";
            }
            String firstSimId;
            try {
                firstSimId = String.valueOf(getSubidThroughReflection(context,
                        "getSubId", 0,
                        "android.telephony.SubscriptionManager").toArray()[0]);
            } catch (Exception e) {
                e.printStackTrace();
                firstSimId = "";
            }
            try {
                // The per-slot state is read through SubscriptionManager first. Either call yields
                // -1 if the method is missing or the call fails.
                SIM1Status = getSimState(context,
                        "getSimStateForSlotIdx", 0,
                        "android.telephony.SubscriptionManager", "getDefaultSubId");
                SIM2Status = getSimState(context,
                        "getSimStateForSlotIdx", 1,
                        "android.telephony.SubscriptionManager", "getDefaultSubId");
                // The TelephonyManager fallback runs only when both slots failed, so one readable
                // slot keeps the SubscriptionManager results.
                if ((SIM1Status == -1) && (SIM2Status == -1)) {
                    SIM1Status = getSimState(context,
                            "getSimState", 0,
                            "android.telephony.TelephonyManager", "getDefault");
                    SIM2Status = getSimState(context,
                            "getSimState", 1,
                            "android.telephony.TelephonyManager", "getDefault");
                }
                // Example: slot 1 is absent and slot 2 is READY, so the lookups return one
                // operator. It lands at [0] as the first operator, and [1] gives "" for the
                // second.
                if ((SIM1Status != TelephonyManager.SIM_STATE_READY) && (SIM2Status == TelephonyManager.SIM_STATE_READY)
                        && (secondSimOperator.equalsIgnoreCase("") || secondSimOperator == null)) {
                    // the second slot reports no operator, so the first slot's values are moved into it
                    secondSimOperator = firstSimOperator;
                    // Null skips the first-slot block below, so SIM1MccMnc stays null and nothing
                    // is saved for the first slot.
                    firstSimOperator = null;
                    secondSimId = firstSimId;
                    firstSimId = "";
                }
                // An empty operator still sets the sub id and slot, but its length matches no
                // branch, so SIM1MccMnc stays null.
                if (firstSimOperator != null) {

                    SIM1SubId = String.valueOf(firstSimId);
                    SIM1Slot = "0";
                    // The code is made six digits by padding the part after the three-digit
                    // prefix. "12345" becomes "123045", "1234" becomes "123004", and any other
                    // length leaves the field null.
                    if (firstSimOperator.length() == 6) {
                        SIM1MccMnc = firstSimOperator;
                    } else if (firstSimOperator.length() == 5) {
                        SIM1MccMnc = firstSimOperator.substring(0, firstSimOperator.length() - (firstSimOperator.length() - 3)) + "0" + firstSimOperator.substring(3, firstSimOperator.length());
                    } else if (firstSimOperator.length() == 4) {
                        SIM1MccMnc = firstSimOperator.substring(0, firstSimOperator.length() - (firstSimOperator.length() - 3)) + "00" + firstSimOperator.substring(3, firstSimOperator.length());
                    }

                }
                // Same six-digit padding for the second slot. An empty operator again sets only
                // the sub id and slot.
                if (secondSimOperator != null) {

                    SIM2SubId = String.valueOf(secondSimId);
                    SIM2Slot = "1";
                    if (secondSimOperator.length() == 6) {
                        SIM2MccMnc = secondSimOperator;
                    } else if (secondSimOperator.length() == 5) {
                        SIM2MccMnc = secondSimOperator.substring(0, secondSimOperator.length() - (secondSimOperator.length() - 3)) + "0" + secondSimOperator.substring(3, secondSimOperator.length());
                    } else if (secondSimOperator.length() == 4) {
                        SIM2MccMnc = secondSimOperator.substring(0, secondSimOperator.length() - (secondSimOperator.length() - 3)) + "00" + secondSimOperator.substring(3, secondSimOperator.length());
                    }

                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.d("KitKat_Error", exception.getMessage());
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String secondSimOperator;
            try {
                secondSimOperator = getDeviceDetailsForLowerVersions(context, "getSimOperator", 1,
                        "android.telephony.MSimTelephonyManager").toArray()[1].toString();
            } catch (Exception e) {
                e.printStackTrace();
                secondSimOperator = "";
            }
            String secondSimId;
            try {
                secondSimId = getDeviceDetailsForLowerVersions(context, "getSubscriberId", 1,
                        "android.telephony.MSimTelephonyManager").toArray()[1].toString();
            } catch (Exception e) {
                e.printStackTrace();
                secondSimId = "";
            }
            String firstSimOperator;
            try {
                firstSimOperator = getDeviceDetailsForLowerVersions(context, "getSimOperator", 0,
                        "android.telephony.MSimTelephonyManager").toArray()[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
                firstSimOperator = "";
            }
            String firstSimId;
            try {
                firstSimId = getDeviceDetailsForLowerVersions(context, "getSubscriberId", 0,
                        "android.telephony.MSimTelephonyManager").toArray()[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
                firstSimId = "";
            }
            try {
                // There is no SubscriptionManager attempt here. getSimState itself retries through
                // TelephonyManager.getDefault if the MSim class or its getDefault is missing.
                SIM1Status = getSimState(context, "getSimState", 0,
                        "android.telephony.MSimTelephonyManager", "getDefault");
                SIM2Status = getSimState(context, "getSimState", 1,
                        "android.telephony.MSimTelephonyManager", "getDefault");
                if ((SIM1Status != TelephonyManager.SIM_STATE_READY) && (SIM2Status == TelephonyManager.SIM_STATE_READY)
                        && (secondSimOperator.equalsIgnoreCase("") || secondSimOperator == null)) {
                    // the second slot reports no operator, so the first slot's values are moved into it
                    secondSimOperator = firstSimOperator;
                    firstSimOperator = null;
                    secondSimId = firstSimId;
                    firstSimId = "";
                }
                if (firstSimOperator != null) {

                    SIM1SubId = String.valueOf(firstSimId);
                    SIM1Slot = "0";
                    if (firstSimOperator.length() == 6) {
                        SIM1MccMnc = firstSimOperator;
                    } else if (firstSimOperator.length() == 5) {
                        SIM1MccMnc = firstSimOperator.substring(0, firstSimOperator.length() - (firstSimOperator.length() - 3)) + "0" + firstSimOperator.substring(3, firstSimOperator.length());
                    } else if (firstSimOperator.length() == 4) {
                        SIM1MccMnc = firstSimOperator.substring(0, firstSimOperator.length() - (firstSimOperator.length() - 3)) + "00" + firstSimOperator.substring(3, firstSimOperator.length());
                    }

                }
                if (secondSimOperator != null) {

                    SIM2SubId = String.valueOf(secondSimId);
                    SIM2Slot = "1";
                    if (secondSimOperator.length() == 6) {
                        SIM2MccMnc = secondSimOperator;
                    } else if (secondSimOperator.length() == 5) {
                        SIM2MccMnc = secondSimOperator.substring(0, secondSimOperator.length() - (secondSimOperator.length() - 3)) + "0" + secondSimOperator.substring(3, secondSimOperator.length());
                    } else if (secondSimOperator.length() == 4) {
                        SIM2MccMnc = secondSimOperator.substring(0, secondSimOperator.length() - (secondSimOperator.length() - 3)) + "00" + secondSimOperator.substring(3, secondSimOperator.length());
                    }

                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.d("KitKat_Error", exception.getMessage());
            }
        } else {
            // On this path every SIM field stays null, so the preference writes below receive only
            // nulls.
            Log.d("GetSIMDetails", "We not support this devices till now");
        }
        // When both slots resolve, this block and the next both write the single-SIM keys, and the
        // second slot's values are left in place. Each resolved slot also triggers its own pattern
        // check when flag is 1.
        if (SIM1MccMnc != null) {
            editor.putString("singlesimMccMnc", SIM1MccMnc);
            editor.putString("singlesubid", SIM1SubId);
            editor.apply();
            if (flag == 1) {
                updateregex(SIM1MccMnc, context);
            }
        }
        if (SIM2MccMnc != null) {
            editor.putString("singlesimMccMnc", SIM2MccMnc);
            editor.putString("singlesubid", SIM2SubId);
            editor.apply();
            if (flag == 1) {
                updateregex(SIM2MccMnc, context);
            }
        }
        // These keys are written even when a value is null; SharedPreferences treats putString
        // with null as a removal, so values from an earlier run are cleared.
        editor.putString("firstsimMcc", SIM1MccMnc);
        editor.putString("secondsimMcc", SIM2MccMnc);
        editor.putString("SIM1SubId", SIM1SubId);
        editor.putString("SIM2SubId", SIM2SubId);
        editor.apply();
    }


    /**
     * Loads ClassName, gets its instance through the static getDefault(), then finds methodName
     * taking an int or else a long. It calls that method for indices 0 to 17, and the same value
     * returned for two indices is kept once. slotIndex and context are not read.
     */
    LinkedHashSet<String> getDeviceDetailsForLowerVersions(Context context, String methodName, int slotIndex, String ClassName) {
        LinkedHashSet<String> deviceDetailsSet = new LinkedHashSet<>();
        Class telephonyClass;
        try {
            telephonyClass = Class.forName(ClassName);
            Object telephonyManagerObject;
            Method getDefault = telephonyClass.getMethod("getDefault");
            Object[] objectsForgetDefault = new Object[0];
            telephonyManagerObject = getDefault.invoke(null, objectsForgetDefault);
            Method methodBody;
            try {
                methodBody = telephonyClass.getMethod(methodName, int.class);
            } catch (NoSuchMethodException e) {
                try {
                    methodBody = telephonyClass.getMethod(methodName, long.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Null means neither signature exists; the constructor's toArray() call then
                    // throws and its catch substitutes "".
                    return null;
                }
            }
            for (int i = 0; i < 18; i++) {
                try {
                    Object returnValue = methodBody.invoke(telephonyManagerObject, i);
                    if (returnValue != null) {
                        if (!returnValue.toString().equalsIgnoreCase("")) {
                            deviceDetailsSet.add(returnValue.toString());
                        }
                    }
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return deviceDetailsSet;
                }
            }
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
                telephonyClass = Class.forName("android.telephony.TelephonyManager");
                Object telephonyManagerObject;
                Method getDefault = telephonyClass.getMethod("getDefault");
                Object[] objectsForgetDefault = new Object[0];
                telephonyManagerObject = getDefault.invoke(null, objectsForgetDefault);
                Method methodBody;
                try {
                    methodBody = telephonyClass.getMethod(methodName, int.class);
                } catch (NoSuchMethodException e) {
                    try {
                        methodBody = telephonyClass.getMethod(methodName, long.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }
                for (int i = 0; i < 18; i++) {
                    try {
                        Object returnValue = methodBody.invoke(telephonyManagerObject, i);
                        if (returnValue != null) {
                            if (!returnValue.toString().equalsIgnoreCase("")) {
                                deviceDetailsSet.add(returnValue.toString());
                            }
                        }
                    } catch (InvocationTargetException e) {
                        // Same early return as the first path, but without printing the trace.
                        return deviceDetailsSet;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return deviceDetailsSet;
    }

    /**
     * Loads ClassName and calls its static getDefaultSubId, or getDefaultSubscriptionId if the
     * first is absent. That result becomes the receiver for methodName, which is called with
     * indices 0 to 17. Returns null when the class or a method cannot be found, or when a result
     * is not an int array.
     */
    LinkedHashSet<Integer> getSubidThroughReflection(Context context, String methodName, int slotIndex, String ClassName) {
        LinkedHashSet<Integer> deviceDetailsSet = new LinkedHashSet<>();
        Class telephonyClass = null;
        try {
            telephonyClass = Class.forName(ClassName);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
        Object telephonyManagerObject;
        Method getDetails;
        try {
            getDetails = telephonyClass.getMethod("getDefaultSubId");
        } catch (Exception e1) {
            try {
                getDetails = telephonyClass.getMethod("getDefaultSubscriptionId");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        try {
            Object[] objectsForgetDefault = new Object[0];
            telephonyManagerObject = getDetails.invoke(null, objectsForgetDefault);
            Method methodBody;
            try {
                methodBody = telephonyClass.getMethod(methodName, int.class);
            } catch (NoSuchMethodException e) {
                try {
                    methodBody = telephonyClass.getMethod(methodName, long.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }

            // Each index is treated as a slot. Only the first entry of each returned array is
            // kept, and repeated ids collapse into one entry.
            for (int i = 0; i < 18; i++) {
                try {
                    Object returnValue = methodBody.invoke(telephonyManagerObject, i);
                    if (returnValue != null) {
                        if (!returnValue.toString().equalsIgnoreCase("")) {
                            // A result that is not an int[] throws ClassCastException, and an
                            // empty array throws ArrayIndexOutOfBoundsException. Both reach the
                            // outer catch and make the whole method return null.
                            int[] subId = (int[]) returnValue;
                            deviceDetailsSet.add(subId[0]);
                        }
                    }
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return deviceDetailsSet;
                }
            }
            return deviceDetailsSet;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the other helpers, this one uses slotIndex. methodNameForCalling is invoked
     * statically to obtain the receiver, then methodName(slotIndex) returns the state. Every
     * failure yields -1.
     */
    int getSimState(Context context, String methodName, int slotIndex, String ClassName, String methodNameForCalling) {
        Class telephonyClass;
        try {
            telephonyClass = Class.forName(ClassName);
            Object telephonyManagerObject;
            Method getDefault = telephonyClass.getMethod(methodNameForCalling);
            Object[] objectsForgetDefault = new Object[0];
            telephonyManagerObject = getDefault.invoke(null, objectsForgetDefault);
            Method getDetails;
            try {
                // If ClassName loads but lacks methodName in both signatures, -1 is returned at
                // once, without the TelephonyManager fallback.
                getDetails = telephonyClass.getMethod(methodName, int.class);
            } catch (NoSuchMethodException e) {
                try {
                    getDetails = telephonyClass.getMethod(methodName, long.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return -1;
                }
            }
            int returnValue;
            try {
                // A null result fails the Integer unboxing and is caught, returning -1.
                returnValue = (Integer) getDetails.invoke(telephonyManagerObject, slotIndex);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            return returnValue;
        } catch (Exception e1) {
            e1.printStackTrace();
            Object telephonyManagerObject;
            Method getDetails;
            try {
                telephonyClass = Class.forName("android.telephony.TelephonyManager");
                Method getDefault = telephonyClass.getMethod("getDefault");
                Object[] objectsForgetDefault = new Object[0];
                telephonyManagerObject = getDefault.invoke(null, objectsForgetDefault);
                try {
                    getDetails = telephonyClass.getMethod(methodName, int.class);
                } catch (NoSuchMethodException e) {
                    try {
                        getDetails = telephonyClass.getMethod(methodName, long.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return -1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            try {
                return (Integer) getDetails.invoke(telephonyManagerObject, slotIndex);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Looks up the operator id for a six-digit code in the operator database. It starts a download
     * only when MessagePattern has no rows for that id. Any exception ends the method silently
     * with no download.
     */
    private void updateregex(final String operatorCode, final Context context) {
        Cursor cursor;
        String operatorId;
        try {
            cursor = dbHelper.getOperatorID(operatorCode);
            // Reads the first column of the row the cursor is currently positioned on.
            operatorId = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
            if (operatorId != null) {
                String selectQuery = "SELECT * FROM MessagePattern Where operatorId=?";
                Cursor c = database.rawQuery(selectQuery, new String[]{operatorId});
                // Checking for zero rows means later constructions skip the network call for
                // operators that already have stored patterns.
                if (c.getCount() == 0) {
                    getCallRegexFunction(operatorId, context);
                }
                c.close();
            }
            cursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * Starts an asynchronous request for the call and balance patterns of one operator id. The
     * constructor returns before either callback runs.
     */
    private void getCallRegexFunction(String operatorCode, final Context context) {
        HashSet<String> listOperator = new HashSet<>();
        listOperator.add(operatorCode);
        // A one-element set prints as "[id]", so removing the brackets yields the id itself, for
        // example "12" becomes "[12]" and then "12".
        String strOperatorAdd = listOperator.toString().replaceAll("\\[", "").replaceAll("\\]", "");
        HttpApi apis = new RestAdapter.Builder().setEndpoint(Constants.port_url).build().create(HttpApi.class);
        Map<String, String> options = new HashMap<>();
        options.put("token", "YOUR_API_TOKEN");
        options.put("packType", "CALL,BMAIN");
        options.put("operatorId", strOperatorAdd);
        apis.getregex(options, new Callback<HippoUssdCodeParacable>() {
            @Override
            public void success(HippoUssdCodeParacable paracable, Response response) {
                try {
                    // An error value of 0 marks success. Any other value stores nothing.
                    if (paracable.getError() == 0) {
                        arrayList.addAll(paracable.getData());
                        for (int i = 0; i < paracable.getData().size(); i++) {
                            // Each field is concatenated onto an empty string before insertion, so
                            // a null field is stored as the text "null".
                            dbcon.insertCallReg("" + paracable.getData().get(i).getId(), "" + paracable.getData().get(i).getRegexp(), "" + paracable.getData().get(i).getResultGroup(), "" + paracable.getData().get(i).getPackType(), "" + paracable.getData().get(i).getOperatorId(), "" + paracable.getData().get(i).getOperatorName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // The error message is inserted only when checkexist returns 0, so a repeated
                    // message is stored once. A null message is checked but never inserted.
                    if (indbcon.checkexist(error.getMessage()) == 0) {
                        if (error.getMessage() != null) {
                            indbcon.inserterror(error.getMessage());
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }
}
