/*
 * Fills one history row's Google ad container with a native content ad: each loaded ad is inflated
 * from R.layout.google_smallads, populated by the owner, and put in place of whatever the
 * container held.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import rallator.talktime.balance.phone.dialer.R;

class HistoryContentAdLoaded implements com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener {

    HistoryContentAdLoaded(MyRecyclerHistoryAdapter owner, MyRecyclerHistoryAdapter.ViewHolder holder) {
        try {

            this.owner = owner;
        } catch (Exception e) {
            throw e;
        }
        try {

            this.holder = holder;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativecontentad) {

        // Inflated with a null parent, so the view is not attached until addView below.
        NativeContentAdView nativecontentadview = (NativeContentAdView)((LayoutInflater)owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_smallads, null);
        owner.populateContentAdView(nativecontentad, nativecontentadview);
        // Clearing first keeps a single ad view in the container when ads load more than once for
        // the same holder.
        holder.contactdetailGoogleAds.removeAllViews();
        holder.contactdetailGoogleAds.addView(nativecontentadview);
    }

    final MyRecyclerHistoryAdapter.ViewHolder holder;
    final MyRecyclerHistoryAdapter owner;
}
