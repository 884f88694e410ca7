package rallator.talktime.balance.phone.dialer.support;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import internetConnection.volley.ServerAPI;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone and the network give the app under Robolectric: the phone's providers (call log,
 * contacts, SMS), the stand-in server with the app's settings pointed at it, SMS delivery, the
 * system's part in running the services the app starts, and waiting for replies.
 */
public final class Host {

    private static StandInServer server;
    /** The services that runStartedServices runs, by class, and the application they run in. */
    private static final Map<String, ServiceController<?>> running = new HashMap<>();
    private static Application runningIn;

    private Host() {
    }

    /** Starts the stand-in server once and points the app's server settings at it. */
    public static synchronized StandInServer server() {
        try {
            if (server == null) {
                server = StandInServer.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Constants.port_url = server.url();
        ServerAPI.templatesAPI = server.url() + "/sms/templates";
        ServerAPI.senderAPI = server.url() + "/sms/senders";
        return server;
    }

    /** Registers the phone's call log, contacts and SMS providers. */
    public static void installProviders() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "call_log;com.android.contacts;sms";
        Robolectric.buildContentProvider(PhoneProviders.class).create(info);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static long addContact(String name, String... numbers) {
        long contactId = System.nanoTime() % 1000000;
        for (String number : numbers) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.CONTACT_ID, contactId);
            values.put(ContactsContract.Data.DISPLAY_NAME, name);
            values.put(ContactsContract.Data.MIMETYPE, PhoneProviders.PHONE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
            values.put("sort_key_alt", name);
            app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
        return contactId;
    }

    public static void addCall(String number, int type, long date, int durationSeconds) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, durationSeconds);
        app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** Puts a received SMS in the phone's SMS store (the inbox). */
    public static void addSms(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        app().getContentResolver().insert(android.net.Uri.parse("content://sms/inbox"), values);
    }

    /** Delivers an SMS as the phone does: an SMS_RECEIVED broadcast with a GSM deliver PDU. */
    public static void deliverSms(String sender, String body) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{deliverPdu(sender, body)});
        intent.putExtra("format", "3gpp");
        app().sendBroadcast(intent);
        idle();
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, 7-bit text (ASCII letters, digits, punctuation). */
    static byte[] deliverPdu(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] address = pack(sender);
        pdu.write(0x00);                       // no service centre
        pdu.write(0x04);                       // SMS-DELIVER
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);                       // alphanumeric address
        pdu.write(address, 0, address.length);
        pdu.write(0x00);                       // protocol
        pdu.write(0x00);                       // 7-bit default alphabet
        pdu.write(new byte[]{0x62, 0x21, 0x71, 0x11, 0x00, 0x00, 0x00}, 0, 7);
        byte[] text = pack(body);
        pdu.write(body.length());
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    private static byte[] pack(String text) {
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            int septet = text.charAt(i) & 0x7F;
            out[bit / 8] |= (byte) (septet << (bit % 8));
            if (bit % 8 > 1 && bit / 8 + 1 < out.length) {
                out[bit / 8 + 1] |= (byte) (septet >> (8 - bit % 8));
            }
        }
        return out;
    }

    /** Plays the system's part for the services the app asked to start: creates and starts each. */
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            try {
                ServiceController<?> controller = Robolectric.buildService(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class), intent);
                controller.create().startCommand(0, 1);
                running().put(intent.getComponent().getClassName(), controller);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /** Destroys the running services that the app has stopped, as the system would, and names all that it stopped. */
    public static List<String> destroyStoppedServices() {
        List<String> stopped = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStoppedService()) != null) {
            stopped.add(intent.getComponent().getClassName());
            ServiceController<?> controller = running().remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
        idle();
        return stopped;
    }

    private static Map<String, ServiceController<?>> running() {
        if (runningIn != app()) {
            running.clear();
            runningIn = app();
        }
        return running;
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
