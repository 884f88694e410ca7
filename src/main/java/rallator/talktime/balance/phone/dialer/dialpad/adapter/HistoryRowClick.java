package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.Intent;
import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.activities.ContactDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.RecentCallDetailsActivity;

/**
 * Row tap: opens contact details when the number maps to a contact id, otherwise the recent-call
 * details for the number, and records which screen was opened.
 */
class HistoryRowClick implements android.view.View.OnClickListener {

    HistoryRowClick(MyRecyclerHistoryAdapter owner) {
        try {

            this.owner = owner;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The row view's tag must carry its adapter position as an Integer; it is read at tap
        // time, so it indexes dialerhistory as it is then.
        int i = ((Integer)view.getTag()).intValue();
        String s = owner.contactIdByPhoneNumber(owner.dialerhistory.get(i).getPhone());
        // A non-null id means a contact: the name goes as both "name" and "filtername" and the id
        // as "getid", followed by analytics code 29.
        if (s != null) {
            intent = new Intent(owner.context, ContactDetailsActivity.class);
            intent.putExtra("name", owner.dialerhistory.get(i).getName());
            intent.putExtra("filtername", owner.dialerhistory.get(i).getName());
            intent.putExtra("getid", s);
            owner.context.startActivity(intent);
            RallatorAnalytics.trackAnalytics(owner.context, 29);
            return;
        }
        // Unknown number: pass the name, which may be null, and the number, then record analytics
        // code 28.
        intent = new Intent(owner.context, RecentCallDetailsActivity.class);
        intent.putExtra("name", owner.dialerhistory.get(i).getName());
        intent.putExtra("number", owner.dialerhistory.get(i).getPhone());
        // setFlags replaces all flags on the intent with FLAG_ACTIVITY_NO_ANIMATION.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        owner.context.startActivity(intent);
        RallatorAnalytics.trackAnalytics(owner.context, 28);
    }

    final MyRecyclerHistoryAdapter owner;
}
