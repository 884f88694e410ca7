/*
 * Turns an integer event code into a fixed pair of event name and readable label, then reports
 * that pair through two reporting channels. Callers use only trackAnalytics. It picks the pair
 * with a switch and hands it to passData, which makes the two reporting calls in order inside one
 * try block. The class keeps no state, so calls may come in any order, and a repeated code just
 * reports the same event again.
 */
package rallator.talktime.balance.phone.dialer.analytics;

import android.content.Context;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;
import rallator.talktime.balance.phone.dialer.home.application.CallHippoApplication;

/**
 * The class has no fields and both methods are static, so callers use it without creating an
 * instance.
 */
public class RallatorAnalytics {

    // Maps a numeric event type to its Firebase event name and label
    public static void trackAnalytics(Context context, int type) {

        // Each recognised code from 0 through 74 maps to one passData call with literal strings.
        // The codes are positional, so renumbering a case changes the event that every existing
        // caller reports. A new event needs a case with an unused number, since Java rejects
        // duplicate case labels at compile time.
        switch (type) {
            // Codes 0 and 1 send the identical name and label, so the receiving side cannot tell
            // them apart.
            case 0:
                passData(context, "accessibility_permission", "Accessibility Permission");
                break;
            case 1:
                passData(context, "accessibility_permission", "Accessibility Permission");
                break;
            case 2:
                passData(context, "otp_verification", "Otp verification Opened");
                break;
            case 3:
                passData(context, "updated_balance", "Updated Balance");
                break;
            case 4:
                passData(context, "recharge_confirm", "Recharge Confirm Activity Opened");
                break;
            // For example, trackAnalytics(context, 5) calls passData(context,
            // "recharge_successful", "Recharge Success"). passData then hands those two strings to
            // the utility call and to trackEvent("recharge_successful", "visited", "Recharge
            // Success").
            case 5:
                passData(context, "recharge_successful", "Recharge Success");
                break;
            case 6:
                passData(context, "registration_activity", "Registration Screen Opened");
                break;
            case 7:
                passData(context, "Tutorial_Activity", "Tutorial Screene Opened");
                break;
            case 8:
                passData(context, "balance_recharge_now", "Recharge Now Click");
                break;
            case 9:
                passData(context, "call_swipes", "Call Swipes");
                break;
            case 10:
                passData(context, "message_swipes", "Message Swipes");
                break;
            case 11:
                passData(context, "add_fav_click", "Add Favorite Click");
                break;
            case 12:
                passData(context, "call_favorite", "Call Favorite Number");
                break;
            case 13:
                passData(context, "remove_favorite", "Remove Favorite Number");
                break;
            case 14:
                passData(context, "opened_favorite", "DailpadFavourite Screen");
                break;
            case 15:
                passData(context, "opened_contact_detail", "Contact Detail Screen");
                break;
            case 16:
                passData(context, "favorite_from_contact", "DailpadFavourite from Contacts");
                break;
            case 17:
                passData(context, "unfavorite_from_contact", "Unfavourite from Contacts");
                break;
            case 18:
                passData(context, "share_contact", "Share Contact");
                break;
            case 19:
                passData(context, "call_from_contact", "Call From Contact");
                break;
            case 20:
                passData(context, "message_from_contact", "Message From Contact");
                break;
            case 21:
                passData(context, "mail_from_contact", "Mail From Contact");
                break;
            case 22:
                passData(context, "whatsapp_from_contact", "Whatsapp From Contact");
                break;
            case 23:
                passData(context, "edit_contact", "Edit Contact");
                break;
            case 24:
                passData(context, "remove_contact", "Remove Contact");
                break;
            case 25:
                passData(context, "call_from_dialer", "Call From Dialer");
                break;
            case 26:
                passData(context, "recent_detail_opened", "Recent Detail Opened");
                break;
            case 27:
                passData(context, "wallet_detail_opened", "Wallet History Screen");
                break;
            case 28:
                passData(context, "recent_unknown_click", "Unknown Number Click");
                break;
            case 29:
                passData(context, "recent_known_click", "Known Number Click");
                break;
            case 30:
                passData(context, "outgoing_card_display", "Outgoing Card Display");
                break;
            case 31:
                passData(context, "incoming_card_display", "Incoming Card Display");
                break;
            case 32:
                passData(context, "missedcall_card_display", "Missed Call Card Display");
                break;
            case 33:
                passData(context, "message_click_from_card", "Message Click From Card");
                break;
            case 34:
                passData(context, "whatsapp_click_from_card", "Whatsapp Click From Card");
                break;
            case 35:
                passData(context, "call_from_card", "Call From Card");
                break;
            case 36:
                passData(context, "dialer_activity_opened", "Dialer Opened");
                break;
            case 37:
                passData(context, "search_contact_opened", "Search Contact Opened");
                break;
            case 38:
                passData(context, "Recent_Call_List", "Recent Call List");
                break;
            case 39:
                passData(context, "contact_List", "Contact List");
                break;
            case 40:
                passData(context, "register_click", "Registration Click");
                break;
            case 41:
                passData(context, "register_skip", "Registration Skip");
                break;
            case 42:
                passData(context, "layover_tutorial_1", "Layover Tutorial 1");
                break;
            case 43:
                passData(context, "layover_tutorial_2", "Layover Tutorial 2");
                break;
            case 44:
                passData(context, "permission_popup", "Permission Popup Display");
                break;
            case 45:
                passData(context, "share_state", "Share Stats");
                break;
            case 46:
                passData(context, "get_refund_oncard", "Refund on Card");
                break;
            case 47:
                passData(context, "conversation_starter_card", "Conversation Starter on Card");
                break;
            case 48:
                passData(context, "missed_call_alert", "Missed Call Alert");
                break;
            case 49:
                passData(context, "refund_button_visible", "Refund Button OutGoing");
                break;
            case 50:
                passData(context, "autodial_button_visible", "Autodial Button OutGoing");
                break;
            case 51:
                passData(context, "register_button_visible", "Register Button OutGoing");
                break;
            case 52:
                passData(context, "accessiblity_button_visible", "Accessiblity Button OutGoing");
                break;
            case 53:
                passData(context, "addprofile_button_clicked", "Addprofile Click OutGoing");
                break;
            case 54:
                passData(context, "autodial_button_clicked", "Autodial Click OutGoing");
                break;
            case 55:
                passData(context, "register_button_clicked", "Register Click OutGoing");
                break;
            case 56:
                passData(context, "accessiblity_button_clicked", "Accessiblity Click OutGoing");
                break;
            case 57:
                passData(context, "onetapsms_button_clicked", "OneTapsms Click OutGoing");
                break;
            case 58:
                passData(context, "closecard_button_clicked", "Closecard Click OutGoing");
                break;
            case 59:
                passData(context, "setting_screen_opened", "Setting Screen Opened");
                break;
            // Codes 60 and 61, like 64 and 65, form on/off pairs for one setting. Each state is
            // reported as its own event name rather than as one event carrying a value.
            case 60:
                passData(context, "setting_auto_redial_on", "Setting Auto Redial On");
                break;
            case 61:
                passData(context, "setting_auto_redial_off", "Setting Auto Redial Off");
                break;
            case 62:
                passData(context, "suggested_call_from_out_card", "Suggested Number Call From Out. Card");
                break;
            case 63:
                passData(context, "suggested_call_from_in_card", "Suggested Number Call From In. Card");
                break;
            case 64:
                passData(context, "setting_missedcall_alert_on", "Missed Call Alert On");
                break;
            case 65:
                passData(context, "setting_missedcall_alert_off", "SMissed Call Alert Off");
                break;
            case 66:
                passData(context, "launch_screen_activity", "Launch Screen open");
                break;
            case 67:
                passData(context, "Home_FirstSimSlot_Click", "Home Screen FirstSim");
                break;
            case 68:
                passData(context, "Home_SecondSimSlot_Click", "Home Screen SecondSim");
                break;
            case 69:
                passData(context, "Home_SingleSimSlot_Click", "Home Screen SingleSim");
                break;
            case 70:
                passData(context, "Home_Balance_Popup", "Home Balance popup");
                break;
            case 71:
                passData(context, "Home_Postpaid_Accessiblity", "Home postpaid accessiblitypopup");
                break;
            case 72:
                passData(context, "Home_Postpaid_SettingSimone", "Home postpaid Simone");
                break;
            case 73:
                passData(context, "Home_Postpaid_Settingsimtwo", "Home postpaid Simetwo");
                break;
            case 74:
                passData(context, "Home_Postpaid_SettingSingle", "Home postpaid singlesim");
                break;
            // Any code below 0 or above 74 ends up here and is silently ignored. Nothing is
            // reported and no exception is raised, so a mistyped code gives no visible error.
            default:
                break;
        }
    }

    /**
     * Sends one event to both reporting channels, using the same name and label strings for each.
     */
    private static void passData(Context context, String eventName, String eventLabel) {
        // One try covers both calls. If the first call throws, the second is skipped for that
        // event. The exception is logged rather than passed to the caller, so a reporting failure
        // does not interrupt the screen or action that triggered it.
        try {
            // Runs first, with the context given by the caller. The context is not checked here,
            // so what happens with a null context depends on this utility.
            Utilities.onFireBaseEventGenerate(context, eventName, eventLabel);
            // The middle argument is the constant "visited" for every code, so on this channel
            // events differ only by name and label. getInstance is looked up on every report
            // rather than being cached in this class.
            CallHippoApplication.getInstance().trackEvent(eventName, "visited", eventLabel);
        } catch (Exception e) {
            // Only the stack trace is printed, and the event is dropped with no retry. Throwables
            // that are not Exceptions, such as Errors, are not caught here and still reach the
            // caller.
            e.printStackTrace();
        }
    }
}
