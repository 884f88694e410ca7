package rallator.talktime.balance.phone.dialer.home.adapter;

import android.content.Context;

import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.home.paracable.Favourite;

/**
 * Suggested contacts on the after-call cards, shown as FrequentlyContactAdapter shows them;
 * tapping an avatar calls the number and reports its own event (PreferedContactCallClick).
 */
public class PreferedContactAdapter extends FrequentlyContactAdapter {
    private final ArrayList<Favourite> favouriteslist;

    public PreferedContactAdapter(ArrayList<Favourite> favouriteslist, Context context) {
        super(favouriteslist, context);
        this.favouriteslist = favouriteslist;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.FavouriteDp.setOnClickListener(new PreferedContactCallClick(this, this.favouriteslist.get(position)));
    }
}
