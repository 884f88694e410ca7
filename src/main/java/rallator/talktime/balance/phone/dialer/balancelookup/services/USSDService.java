/*
 * Accessibility service that reads USSD reply dialogs shown by the phone app, shows the reply in
 * the balance popup, broadcasts it, and can dismiss the dialog and start pattern matching on it.
 * onServiceConnected limits delivery to window-state events from two packages.
 * onAccessibilityEvent filters those events down to known dialog classes and takes the first text
 * entry. Dismissal and matching depend on two static flags in the application class, appclose and
 * accessStart. Each flag is reset to 0 once acted on, so it fires again only after it is set back
 * to 1.
 */
package rallator.talktime.balance.phone.dialer.balancelookup.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rallator.talktime.balance.phone.dialer.dialpad.activities.BalancePopup_Activity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;
import rallator.talktime.balance.phone.dialer.home.matchers.PatternChecker;

public class USSDService extends AccessibilityService {
    public static String TAG = USSDService.class.getSimpleName();
    /**
     * When false at connect time, onServiceConnected starts the dialer home activity in a fresh
     * task before applying the service settings.
     */
    public static boolean Svar = true;
    public static String duration;
    private SharedPreferences sharedPref = null;
    String text = "hudson";
    private SharedPreferences.Editor editor;

    /**
     * Runs on each delivered event and returns early unless the window is a USSD-style dialog from
     * com.android.phone with non-empty text other than the running placeholder. It then updates
     * the popup views, may dismiss the dialog, and sends a refresh broadcast. It also starts a
     * PatternChecker when accessStart is 1.
     */
    @RequiresApi(api = 16)
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo source = event.getSource();

        // Only window-state events get past this point.
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }
        // Events from any other package, such as the second package allowed in onServiceConnected,
        // map to 0 and reach the default branch, which does nothing.
        switch (event.getPackageName().equals("com.android.phone") ? 1 : 0) {
            case 1:
                // Returns unless the class is AlertDialog, ProgressDialog, LeBottomSheet or the
                // LocalAlertDialog class named here. These four class names are checked again
                // before dismissal.
                if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.getClassName().equals("android.app.AlertDialog") != true) {
                    if (event.getClassName().equals("android.app.ProgressDialog") != true) {
                        if (event.getClassName().equals("com.letv.leui.widget.LeBottomSheet") != true) {
                            if (event.getClassName().equals("com.android.phone.oppo.settings.LocalAlertDialog")
                                    != true) {
                                return;
                            }
                        }
                    }
                }

                //Getting the USSD text
                if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                    List<CharSequence> texts = event.getText();
                    try {
                        // The popup views are static fields of another activity; if they are not
                        // set, the exception is caught and printed, and the text is still
                        // processed below.
                        BalancePopup_Activity.popProgress.setVisibility(View.GONE);
                        BalancePopup_Activity.catchMessage.setVisibility(View.VISIBLE);
                        // Concatenating the list gives its bracketed string form, so a single
                        // reply "Balance 10" shows as "[Balance 10]".
                        BalancePopup_Activity.catchMessage.setText(texts + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the first text entry of the event is kept; an empty list gives null,
                    // which the isEmpty check below rejects.
                    text = processUSSDText(texts);
                } else {
                    List<CharSequence> texts = Collections.singletonList(source.getText());
                    text = processUSSDText(texts);
                }
                if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                    // Of the four accepted classes, AlertDialog and LocalAlertDialog contain
                    // "AlertDialog" and go to case 13; LeBottomSheet passes case 20.
                    // ProgressDialog returns here, so a progress dialog is never treated as a
                    // reply.
                    switch (String.valueOf(event.getClassName()).contains("AlertDialog") ? 13 : 20) {
                        case 13:
                            break;
                        case 20:
                            if (event.getClassName().equals("com.letv.leui.widget.LeBottomSheet") != true
                                    && event.getClassName().equals("com.android.phone.oppo.settings.LocalAlertDialog") != true) {
                                return;
                            }
                            break;
                    }
                }
                if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                    switch (source != null ? 1 : 0) {
                        case 0:
                            return;
                        case 1:
                            if (!source.getClassName().equals("android.widget.TextView")) {
                                return;
                            }
                            break;
                    }
                }
                if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                    switch (TextUtils.isEmpty(source.getText()) ? 1 : 0) {
                        case 1:
                            return;
                        case 0:
                            break;
                    }
                }


                try {
                    // Skips the placeholder text shown while the request is still pending; a null
                    // text throws here, is caught, and is then rejected by the next check.
                    if (text.equals("USSD code running…")){
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                if (TextUtils.isEmpty(text))
                    return;

                switch (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED ? 1 : 0) {
                    case 0:
                        break;

                    case 1:
                        if (!event.getPackageName().equals("com.android.phone")) {
                            break;
                        }
                        if (!event.getClassName().equals("android.app.AlertDialog")
                                && !event.getClassName().equals("android.app.ProgressDialog")
                                && !event.getClassName().equals("com.letv.leui.widget.LeBottomSheet")
                                && !event.getClassName().equals("com.android.phone.oppo.settings.LocalAlertDialog")) {
                            break;
                        }
                        // Dismiss the USSD dialog when the app asked for it
                        if (CallHippoApplication.appclose == 1) {
                            CallHippoApplication.appclose = 0;

                            performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);

                            fetchResponse(source);

                            try {
                                // Any exception from the search or the click, for example a null
                                // child, is swallowed so the broadcast and matching below still
                                // run.
                                AccessibilityNodeInfo buttonNode = closeDialog(event.getSource(), "Button");
                                System.out.println("localAccessibilityNodeInfo2==" + buttonNode);
                                if (buttonNode != null) {
                                    buttonNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                }
                            } catch (Exception e) {

                            }
                        }

                        Log.d(TAG, text);

                        // Receivers registered for this action get the reply text under the
                        // "message" extra.
                        Intent intent = new Intent("com.times.ussd.action.REFRESH");
                        intent.putExtra("message", text);
                        sendBroadcast(intent);


                        sharedPref = getApplicationContext().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
                        this.editor = sharedPref.edit();

                        // Every slot and operator value defaults to "0" when absent, which never
                        // equals "2", so missing preferences start no matcher.
                        String slotindex1 = sharedPref.getString("slotindex1", String.valueOf(0));
                        String slotindex2 = sharedPref.getString("slotindex2", String.valueOf(0));
                        String slotindex3 = sharedPref.getString("slotindex3", String.valueOf(0));

                        String sim1operator = sharedPref.getString("simoperatoridfirst", String.valueOf(0));
                        String sim2operator = sharedPref.getString("simoperatoridsecond", String.valueOf(0));
                        String simsingleoperator = sharedPref.getString("simoperatoridsingle", String.valueOf(0));


                        //START ACCESSIBILITY WORKER THREAD
                        switch (CallHippoApplication.accessStart == 1 ? 0 : 1) {
                            case 1:
                                break;
                            case 0:
                                CallHippoApplication.accessStart = 0;

                                // Slots are checked in order 1, 2, 3 and only the first whose
                                // index is "2" starts a matcher, with that slot's operator id. For
                                // example, slot1 "0" and slot2 "2" pass sim2operator and skip
                                // slot3.
                                if (slotindex1.equals("2")) {
                                    try {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The PatternChecker is built on its own thread with
                                                // the application context, so its constructor does
                                                // not run on the thread that delivers events.
                                                PatternChecker patternChecker = new PatternChecker(getApplicationContext(), text, sim1operator);
                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }


                                if (slotindex2.equals("2")) {
                                    try {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PatternChecker patternChecker = new PatternChecker(getApplicationContext(), text, sim2operator);
                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }

                                if (slotindex3.equals("2")) {
                                    try {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PatternChecker patternChecker = new PatternChecker(getApplicationContext(), text, simsingleoperator);
                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                break;
                        }
                        break;
                }
            // The inner switch's breaks leave only that switch, so the accepted case also ends up
            // here and exits without further work.
            default:

                break;
        }
    }


    /**
     * Returns the string value of the first element, or null when the list is empty; later
     * elements are ignored.
     */
    private String processUSSDText(List<CharSequence> texts) {
        Iterator<CharSequence> iterator = texts.iterator();
        switch (iterator.hasNext() ? 61 : 97) {
            case 97:
                return null;
        }
        return String.valueOf(iterator.next());
    }

    @Override
    public void onInterrupt() {

    }


    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Svar false maps to case 1, which launches DialerHomeActivity with NEW_TASK and
        // CLEAR_TASK, replacing any existing task of the app.
        switch (!Svar ? 1 : 0) {
            case 0:

                break;
            case 1:
                Intent intent = new Intent(getApplicationContext(), DialerHomeActivity.class);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.flags = AccessibilityServiceInfo.DEFAULT;
        // Only these two packages and only window-state changes are delivered; this overrides any
        // configuration set before the call.
        info.packageNames = new String[]
                {"com.android.phone", "com.miui.securitycenter"};
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        setServiceInfo(info);

    }

    /**
     * Walks the direct children in order and returns the first whose class name contains the given
     * text. For example, "Button" matches "android.widget.Button". Non-matching children are
     * recycled, and the method returns null when none match. The caller owns the returned node.
     */
    private static AccessibilityNodeInfo closeDialog(final AccessibilityNodeInfo node, final String className) {

        for (int i = 0; ; i++) {
            // Index 0 against zero children maps to case 1 at once, so a childless node yields
            // null.
            switch (i >= node.getChildCount() ? 1 : 0) {
                case 1:
                    return null;
                case 0:
                    final AccessibilityNodeInfo child = node.getChild(i);
                    // A match maps to 14, which has no case, so control leaves the switch and
                    // returns that child.
                    switch (child.getClassName().toString().contains(className) ? 14 : 88) {
                        case 88:
                            child.recycle();
                            continue;
                    }
                    return child;
            }
        }
    };

    /**
     * Scans the direct children of the node, and the children of any ScrollView child, for a text
     * longer than ten characters and for an OK or Cancel button. It clicks the first such button
     * and returns the last long text found before it. It returns an empty string for a null node
     * or when nothing long is seen.
     */
    private String fetchResponse(AccessibilityNodeInfo node) {
        String mystring = "";
        switch (node != null ? 1 : 0) {
            case 0:

                return mystring;
        }
        for (int i = 0; ; i++) {
            // Case 24 falls to default and returns once all children are visited; each break
            // inside case 45 only leaves this switch, so the loop goes on to the next index.
            switch (i >= node.getChildCount() ? 24 : 45) {
                case 45:
                    final AccessibilityNodeInfo child = node.getChild(i);
                    if (child == null) {
                        break;
                    }
                    final CharSequence childText = child.getText();
                    if (childText != null && child.getClassName().equals(Button.class.getName())) {
                        // Labels are compared in lower case: "OK" gives 41 and is clicked at once.
                        // "Cancel" gives 34, passes the check and falls through to the same click.
                        // Any other label, such as "Send", skips to the next child.
                        switch (!childText.toString().toLowerCase().equals("ok") ? 34 : 41) {
                            case 34:

                                if (!childText.toString().toLowerCase().equals("cancel")) {
                                    continue;
                                }
                            case 41:
                                child.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                return mystring;
                        }
                    }
                    if (childText != null && child.getClassName().equals(TextView.class.getName())) {
                        // A text of ten characters or fewer is ignored, so short labels do not
                        // overwrite an earlier reply; a later long TextView replaces an earlier
                        // one.
                        switch (childText.toString().length() > 10 ? 1 : 0) {
                            case 1:
                                mystring = childText.toString();
                                break;
                        }
                        break;
                    }

                    switch (child.getClassName().equals(ScrollView.class.getName())
                            ? 1
                            : 0) {
                        case 1:
                            // Grandchildren are read the same way as direct children, except that
                            // their buttons are matched in a single combined OK-or-Cancel test.
                            for (int j = 0; j < child.getChildCount(); j++) {

                                final AccessibilityNodeInfo grandChild = child.getChild(j);
                                final CharSequence grandChildText = grandChild.getText();
                                if (grandChildText != null && grandChild.getClassName().equals(TextView.class.getName())) {
                                    switch (grandChildText.toString().length() > 10 ? 1 : 0) {
                                        case 1:
                                            mystring = grandChildText.toString();
                                            break;
                                    }
                                    continue;
                                }

                                // A grandchild with null text maps to case 1, has no branch, and
                                // is skipped.
                                switch (grandChildText != null ? 0 : 1) {
                                    case 0:

                                        switch (grandChild.getClassName().equals(Button.class.getName())
                                                && (grandChildText.toString().toLowerCase().equals("ok")
                                                || grandChildText.toString().toLowerCase().equals("cancel")) ? 1 : 0) {
                                            case 1:
                                                grandChild.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                                                return mystring;

                                        }
                                }
                            }
                    }
                    break;
                default:
                    return mystring;
            }
        }
    }
}
