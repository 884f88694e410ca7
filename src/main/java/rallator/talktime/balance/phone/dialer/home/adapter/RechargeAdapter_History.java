package rallator.talktime.balance.phone.dialer.home.adapter;

import android.content.Context;

import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.home.paracable.HippoWalletHistoryDataParacable;

/**
 * Rows of the recharge history. The recharge history comes in the wallet history's model, so its
 * rows (amount and date, with the ad slot at index 1) are the wallet history's.
 */
public class RechargeAdapter_History extends WalletHistory_Adapter {

    public RechargeAdapter_History(ArrayList<HippoWalletHistoryDataParacable> historylist, Context context) {
        super(historylist, context);
    }
}
