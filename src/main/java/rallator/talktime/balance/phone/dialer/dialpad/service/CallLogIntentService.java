package rallator.talktime.balance.phone.dialer.dialpad.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import rallator.talktime.balance.phone.dialer.dialpad.common.CallLogHelper;

/**
 * Refreshes AccountController's call history from the call log (CallLogHelper.loadCallHistory),
 * on the main thread, where the history list's adapter reads it.
 */
public class CallLogIntentService extends IntentService {

    public CallLogIntentService() {
        super("CallLogIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CallLogHelper.loadCallHistory(getApplicationContext());
            }
        });
    }
}
