/*
 * Click listener that, on any click, opens the ViewDialog belonging to the held
 * CallerLogIndividualHistory.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

class CallerLogSummaryClick implements View.OnClickListener {
    final CallerLogIndividualHistory history;

    @Override
    public void onClick(View view) {
        // ViewDialog is an inner class, so it is created through the history instance it belongs
        // to.
        history.new ViewDialog().showDialog(history);
    }

    CallerLogSummaryClick(CallerLogIndividualHistory history) {
        try {
            this.history = history;
            return;
        } catch (Exception e) {
            throw e;
        }
    }
}
