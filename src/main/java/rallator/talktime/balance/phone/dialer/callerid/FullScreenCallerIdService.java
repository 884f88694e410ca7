/*
 * Shows a full-screen overlay window for a phone call, filled with the number from
 * callerIdConfig.mobileNumber and the matching contact name and photo. Its buttons answer, reject,
 * toggle the speaker, collapse or expand the layout, or stop the service. A phone-state receiver,
 * registered before the overlay is added, hides the accept controls and starts a once-a-second
 * duration timer when the call goes off-hook, and stops the service when the line returns to idle.
 * The timer fields, the window params moved by dragging, and callStateReceiver are shared between
 * these callbacks, all on the main thread. onDestroy cancels the timer and removes the overlay.
 */
package rallator.talktime.balance.phone.dialer.callerid;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;

import java.io.IOException;
import java.lang.reflect.Method;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

/**
 * A service that loads the full-screen caller id layout view in an overlay over the system.
 */
public class FullScreenCallerIdService extends Service {
    private View mFloatingView;
    private WindowManager mWindowManager;
    private ImageView button_accept;
    private ImageView dialerButton, homeDialerButton;
    private ImageView speakerOnOffButton;
    /**
     * Layout params of the overlay, kept as a field because the drag handler changes x and y and
     * pushes them back through updateViewLayout.
     */
    private WindowManager.LayoutParams params;
    private ImageView mCallerImageView;
    private LinearLayout buttonacceptlayout;
    /**
     * Shown as the name when no number is present; otherwise replaced by whatever the contact
     * lookup returns.
     */
    private String nameContact = "Unknown";
    private TextView textTimer;
    private TelephonyManager  telephonyManager;
    /**
     * Non-null only while registered, which is how registerReciever and unHookReceiver avoid
     * registering or unregistering twice.
     */
    protected BroadcastReceiver callStateReceiver;
    /**
     * Uptime in milliseconds when the call went off-hook; the timer measures from here.
     */
    private long startTime = 0L;
    /**
     * timeInMillies is the time since startTime, timeSwap is added to it on each tick, and
     * finalTime is their sum, which is what the timer text shows.
     */
    long timeInMillies = 0L;
    long timeSwap = 0L;
    long finalTime = 0L;
    private Handler myHandler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The parent is null because the view is attached straight to the WindowManager. The
        // overlay window type (system-error before API 26, which later releases refuse) plus the
        // show-when-locked, turn-screen-on and dismiss-keyguard flags put the overlay above the
        // lock screen during a call.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // add root content
        mFloatingView = layoutInflater.inflate(R.layout.activity_fullscreen_caller, null);
        // set layout params
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                0,
                0,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                PixelFormat.RGBA_8888);
        // Immersive flags are applied only from KitKat on, since IMMERSIVE_STICKY does not exist
        // earlier; older releases keep the normal system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mFloatingView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }

        // hook up in-call call receiver
        registerReciever();
        // Initialize the main root window manager for the service
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Add set view to window manager
        mWindowManager.addView(mFloatingView, params);

        // The collapsed and expanded containers are captured here so the touch handler and the
        // dialer button can swap their visibility.
        final View collapsedView = mFloatingView.findViewById(R.id.collapse_view);
        final View expandedView = mFloatingView.findViewById(R.id.expanded_container);

        View rootContainer = mFloatingView.findViewById(R.id.root_container);
        // Moves the overlay with the finger and treats a short movement as a tap that expands a
        // collapsed layout.
        rootContainer.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The window position and the raw screen touch point are saved at press
                        // time; each later move is measured from these.
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Raw screen coordinates are used so the movement is measured on the
                        // screen rather than inside the view, which itself moves.
                        int xDiff = (int) (event.getRawX() - initialTouchX);
                        int yDiff = (int) (event.getRawY() - initialTouchY);

                        // The check for xDiff <10 && yDiff< 10 because sometime elements moves a little while clicking.
                        // So that is click event.
                        if (xDiff < 10 && yDiff < 10) {
                            // A tap only expands; tapping an already expanded layout does nothing
                            // here.
                            if (isViewCollapsed()) {
                                //When user clicks on the image view of the collapsed layout,
                                //visibility of the collapsed layout will be changed to "View.GONE"
                                //and expanded view will become visible.
                                collapsedView.setVisibility(View.GONE);
                                expandedView.setVisibility(View.VISIBLE);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);

                        //Update the layout with new X & Y coordinate
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                }
                return false;
            }
        });

        // Stored in the field, though rejectCall fetches it again before use.
        telephonyManager=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        ImageView mRejectImageView = (ImageView) mFloatingView.findViewById(R.id.button_reject);
        buttonacceptlayout = (LinearLayout) mFloatingView.findViewById(R.id.buttonacceptlayout);
        speakerOnOffButton = (ImageView) mFloatingView.findViewById(R.id.speakerOnOffButton);
        speakerOnOffButton = (ImageView) mFloatingView.findViewById(R.id.speakerOnOffButton);
        dialerButton = (ImageView) mFloatingView.findViewById(R.id.dialerButton);
        mCallerImageView = (ImageView) mFloatingView.findViewById(R.id.mCallerImageView);
        homeDialerButton = (ImageView) mFloatingView.findViewById(R.id.homeDialerButton);
        TextView mCallerTextView = (TextView) mFloatingView.findViewById(R.id.incomingUserNumber);
        textTimer = (TextView) mFloatingView.findViewById(R.id.incomingCallDuration);
        TextView mNameTextView = (TextView) mFloatingView.findViewById(R.id.incomingUserName);
        button_accept = (ImageView) mFloatingView.findViewById(R.id.button_accept);

        // The number comes from the static callerIdConfig, so it must be set before the service
        // starts.
        mCallerTextView.setText(callerIdConfig.mobileNumber);


        // The photo lookup is skipped for a null or empty number, leaving the layout's default
        // image.
        if(callerIdConfig.mobileNumber != null) {
            if (!callerIdConfig.mobileNumber.equals("")) {
                //set PhoneNumber Image
                callerImage(mCallerImageView, callerIdConfig.mobileNumber);
            }
        }
        // The number is normalised by Utilities.correctNumber before the name lookup, while the
        // photo lookup above uses it unchanged.
        if(callerIdConfig.mobileNumber != null) {
            String holdOnNumber = Utilities.correctNumber(callerIdConfig.mobileNumber);
            nameContact = Utilities_dialer.getContactName(this, holdOnNumber);
        }
        mNameTextView.setText(nameContact);
        //Reject call button click listener
        mRejectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After rejecting, the elapsed time is folded into timeSwap and pending timer
                // ticks are cancelled so the display stops counting.
                rejectCall();
                timeSwap += timeInMillies;
                myHandler.removeCallbacks(updateTimerMethod);
            }
        });

        //Accept call button click listener
        button_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Answer order: the PendingIntent held by NLService if one exists, else the
                // telecom media-session route on Lollipop and later, else the legacy chain in
                // acceptCalls.
                try {
                    if(NLService.pendingIntent != null) {
                        NLService.pendingIntent.send();
                    } else {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            sendHeadsetHookLollipop();
                        } else {
                            acceptCalls();
                        }
                   }
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        });

        //Speaker button click listener
        speakerOnOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is forced to in-call on every tap before the speaker state is read and
                // flipped.
                final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_IN_CALL);

                // The icon shows the action a tap will take next: while the speaker is on it shows
                // the speakeron image and turns the speaker off.
                if (audioManager.isSpeakerphoneOn()) {
                    speakerOnOffButton.setImageResource(R.drawable.speakeron);
                    audioManager.setSpeakerphoneOn(false);

                } else {
                    speakerOnOffButton.setImageResource(R.drawable.speakeroff);
                    audioManager.setSpeakerphoneOn(true);
                }
            }
        });

        //dialerButton click listener
        dialerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses the layout; a later tap on the overlay expands it again through the
                // touch handler.
                expandedView.setVisibility(View.GONE);
                collapsedView.setVisibility(View.VISIBLE);
            }
        });

        //homeDialerButton click listener
        homeDialerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregisters the phone-state receiver and stops the service, which removes the
                // overlay in onDestroy.
                unHookReceiver();
            }
        });

    }

    /**
     * A missing view counts as collapsed.
     */
    private boolean isViewCollapsed() {
        return mFloatingView == null || mFloatingView.findViewById(R.id.collapse_view).getVisibility() == View.VISIBLE;
    }

    //Reject call reflectively
    private void rejectCall() {
        // Uses reflection to reach the hidden getITelephony method on TelephonyManager and call
        // endCall on the object it returns; any failure is only logged.
        try {
            telephonyManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = Class.forName(telephonyManager.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            Object telephonyService = m.invoke(telephonyManager); // Get the internal ITelephony object
            // The method is looked up on the returned object's runtime class, not on the
            // ITelephony interface.
            c = Class.forName(telephonyService.getClass().getName()); // Get its class
            m = c.getDeclaredMethod("endCall"); // Get the "endCall()" method
            m.invoke(telephonyService); // invoke endCall()
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Find the Calling Caller Picture
    private void callerImage(ImageView imageView, String number) {
        // Looks up the number through the contacts PhoneLookup filter URI and reads only the photo
        // thumbnail column of the first match.
        Cursor cursor = null;
        try {
            Uri phoneUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = getContentResolver().query(phoneUri, new String[]{ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI},
                    null, null, null);

            // A null cursor or no match leaves the image as it is.
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                String url = cursor.getString(0);
                if (url != null) {
                    // A contact with no thumbnail gives a null string, so the image is left
                    // unchanged.
                    imageView.setImageURI(Uri.parse(url));
                }
            }
        } catch (NullPointerException | IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    //Accept the ringing call
    private void acceptCalls() {
        // This method runs only below Lollipop, where the SDK is at most KITKAT_WATCH, so the
        // simulated headset press here fires only on devices whose manufacturer name contains
        // lenovo.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH || Build.MANUFACTURER.toLowerCase().contains("lenovo")) {
            sendMediaButtonFallback();
        }

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The reflective answer is attempted only while the phone is still ringing.
        boolean isRinging = tm.getCallState() == TelephonyManager.CALL_STATE_RINGING;
        if (isRinging) {
            answerCallReflective();
        }

    }
    //Answer the Call With the Lollipop and higher API's
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void sendHeadsetHookLollipop() {
        // Finds the active media session belonging to the telecom package and sends it a
        // headset-hook key release, which answers the ringing call.
        MediaSessionManager msm = (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);

        try {
            // Listing active sessions needs the NLService component to hold notification-listener
            // access; without it a SecurityException is thrown, caught and logged, and nothing is
            // sent.
            for (MediaController mc : msm.getActiveSessions(new ComponentName(getApplicationContext(), NLService.class))) {
                String pkg = mc.getPackageName();
                if ("com.android.server.telecom".equals(pkg)) {
                    mc.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                    // Only the first matching telecom session receives the event.
                    break;
                }
            }

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
    //Answer the Call With the low Android Version API's
    private void answerRingingCallLegacy() {
        // Runs only on Froyo or earlier, reading the SDK level from the string field.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) <= Build.VERSION_CODES.FROYO) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            Method method = null;
            try {
                method = TelephonyManager.class.getDeclaredMethod("getITelephony");
                method.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // If the method lookup above failed, method is null and the invoke throws; that
                // exception is caught and logged.
                ITelephony telephonyService = (ITelephony) method.invoke(telephonyManager);
                telephonyService.getClass().getMethod("answerRingingCall").invoke(telephonyService);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Last broadcast route: sends headset-hook press and release broadcasts, then a headset-plug
     * broadcast, all with actions, permissions and extras supplied by callerIdConfig.
     */
    private void broadcastHeadsetEvents() {
        try {
            Intent headset = new Intent(callerIdConfig.mediaButton());
            headset.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            sendOrderedBroadcast(headset, callerIdConfig.callPrivileged());

            Intent headset2 = new Intent(callerIdConfig.mediaButton());
            headset2.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            sendOrderedBroadcast(headset2, callerIdConfig.intentCallPrivileged());

            // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime,
            // not ones declared in a manifest.
            Intent headsetA = new Intent(callerIdConfig.headsetPlug());
            headsetA.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            headsetA.putExtra("state", callerIdConfig.getOne());
            headsetA.putExtra("name", callerIdConfig.headset());
            sendOrderedBroadcast(headsetA, null);
        } catch (Exception e) {
            // If any broadcast throws, the shell key-event route is tried instead.
            sendMediaButtonFallback();
            e.printStackTrace();
        }
    }
    /**
     * Wraps the headset-hook press and release between a plug broadcast with
     * callerIdConfig.getOne() as state and one with getZero() as state.
     */
    private void broadcastHeadsetEventsAlt() {
        try {
            Intent headsetA = new Intent(Intent.ACTION_HEADSET_PLUG);
            headsetA.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            headsetA.putExtra("state", callerIdConfig.getOne());
            headsetA.putExtra("name", callerIdConfig.headset());
            sendOrderedBroadcast(headsetA, null);

            Intent headset = new Intent(callerIdConfig.mediaButton());
            headset.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            sendOrderedBroadcast(headset, callerIdConfig.intentCallPrivileged());

            Intent headset2 = new Intent(callerIdConfig.mediaButton());
            headset2.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            sendOrderedBroadcast(headset2, callerIdConfig.intentCallPrivileged());


            Intent headsetB = new Intent(Intent.ACTION_HEADSET_PLUG);
            headsetB.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            headsetB.putExtra("state", callerIdConfig.getZero());
            headsetB.putExtra("name", callerIdConfig.headset());
            sendOrderedBroadcast(headsetB, null);
        } catch (Exception e) {
            // On failure falls back to broadcastHeadsetEvents, which in turn falls back to
            // sendMediaButtonFallback.
            broadcastHeadsetEvents();
            e.printStackTrace();
        }
    }

    /**
     * Runs the shell command input keyevent with the headset-hook key code to simulate a press.
     */
    private void sendMediaButtonFallback() {
        String command = "input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK);

        try
        {
            Runtime.getRuntime().exec(command);
        }
        catch (IOException e)
        {
            // Only an IOException from starting the process leads here; the same key press is then
            // sent as a down and an up media-button broadcast requiring CALL_PRIVILEGED.
            Intent headset = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            Intent headset2 = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            try {
                sendOrderedBroadcast(headset, "android.permission.CALL_PRIVILEGED");
                sendOrderedBroadcast(headset2, "android.permission.CALL_PRIVILEGED");
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Answers through the hidden ITelephony answerRingingCall method; any exception hands over to
     * the broadcast routes.
     */
    private void answerCallReflective() {

        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = Class.forName(telephonyManager.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            ITelephony telephonyService = (ITelephony) m.invoke(telephonyManager);
            telephonyService.getClass().getMethod("answerRingingCall").invoke(telephonyService);
        } catch (Exception e) {
            // Falls back through the headset broadcast chain instead of giving up.
            broadcastHeadsetEventsAlt();
        }
    }
    //register the Receiver
    private void registerReciever() {
        // Registers at most once. unHookReceiver clears callStateReceiver so a later registration can happen.
        if (callStateReceiver != null) return;
        // Reacts to PHONE_STATE broadcasts: the off-hook state starts the call display, idle stops
        // the service, and ringing is ignored.
        callStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String setString = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                // Every state other than idle or off-hook returns here without change.
                if (!setString.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

                    if (!setString.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) return;
                    // Once the call is answered the accept controls are hidden and the timer
                    // starts at once, then repeats every second.
                    buttonacceptlayout.setVisibility(View.GONE);
                    startTime = SystemClock.uptimeMillis();
                    myHandler.postDelayed(updateTimerMethod, 0);
                } else {
                    // Idle means the call ended or was rejected, so the receiver is removed and
                    // the service stopped.
                    unHookReceiver();
                }
            }
        };
        // Listens for the system phone-state action.
        registerReceiver(callStateReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
    }
    //Run Time of the Call
    private Runnable updateTimerMethod = new Runnable() {

        // Elapsed time is uptime minus startTime plus timeSwap, rescheduled every second until its
        // callbacks are removed.
        public void run() {
            timeInMillies = SystemClock.uptimeMillis() - startTime;
            finalTime = timeSwap + timeInMillies;

            // Example: a finalTime of 125000 ms gives 125 seconds, hence 2 minutes and 5 seconds,
            // shown as 2:05.
            int seconds = (int) (finalTime / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;

            textTimer.setText("" + minutes + ":" + String.format("%02d", seconds));
            // Each run posts the next one, so the timer keeps going until removeCallbacks is
            // called on reject or in onDestroy.
            myHandler.postDelayed(this, 1000);
        }

    };
    
    //Unregister the broadCast Receiver
    private void unHookReceiver() {
        // The null check keeps a second call from unregistering twice, since both the receiver and
        // the home button lead here.
        if (callStateReceiver != null) {
        	unregisterReceiver(callStateReceiver);
        	callStateReceiver = null;
        }
        Context context = getApplicationContext();
        // stop this service
        Intent mStartIntentServiceA = new Intent(context, FullScreenCallerIdService.class);
        // Stopping the service leads to onDestroy, where the overlay window is removed.
        stopService(mStartIntentServiceA);
    }

    @Override
    public void onDestroy() {
        // The call timer stops with the service.
        myHandler.removeCallbacks(updateTimerMethod);
        try {
            // removeView may throw if the view is no longer attached; the exception is logged so
            // super.onDestroy still runs.
            if (mFloatingView != null) mWindowManager.removeView(mFloatingView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
