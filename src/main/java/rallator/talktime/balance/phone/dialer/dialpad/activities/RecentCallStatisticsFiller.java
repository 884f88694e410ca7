package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.graphics.drawable.Drawable;

import rallator.talktime.balance.phone.dialer.R;

 /**
  * Fills the statistics panel with total and average talk time, incoming and outgoing shares,
  * friend and missed counts, the ratio bar and the weekday bars.
  */
 class RecentCallStatisticsFiller implements Runnable {
    // Bookkeeping counters with no effect on behaviour.
    private static int branchState = 0;

    private static int branchSeed = 1;
    final RecentCallDetailsActivity activity;

    RecentCallStatisticsFiller(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Durations are in seconds and split into hours, minutes and seconds, so 3725 shows as 1
        // hrs 2 mins 5 secs.
        this.activity.totalTimeWeSpent.setText((this.activity.totalCallDuration() / 3600) + " hrs " + ((this.activity.totalCallDuration() / 60) % 60) + " mins \n" + (this.activity.totalCallDuration() % 60) + " secs");
        switch (this.activity.totalCallDuration() != 0 ? 6 : 44) {
            case 44:
                this.activity.avergeWeSpentTime.setText("0 hrs 0 mins");
                break;
            default: {
                int i = branchSeed + 9;
                branchState = i % 128;
                // A zero call count skips the average, because the integer division below would
                // throw.
                switch (this.activity.getcallsize() == 0 ? 67 : 17) {
                    case 67:
                        this.activity.avergeWeSpentTime.setText("0 hrs 0 mins");
                        break;
                    default:
                        // The average is truncated to whole seconds, so 700 seconds over 3 calls
                        // gives 233, shown as 0 hrs 3 mins 53 secs.
                        int time = this.activity.totalCallDuration() / this.activity.getcallsize();
                        this.activity.avergeWeSpentTime.setText((time / 3600) + " hrs " + ((time / 60) % 60) + " mins \n" + (time % 60) + " secs");
                        break;
                }
                break;
            }
        }
        try {
            if (RecentCallDetailsActivity.getIncomingList(this.activity).size() == 0) {
                // With no incoming calls the label shows the number instead of lastCallName, and
                // the percent is reset to "0".
                this.activity.individualincomingCallCount.setText(this.activity.mobileNumber + " ( 0 Calls )");
                this.activity.IncomeProgress = "0";
                this.activity.IndividualincomingPercentage.setText(this.activity.IncomeProgress + "%");
            } else {
                // This is the incoming share of all calls, and %.0f rounds half up, so 3 of 8
                // gives 37.5, shown as 38.
                Double percentage = (double) RecentCallDetailsActivity.getIncomingList(this.activity).size() / this.activity.TotalallType.size() * 100.0d;
                this.activity.IncomeProgress = String.format("%.0f", percentage);
                this.activity.IndividualincomingPercentage.setText(this.activity.IncomeProgress + "%");
                this.activity.individualincomingCallCount.setText(this.activity.lastCallName + " (" + RecentCallDetailsActivity.getIncomingList(this.activity).size() + " Calls )");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.activity.OutComType.size() == 0) {
                this.activity.IndiviualoutGoingCallCount.setText("You ( 0 Calls )");
                this.activity.outgoingProgress = "0";
                this.activity.IndividualOutGoingPercentage.setText(this.activity.outgoingProgress + "%");
            } else {
                Double percentage = (double) this.activity.OutComType.size() / this.activity.TotalallType.size() * 100.0d;
                this.activity.outgoingProgress = String.format("%.0f", percentage);
                this.activity.IndividualOutGoingPercentage.setText(this.activity.outgoingProgress + "%");
                this.activity.IndiviualoutGoingCallCount.setText("You (" + this.activity.OutComType.size() + " Calls )");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            switch (RecentCallDetailsActivity.getFriendList(this.activity).size() == 0 ? 0 : 1) {
                case 0:
                    this.activity.yourFriendTxtcount.setText("0 Calls");
                    break;
                default:
                    this.activity.yourFriendTxtcount.setText(RecentCallDetailsActivity.getFriendList(this.activity).size() + " Calls");
                    break;
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
        try {
            switch (this.activity.missedType.size() == 0 ? '\n' : 'A') {
                case 'A':
                    this.activity.youMissedTxtcount.setText(this.activity.missedType.size() + " Calls");
                    break;
                default:
                    this.activity.youMissedTxtcount.setText("0 Calls");
                    break;
            }
        } catch (Exception e222) {
            e222.printStackTrace();
        }
        Drawable customProgressBar = this.activity.getResources().getDrawable(R.drawable.horizontal_grap);
        try {
            // The outgoing share is the primary progress and the incoming share the secondary; if
            // parsing fails, the bar keeps its old values.
            this.activity.Individualprogressbar1.setProgress(Integer.parseInt(this.activity.outgoingProgress));
            this.activity.Individualprogressbar1.setSecondaryProgress(Integer.parseInt(this.activity.IncomeProgress));
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // The max is 100 because both progress values are whole percentages.
        this.activity.Individualprogressbar1.setMax(100);
        this.activity.Individualprogressbar1.setProgressDrawable(customProgressBar);
        // Each weekday bar is drawn by weekDaysGraph from that day's two values.
        this.activity.weekDaysGraph(this.activity.monBar, this.activity.mondayMP, this.activity.mondaySP);
        this.activity.weekDaysGraph(this.activity.tuesBar, this.activity.tuesdayMP, this.activity.tuesdaySP);
        this.activity.weekDaysGraph(this.activity.wedBar, this.activity.wednesdayMP, this.activity.wednesdaySP);
        this.activity.weekDaysGraph(this.activity.ThurBar, this.activity.thursdayMP, this.activity.thursdaySP);
        this.activity.weekDaysGraph(this.activity.FriBar, this.activity.fridayMP, this.activity.fridaySP);
        this.activity.weekDaysGraph(this.activity.SatBar, this.activity.saturdayMP, this.activity.saturdaySP);
        this.activity.weekDaysGraph(this.activity.sunBar, this.activity.sundayMP, this.activity.sundaySP);
    }
}
