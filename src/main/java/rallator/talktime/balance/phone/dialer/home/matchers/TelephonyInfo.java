package rallator.talktime.balance.phone.dialer.home.matchers;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The device ids (IMEI) of the two SIM slots, read once per process. An id the system does not
 * give out (no permission, no such slot) is "".
 */
public final class TelephonyInfo {

    private static TelephonyInfo telephonyInfo;
    private String imeiSIM1;
    private String imeiSIM2;

    private TelephonyInfo() {
    }

    public static TelephonyInfo getInstance(Context context) {
        if (telephonyInfo == null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyInfo = new TelephonyInfo();
            telephonyInfo.imeiSIM1 = getDeviceIdBySlot(telephonyManager, 0);
            telephonyInfo.imeiSIM2 = getDeviceIdBySlot(telephonyManager, 1);
        }
        return telephonyInfo;
    }

    private static String getDeviceIdBySlot(TelephonyManager telephonyManager, int slotID) {
        try {
            String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei(slotID) : telephonyManager.getDeviceId(slotID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    public String getImeiSIM1() {
        return imeiSIM1;
    }

    public String getImeiSIM2() {
        return imeiSIM2;
    }
}
