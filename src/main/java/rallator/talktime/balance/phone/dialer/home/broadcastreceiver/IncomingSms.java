/*
 * Handles incoming SMS broadcasts. It loads the saved registration values from shared preferences,
 * then decodes each PDU in the intent. For a message whose sender contains one of three tags, it
 * takes a six-character code from the body into the static sOTP. It then calls one of two
 * verification helpers on OtpThemeBaseActivity, and passes the referrer as well unless the stored
 * referrer is "0".
 */
package rallator.talktime.balance.phone.dialer.home.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import rallator.talktime.balance.phone.dialer.home.activity.OtpThemeBaseActivity;

public class IncomingSms extends BroadcastReceiver {
    // Declare Variable Here
    public static String sOTP="";
    public static final String OTP_DELIMITER = "-";
    String mobileNumber_sh, email_sh,googleadid,referrer,primaryid,secondaryid,isPlaystore;
    int versionCode_sh;

    // Get The Object Of SmsManager Class
    final SmsManager sms = SmsManager.getDefault();

    private SharedPreferences sharedPref = null;
    private SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPref = context.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Every missing key falls back to "0", and the version code falls back to 0. The referrer
        // test below relies on this default.
        mobileNumber_sh = sharedPref.getString("mobileNumber_sh", String.valueOf(0));
        email_sh = sharedPref.getString("email_sh", String.valueOf(0));
        primaryid = sharedPref.getString("primary", String.valueOf(0));
        secondaryid = sharedPref.getString("secondary", String.valueOf(0));
        googleadid = sharedPref.getString("googleadid", String.valueOf(0));
        referrer = sharedPref.getString("referrer", String.valueOf(0));
        versionCode_sh = sharedPref.getInt("versioncode",0);
        isPlaystore = sharedPref.getString("isPlaystore", String.valueOf(0));

       // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();
        try {
            if (bundle != null) {
                // Each element is the raw byte array of one PDU, and a long message arrives as
                // several of them.
                final Object[] pdusObj = (Object[]) bundle.get("pdus");

                int length = pdusObj.length;
                for (int i = 0; i < length; i++) {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    String phoneNumber = currentMessage.getOriginatingAddress();
                    String message = currentMessage.getDisplayMessageBody();

                    // Only messages from the app's own senders carry the OTP
                    if (!phoneNumber.contains("SMCALL")){
                        if (!phoneNumber.contains("SMARTC")){
                            if (!phoneNumber.contains("SMRTCAL")){
                                continue;
                            }
                        }
                    }
                    // Get Whole Message Body...
                    String msgBody = message;

                    try {
                        // Call Method That will Return the OTP Number...
                        sOTP = getVerificationCode(msgBody);

                        // A referrer of "0" is the default for an unsaved value, so the variant
                        // without a referrer is called.
                        if(referrer.equals("0")){
                            OtpThemeBaseActivity.OTPVerficationEncryptwithout(context, mobileNumber_sh, primaryid, secondaryid, email_sh, googleadid, versionCode_sh,isPlaystore);

                        }else {
                            OtpThemeBaseActivity.OTPVerficationEncryptwithrferer(context, mobileNumber_sh, primaryid, secondaryid, email_sh, googleadid, versionCode_sh,referrer,isPlaystore);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }catch(Exception e){
        }

    }

    private String getVerificationCode(String message) {
        // Takes the six characters that start two places after the first "-". For "Your OTP is-
        // 123456" the dash is at 11, so substring(13, 19) gives "123456". A body too short after
        // the dash throws, and the caller's catch then skips verification for that message.
        int index = message.indexOf(OTP_DELIMITER);
        if (index != -1) {
            return message.substring(index + 2, index + 8);

        }
        return null;
    }
}
