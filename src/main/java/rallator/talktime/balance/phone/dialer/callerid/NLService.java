/*
 * Watches posted notifications on API 19 and later. Whenever a notification carries actions, it
 * saves the PendingIntent of each action titled "Answer" (any case) in a static field for other
 * code to use. When several actions match, the last one scanned is kept. A notification with no
 * match leaves the previous value in place.
 */
package rallator.talktime.balance.phone.dialer.callerid;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NLService extends NotificationListenerService {

    /**
     * Static and never cleared. It still holds the last "Answer" intent after that notification is
     * removed.
     */
    public static PendingIntent pendingIntent;
    private static int rotationStateB = 1;
    private static int rotationStateA = 0;
    Context context;


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            int n2 = 1;
            // Below KitKat, n2 becomes 0 and the method returns before touching the notification.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 80 : 20) != 80) {
                n2 = 0;
            }
            if (n2 != 0) {
            } else {
                return;
            }
            // A notification whose actions array is null sets n2 to 0 and skips the scan.
            n2 = n2 != 0 && !(sbn.getNotification().actions!=null) ? 0 : 1;
            if (!(n2 != 0)) {
            } else {
                int next = rotationStateA + 69;
                rotationStateB = next % 128;
                // Remember the intent of the notification's "Answer" action
                if (next % 2 != 0) {

                    for (Notification.Action action : sbn.getNotification().actions) {
                        int step = rotationStateB + 107;
                        rotationStateA = step % 128;
                        // The whole title must equal "Answer", ignoring case. "ANSWER" matches,
                        // but "Answer call" does not.
                        if (!action.title.toString().equalsIgnoreCase("Answer")) {
                        } else {
                            pendingIntent = action.actionIntent;
                        }
                    }
                } else {
                    for (Notification.Action action : sbn.getNotification().actions) {
                        int step = rotationStateB + 107;
                        rotationStateA = step % 128;
                        if (!action.title.toString().equalsIgnoreCase("Answer")) {
                        } else {
                            pendingIntent = action.actionIntent;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure here, such as a null action title, is logged and ends the scan for this
            // notification.
            e.printStackTrace();
        }
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
