/*
 * Registers a ContentObserver on the contacts URI and calls the application's contactService on
 * every change, and once at start. START_STICKY asks the system to recreate the service after it
 * is killed, which runs onCreate, and so that first load, again. The observer is unregistered in
 * onDestroy.
 */
package rallator.talktime.balance.phone.dialer.dialpad.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;

/**
 * Loads the address book (DialPadIntentService) when it starts, and again whenever the contacts
 * change.
 */
public class ContactObserver extends Service {
    private ContentObserver observer;

    @Override
    public void onCreate() {
        super.onCreate();
        // The Handler belongs to the service's main thread, so onChange runs there.
        observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                ((CallHippoApplication) getApplication()).contactService();
            }
        };
        try {
            // true also reports changes under child URIs of the contacts table.
            getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((CallHippoApplication) getApplication()).contactService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Uses the same observer instance that was registered in onCreate.
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
