/*
 * Ad callback tied to one history row holder: when an ad loads it reveals the row's Google ad
 * container, and a failed load changes nothing.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class HistoryAdListener extends AdListener {

    HistoryAdListener(MyRecyclerHistoryAdapter owner, MyRecyclerHistoryAdapter.ViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int i) {

    }

    @Override
    public void onAdLoaded() {
        try {

            super.onAdLoaded();
            try {


                // Reveal only when contactdetailFacebookAds is GONE and contactdetailGoogleAds is
                // still GONE, so a container that is already showing is not animated again on a
                // repeat load.
                if (holder.contactdetailFacebookAds.getVisibility() == View.GONE)
                if (holder.contactdetailGoogleAds.getVisibility() == View.GONE) {
                    holder.contactdetailGoogleAds.setVisibility(View.VISIBLE);
                    // Slides the container down by its own current height over 500 ms;
                    // ViewPropertyAnimator starts by itself without start().
                    holder.contactdetailGoogleAds.animate().translationY(holder.contactdetailGoogleAds.getHeight()).setDuration(500L);

                }
                return;
            } catch (Exception exception) {
                throw exception;
            }
        } catch (Exception exception) {
            throw exception;
        }
    }

    final MyRecyclerHistoryAdapter.ViewHolder holder;
    final MyRecyclerHistoryAdapter owner;
}
