/*
 * Handles a click on a favourite contact: it dials the favourite's number through
 * Utilities_dialer.callNumberNoZero, using the context of the PreferedContactAdapter it was built
 * with, and then logs analytics event 63.
 */
package rallator.talktime.balance.phone.dialer.home.adapter;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.paracable.Favourite;

class PreferedContactCallClick implements View.OnClickListener {
    final PreferedContactAdapter adapter;
    final Favourite favourite;

    /**
     * Neither argument is used until a click, so a null passed here only fails inside onClick.
     */
    PreferedContactCallClick(PreferedContactAdapter adapter, Favourite favourite) {
        try {
            this.adapter = adapter;
            try {
                this.favourite = favourite;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void onClick(View view) {
        // The shared flag is set to true before dialing, so it already holds true once the call
        // starts.
        Constants.isappCloseFromCard = true;
        Utilities_dialer.callNumberNoZero(this.adapter.context, this.favourite.getFavouritemobilenumber());
        RallatorAnalytics.trackAnalytics(this.adapter.context, 63);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
