/*
 * Binds a list of wallet history entries into a RecyclerView with two row kinds: a normal row
 * showing amount and date, and a blank ad row. getItemViewType picks the kind for each entry,
 * creation picks the layout by that kind, and binding fills only normal rows. The adapter keeps
 * the caller's own list reference, so changes made to it show once the adapter is notified.
 */
package rallator.talktime.balance.phone.dialer.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoWalletHistoryDataParacable;

/**
 * Rows of the wallet history: each entry's amount and date. Amounts come in paise and show
 * as rupees. The blank entry that the fragment inserts at index 1 is the ad slot of the list: it
 * gets the empty ad row (ads are not served, so it stays empty).
 */
public class WalletHistory_Adapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int ROW = 0, AD_SLOT = 1;
    Context context;
    private ArrayList<HippoWalletHistoryDataParacable> historylist;
    /**
     * Always two decimals: 2550 paise becomes 25.5 and shows as "25.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView amount;
        TextView date;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.amount = itemView.findViewById(R.id.historyAmount);
            this.date = itemView.findViewById(R.id.historyDate);
        }
    }

    public WalletHistory_Adapter(ArrayList<HippoWalletHistoryDataParacable> historylist, Context context) {
        this.context = context;
        this.historylist = historylist;
    }

    @Override
    public int getItemViewType(int position) {
        HippoWalletHistoryDataParacable item = this.historylist.get(position);
        // Only an entry with both amount and date null is an ad slot; an entry with just a null
        // amount is a normal row and shows 0.00.
        return item.getCreditAmount() == null && item.getCreatedDate() == null ? AD_SLOT : ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_SLOT) {
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the ad
            // row needs no fields.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wallethistory_adslot, parent, false)) {
            };
        }
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wallethistory_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad slot holders fail this check and keep their inflated layout untouched.
        if (holder instanceof MyViewHolder) {
            HippoWalletHistoryDataParacable item = this.historylist.get(position);
            ((MyViewHolder) holder).amount.setText("\u20b9 " + df.format(item.getCreditAmount() == null ? 0 : item.getCreditAmount() / 100.0));
            ((MyViewHolder) holder).date.setText(item.getCreatedDate());
        }
    }

    @Override
    public int getItemCount() {
        return this.historylist.size();
    }
}
