/*
 * A Runnable that fills in the after-call summary of Outgoingcallcard_Activity from the
 * "CallHippoSharedPreference" store. It hides cardTwo, shows the refund block, copies the call
 * cost, main balance, duration and contact name from preferences into activity fields, and sets
 * the contact name view. If the call lasted and cost something, it shows the balance and the cost
 * and returns. Otherwise it falls through to the conversation-starter layout with the progress bar
 * and hides the refund controls. Every preference read here defaults to the string "0" when the
 * key is missing.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;

class OutgoingCardCallSummaryTask implements Runnable {
    private static int state = 0;
    private static int seed = 1;
    final Outgoingcallcard_Activity activity;

    OutgoingCardCallSummaryTask(Outgoingcallcard_Activity outgoingcallcard_Activity) {
        try {
            this.activity = outgoingcallcard_Activity;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void run() {
        try {
            this.activity.cardTwo.setVisibility(View.GONE);
        } catch (Exception e) {
            throw e;
        }
        try {
            Outgoingcallcard_Activity.getRefundBlock(this.activity).setVisibility(View.VISIBLE);
            // The editor is kept on the activity so other callbacks can clear
            // these preferences.
            this.activity.sharedPref = this.activity.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
            this.activity.editor = this.activity.sharedPref.edit();
            // callmoney takes callcost_sh as it stands after this setCallCost call.
            Outgoingcallcard_Activity.setCallCost(this.activity, this.activity.sharedPref.getString("callcost_sh", String.valueOf(0)));
            this.activity.mainbalance_sh = this.activity.sharedPref.getString("mainbalance_sh", String.valueOf(0));
            this.activity.callduration_sh = this.activity.sharedPref.getString("callduration_sh", String.valueOf(0));
            this.activity.callmoney = this.activity.callcost_sh;
        } catch (Exception e2) {
            throw e2;
        }
        try {
            // The cost is turned into whole hundredths by truncation: "1.25" gives 125 and "0.004"
            // gives 0. A non-numeric value throws, the outer catch only logs it, and none of the
            // views below change.
            String output = String.valueOf((long) (Double.parseDouble(this.activity.callmoney) * 100.0d));
            this.activity.callDurationBlockSubstitute.setVisibility(View.GONE);
            this.activity.callDurationBlock.setVisibility(View.VISIBLE);
            this.activity.getLastCallRefund.setVisibility(View.VISIBLE);
            this.activity.getLastCallCancel.setVisibility(View.GONE);
            // Event 49 is logged for every summary that gets this far, before the branch. Event 47
            // is logged only on the conversation-starter path.
            RallatorAnalytics.trackAnalytics(this.activity, 49);
            this.activity.lastCallName = this.activity.sharedPref.getString("contactname", String.valueOf(0));
            // A missing name, "0" or "Unknown" shows the unknown-contact layout
            boolean nameShown = false;
            if (Outgoingcallcard_Activity.getLastCallName(this.activity) != null
                    && !Outgoingcallcard_Activity.getLastCallName(this.activity).equals("0")) {
                int i = seed + 3;
                state = i % 128;
                int i2 = i % 2;
                if (!Outgoingcallcard_Activity.getLastCallName(this.activity).equals("Unknown")) {
                    // Names longer than 15 characters are cut to the first 15 plus "...". A
                    // 20-character name therefore shows as 18 characters.
                    if (Outgoingcallcard_Activity.getLastCallName(this.activity).length() > 15) {
                        this.activity.lastCallName = Outgoingcallcard_Activity.getLastCallName(this.activity).substring(0, 15) + "...";
                        this.activity.afterCallUserName.setText(Outgoingcallcard_Activity.getLastCallName(this.activity));
                    } else {
                        this.activity.afterCallUserName.setText(Outgoingcallcard_Activity.getLastCallName(this.activity));
                    }
                    nameShown = true;
                }
            }
            // Unknown contact: the profile picture keeps its space while hidden, and the
            // add-contact view is shown instead.
            if (!nameShown) {
                this.activity.afterCallUserName.setText("Unknown");
                this.activity.centerProfilePic.setVisibility(View.INVISIBLE);
                this.activity.addContactsProfile.setVisibility(View.VISIBLE);
            }
            // parseInt needs a whole-number string, so a duration like "12.5" throws and the outer
            // catch ends the method. Both the duration and the cost in hundredths must be above
            // zero to take the balance path.
            if (Integer.parseInt(this.activity.callduration_sh) > 0) {
                int i = seed + 115;
                state = i % 128;
                if (Integer.parseInt(output) > 0) {
                    Outgoingcallcard_Activity.getMainBalanceBlock(this.activity).setVisibility(View.VISIBLE);
                    Outgoingcallcard_Activity.getAfterCallMainBalance(this.activity).setText("₹ " + this.activity.df.format(Double.parseDouble(this.activity.mainbalance_sh)));
                    // A balance of 10.0 or less is shown in red and anything above in green. For
                    // example, 10.0 is red and 10.01 is green.
                    switch (Double.parseDouble(this.activity.mainbalance_sh) <= 10.0d ? 1 : 0) {
                        case 0:
                            int i3 = seed + 79;
                            state = i3 % 128;
                            Outgoingcallcard_Activity.getAfterCallMainBalance(this.activity).setTextColor(this.activity.getResources().getColor(R.color.text_green));
                            break;
                        default:
                            Outgoingcallcard_Activity.getAfterCallMainBalance(this.activity).setTextColor(this.activity.getResources().getColor(R.color.redshade));
                            break;
                    }
                    this.activity.afterCallcallBalance.setText("Call Cost : ₹ " + this.activity.df.format(Double.parseDouble(this.activity.callcost_sh)));
                    // Returning here skips the conversation-starter layout below.
                    return;
                }
            }
            // Reached when the duration or the cost in hundredths is zero or less.
            Drawable pgFull = this.activity.getResources().getDrawable(R.drawable.horizontal_grap);
            // secondaryProgress feeds setProgress and mainProgress feeds setSecondaryProgress. A
            // parse failure is only logged, and the layout changes below still run.
            try {
                this.activity.converstionProgressBar.setProgress(Integer.parseInt(this.activity.secondaryProgress));
                this.activity.converstionProgressBar.setSecondaryProgress(Integer.parseInt(this.activity.mainProgress));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.activity.converstionProgressBar.setMax(100);
            this.activity.converstionProgressBar.setProgressDrawable(pgFull);
            this.activity.tapRefundTxt.setVisibility(View.GONE);
            this.activity.getLastCallRefund.setVisibility(View.GONE);
            this.activity.conversationStarterOUT.setVisibility(View.VISIBLE);
            Outgoingcallcard_Activity.getRefundBlock(this.activity).setVisibility(View.GONE);
            Outgoingcallcard_Activity.getRefundBlock(this.activity).setVisibility(View.GONE);
            RallatorAnalytics.trackAnalytics(this.activity, 47);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }
}
