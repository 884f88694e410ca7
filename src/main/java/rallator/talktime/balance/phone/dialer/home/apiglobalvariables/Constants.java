/*
 * Holds app-wide string settings (a port address, analytics keys, an invite link, per-screen ad
 * unit IDs) and helpers that hand work to other apps or system services: sharing through WhatsApp
 * or its store page, sending an SMS, adding a contact, placing a call, deleting call-log rows and
 * posting a custom notification. Every literal is stored encoded and rebuilt at runtime by decode
 * from a shared char table and a long key. For that reason init must fill the table and key before
 * the first decode call, which the static block guarantees by calling it first.
 */
package rallator.talktime.balance.phone.dialer.home.apiglobalvariables;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.activity.LaunchActivity;

public class Constants {
    public static String port_url = null;
    public static String apsalar_api_key = null;
    public static String apsalar_api_secret = null;
    public static String extra_param = null;
    public static String invite_url = null;
    public static boolean isappCloseFromCard = false;
    public static boolean WebViewClick = false;
    public static String facebook_wallet_adsid = null;
    public static String facebook_recentcall_adsid = null;
    public static String facebook_contactlist1_adsid = null;
    public static String facebook_callcard_adsid = null;
    public static String facebook_recend10_adsid = null;
    public static String facebook_detail_adsid = null;
    public static String facebook_registration_adsid = null;
    public static String facebook_popup_adsid = null;
    public static String facebook_home_invite = null;
    public static String facebook_banner_contactdetail = null;
    public static String facebook_wallet_interistial_adsid = null;
    public static String admob_recentcall1 = null;
    public static String admob_recentcall10 = null;
    public static String admob_contactdetail = null;
    public static String admob_callcard = null;
    public static String admob_wallet = null;
    public static String admob_regscreen = null;
    public static String admob_balancerefresh = null;
    public static String admobcontactlist = null;
    public static String admob_invite = null;
    public static String admob_banner = null;

    static {
        // Must stay first: decode reads key and encodedChars, and any call before this would see
        // an unset key and a null table.
        init();
        indexValue = 0;
        indexValue3 = 1;
        port_url = decode(384, '\u9aeb', 29).intern();
        apsalar_api_key = decode(413, '\0', 13).intern();
        apsalar_api_secret = decode(426, '\0', 8).intern();
        extra_param = decode(434, '\0', 36).intern();
        invite_url = decode(470, '\0', 95).intern();
        isappCloseFromCard = false;
        facebook_wallet_adsid = decode(565, '\0', 33).intern();
        facebook_recentcall_adsid = decode(598, '\0', 33).intern();
        facebook_contactlist1_adsid = decode(631, '\u02c0', 33).intern();
        facebook_callcard_adsid = decode(664, '\u300c', 33).intern();
        facebook_recend10_adsid = decode(697, '\u1ebc', 33).intern();
        facebook_detail_adsid = decode(730, '\u3e40', 33).intern();
        facebook_registration_adsid = decode(763, '\0', 33).intern();
        facebook_popup_adsid = decode(796, '\0', 33).intern();
        facebook_home_invite = decode(829, '\u34fc', 33).intern();
        facebook_banner_contactdetail = decode(862, '\0', 33).intern();
        facebook_wallet_interistial_adsid = decode(895, '\u5608', 33).intern();
        admob_recentcall1 = decode(928, '\0', 38).intern();
        admob_recentcall10 = decode(966, '\0', 38).intern();
        admob_contactdetail = decode(1004, '\0', 38).intern();
        admob_callcard = decode(1042, '\u71cd', 38).intern();
        admob_wallet = decode(1080, '\0', 38).intern();
        admob_regscreen = decode(1118, '\0', 38).intern();
        admob_balancerefresh = decode(1156, '\0', 38).intern();
        admobcontactlist = decode(1194, '\ub8c2', 38).intern();
        admob_invite = decode(1194, '\ub8c2', 38).intern();
        admob_banner = decode(1232, '\0', 38).intern();
    }

    /**
     * Opens WhatsApp with message wrapped in a decoded prefix and suffix. If WhatsApp is absent,
     * it shows a toast and opens a decoded store URI instead. A failure while launching is only
     * logged, and the method then returns without falling back to the store.
     */
    public static void whatsapp(Context context, String message, String number) {
        boolean isWhatsappInstalled;
        String packageName = decode(0, '\0', 12).intern();
        isWhatsappInstalled = whatsappInstalledOrNot(context, packageName);
        if (isWhatsappInstalled) {
            try {
                Intent sendIntent = new Intent(decode(12, '\u55b4', 26).intern());
                sendIntent.setComponent(new ComponentName(decode(0, '\0', 12).intern(), decode(38, '\0', 25).intern()));
                sendIntent.putExtra(decode(63, '\0', 3).intern(), decode(66, '\0', 2).intern() + message + decode(68, '\u6bfb', 15).intern());
                // NEW_TASK is required because context may not be an Activity, and startActivity
                // from a non-Activity context needs it.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(sendIntent);
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        Uri uri = Uri.parse(decode(83, '\0', 32).intern());
        Intent goToMarket = new Intent(decode(115, '\0', 26).intern(), uri);
        Toast.makeText(context, decode(141, '\0', 22).intern(), Toast.LENGTH_SHORT).show();
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(goToMarket);
    }

    /**
     * Treats the package as installed exactly when getPackageInfo returns. getPackageInfo throws
     * NameNotFoundException for an unknown package, so that catch is the "not installed" answer.
     */
    private static boolean whatsappInstalledOrNot(Context activity, String str) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(str, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void sendInstantMgs(String strphone_number, Context context) {
        indexValue = (indexValue3 + 15) % 128;
        // Request code 0 with flags 0 means repeated calls reuse a matching PendingIntent rather
        // than creating new ones.
        PendingIntent sentPI = PendingIntent.getActivity(context, 0,
                new Intent(context, Constants.class), 0);

        SmsManager sms = SmsManager.getDefault();
        // The null service-center argument sends through the device's default SMSC. The null
        // delivery intent means no delivery report is requested. The message body is a fixed
        // decoded text, not caller input.
        sms.sendTextMessage(strphone_number, null, decode(163, '\ud6fc', 41).intern(), sentPI, null);
    }

    /**
     * Starts an insert-contact screen with number passed as an extra. No NEW_TASK flag is added,
     * so unlike the other launchers this one expects an Activity context.
     */
    public static void addNumberToContact(String number, Context context) {
        indexValue3 = (indexValue + 125) % 128;
        Intent contactIntent = new Intent(decode(204, '\u878d', 28).intern());
        contactIntent.setType(decode(232, '\0', 30).intern());
        contactIntent.putExtra(decode(262, '\0', 5).intern(), number);

        context.startActivity(contactIntent);
    }

    public static void callback(Context context, String contStr) {
        Intent intent = new Intent(decode(267, '\u596f', 26).intern());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // contStr is appended to the decoded scheme prefix unescaped, so it should already be a
        // valid URI part.
        intent.setData(Uri.parse(decode(293, '\u51f8', 4).intern() + contStr));
        context.startActivity(intent);
    }

    /**
     * Deletes call-log rows chosen by a decoded selection whose single placeholder is bound to the
     * number. How many rows go depends on that selection. String.valueOf turns a null number into
     * the text "null" rather than throwing.
     */
    public static void deleteLastCallLog(Context context, String phoneNumLastCallDelete) {
        context.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                decode(297, '\0', 8).intern(),
                new String[]{String.valueOf(phoneNumLastCallDelete)}
        );
    }

    /**
     * Builds a notification on a custom RemoteViews layout. mText becomes the title with a fixed
     * suffix, and the contact's photo is shown when one is found. Tapping the notification opens
     * LaunchActivity with two fixed decoded extras.
     */
    public static void CustomNotification(Context context, String mText, String contactNumber) {

        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.customnotification);

        Intent appIntent = new Intent(context, LaunchActivity.class);
        appIntent.putExtra(decode(305, '\u909c', 5).intern(), decode(305, '\u909c', 5).intern());
        appIntent.putExtra(decode(310, '\u1c10', 4).intern(), decode(314, '\u9906', 8).intern());


        // FLAG_UPDATE_CURRENT with request code 0 overwrites the extras of any earlier pending
        // intent for LaunchActivity, so older notifications open with the latest extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.logo_withoutname)
                .setTicker(decode(322, '\ud3f5', 16).intern()).setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setContent(expandedView);

        try {
            String photo_uri = Utilities_dialer.getContactPhoto(context, contactNumber);
            // A null photo URI leaves the layout's own image in place. The fallback avatar is set
            // only when the lookup throws.
            if (photo_uri != null) {
                indexValue = (indexValue3 + 93) % 128;
                indexValue3 = (indexValue + 61) % 128;
                expandedView.setImageViewUri(R.id.imagenotileft, Uri.parse(photo_uri));
            }
        } catch (Exception e) {
            expandedView.setImageViewResource(R.id.imagenotileft, R.drawable.ic_empty_avatar_p2p);
            e.printStackTrace();
        }

        expandedView.setTextViewText(R.id.title, mText + decode(338, '\0', 23).intern());
        expandedView.setTextViewText(R.id.text, decode(361, '\ucc70', 11).intern());

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(decode(372, '\0', 12).intern());
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        mNotificationManager.notify(0, mBuilder.build());
    }


    /**
     * These four fields have no initializers, so declaring them after the static block does not
     * overwrite the values init sets.
     */
    private static long key;
    private static char[] encodedChars;
    private static int indexValue;
    private static int indexValue3;


    static void init() {
        key = -1013802860413015098L;
        encodedChars = new char[]{};
    }

    // Decodes conHash characters of the encoded table starting at offset.
    private static String decode(int offset, char xx, int conHash) {
        // Clamps the count to the characters left after offset, and to zero if offset is past the
        // end. For example, a table of 10, offset 8 and count 5 gives min(5, 2) = 2 characters.
        conHash = Math.max(0, Math.min(conHash, encodedChars.length - offset));
        char[] decodedChars = new char[conHash];
        for (int i = 0; i < conHash; i++) {
            // i * key is a long, so the XOR is done in 64 bits and the casts keep only the low 16
            // bits. At i = 0 the product is 0, leaving just the table character XORed with xx.
            decodedChars[i] = (char) (int) (encodedChars[offset + i] ^ i * key ^ xx);
        }
        indexValue3 = (indexValue + 103) % 128;
        return new String(decodedChars);
    }
}
