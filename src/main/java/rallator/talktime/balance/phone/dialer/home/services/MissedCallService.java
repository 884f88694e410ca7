package rallator.talktime.balance.phone.dialer.home.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service of the missed-call card. MissedCallScreenActivity stops it when the card is closed with
 * its close icon or the back key; nothing in the app binds to it.
 */
public class MissedCallService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
