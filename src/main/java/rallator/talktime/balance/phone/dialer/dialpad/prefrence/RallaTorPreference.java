package rallator.talktime.balance.phone.dialer.dialpad.prefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.dialpad.parcelable.SpeedDial;

/**
 * Dialer settings kept in their own preference file. Every String getter returns "0" or "1" (the
 * start screen "0", "1" or "2") and never null; the speed dial list is stored as JSON and comes
 * back as a fresh list on every read, or null when nothing was saved.
 */
public class RallaTorPreference {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public RallaTorPreference(Context context) {
        this.sharedPreferences = context.getSharedPreferences("RallaTorPreference", Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
    }

    private String get(String key, String defValue) {
        String value = this.sharedPreferences.getString(key, defValue);
        return value == null ? defValue : value;
    }

    private void set(String key, String value) {
        this.editor.putString(key, value);
        this.editor.apply();
    }

    // "0" asks the after-call card to prompt for the setting, so auto redial starts off.
    public String getAutoRedile() {
        return get("AutoRedile", "0");
    }

    public void setAutoRedile(String value) {
        set("AutoRedile", value);
    }

    public String getMissedCallAlert() {
        return get("MissedCallAlert", "1");
    }

    public void setMissedCallAlert(String value) {
        set("MissedCallAlert", value);
    }

    public String getShowContactWithNumber() {
        return get("ShowContactWithNumber", "1");
    }

    public void setShowContactWithNumber(String value) {
        set("ShowContactWithNumber", value);
    }

    public String getFrequentlyUsedContact() {
        return get("FrequentlyUsedContact", "1");
    }

    public void setFrequentlyUsedContact(String value) {
        set("FrequentlyUsedContact", value);
    }

    public String getCallRecording() {
        return get("CallRecording", "0");
    }

    public void setCallRecording(String value) {
        set("CallRecording", value);
    }

    public String getCallAnnouncer() {
        return get("CallAnnouncer", "0");
    }

    public void setCallAnnouncer(String value) {
        set("CallAnnouncer", value);
    }

    // Caller id needs notification access, which the settings screen asks for when it is turned on.
    public String getCallerId() {
        return get("CallerId", "0");
    }

    public void setCallerId(String value) {
        set("CallerId", value);
    }

    public String getVibraeDialer() {
        return get("VibraeDialer", "1");
    }

    public void setVibraeDialer(String value) {
        set("VibraeDialer", value);
    }

    public String getDialerSound() {
        return get("DialerSound", "1");
    }

    public void setDialerSound(String value) {
        set("DialerSound", value);
    }

    public String getContactFromGoogle() {
        return get("ContactFromGoogle", "0");
    }

    public void setContactFromGoogle(String value) {
        set("ContactFromGoogle", value);
    }

    public String getContactFromWhatsApp() {
        return get("ContactFromWhatsApp", "0");
    }

    public void setContactFromWhatsApp(String value) {
        set("ContactFromWhatsApp", value);
    }

    public String getContactFromFacebookMessanger() {
        return get("ContactFromFacebookMessanger", "0");
    }

    public void setContactFromFacebookMessanger(String value) {
        set("ContactFromFacebookMessanger", value);
    }

    // "1" loads contacts from every account; the settings dialog keeps one mode checked.
    public String getLoadContactFrom() {
        return get("LoadContactFrom", "1");
    }

    public void setLoadContactFrom(String value) {
        set("LoadContactFrom", value);
    }

    // Start screen codes: "0" favourites, "1" call history, "2" contacts.
    public String getStartScreen() {
        return get("StartScreen", "1");
    }

    public void setStartScreen(String value) {
        set("StartScreen", value);
    }

    // Theme codes: "0" white (also the default option), "1" black.
    public String getAppTheme() {
        return get("AppTheme", "0");
    }

    public void setAppTheme(String value) {
        set("AppTheme", value);
    }

    public void setContactDisplayBy(String value) {
        set("ContactDisplayBy", value);
    }

    public ArrayList<SpeedDial> getSpeedDialArra() {
        String json = this.sharedPreferences.getString("SpeedDialArra", null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<SpeedDial>>() {
        }.getType());
    }

    public void setSpeedDialArra(ArrayList<SpeedDial> speedDials) {
        this.editor.putString("SpeedDialArra", new Gson().toJson(speedDials));
        this.editor.apply();
    }
}
