/*
 * Static accessors returning fixed numbers, names and Android action or permission strings, plus
 * one shared mutable phone number field.
 */
package rallator.talktime.balance.phone.dialer.callerid;

public class callerIdConfig {

	public static int getZero(){
		return 0;
	}
	public static int getOne(){
		return 1;
	}
	public static String headset(){
		return "Headset";
	}
	public static String telephonyMethodName(){
		return "getITelephony";
	}
	
	/**
	 * Differs from intentCallPrivileged() only by the "Intent." prefix.
	 */
	public static String callPrivileged(){
		return "Intent.android.permission.CALL_PRIVILEGED";
	}
	public static String intentCallPrivileged(){
		return "android.permission.CALL_PRIVILEGED";
	}
	
	public static String headsetPlug(){
		return "android.intent.action.HEADSET_PLUG";
	}
	public static String mediaButton(){
		return "android.intent.action.MEDIA_BUTTON";
	}
	/**
	 * Public, static and not final, so any code can overwrite it. It starts empty.
	 */
	public static String mobileNumber = "";
	
}
