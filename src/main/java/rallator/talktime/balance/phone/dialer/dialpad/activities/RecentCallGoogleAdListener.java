package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

 /**
  * Google ad listener that reveals the Google container on load only if both ad containers are
  * still GONE; failed loads are ignored.
  */
 class RecentCallGoogleAdListener extends AdListener {
    // Bookkeeping counters with no effect on behaviour.
    private static int branchSeed = 0;
    private static int branchState = 1;
    final RecentCallDetailsActivity activity;

    RecentCallGoogleAdListener(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // GONE is 8, so a Google container that is already visible is left untouched.
        switch (this.activity.contactDetailsGoogleAds.getVisibility() == View.GONE ? 0 : 1) {
            case 1:
                break;
            default:
                int i;
                try {
                    i = branchSeed;
                    branchState = (i + 37) % 128;
                    switch (this.activity.contactDetailsFacebookAds.getVisibility() == View.GONE ? 74 : 71) {
                        case 74:
                            try {
                                i = branchSeed;
                                branchState = (i + 19) % 128;
                                // Both branches make the same change, so the parity test never
                                // alters the result.
                                switch ((i + 19) % 2 == 0 ? 1 : 0) {
                                    case 1:
                                        this.activity.contactDetailsGoogleAds.setVisibility(View.VISIBLE);
                                        // Slides the container down by its own height over 500 ms,
                                        // the same as the native ad reveal.
                                        this.activity.contactDetailsGoogleAds.animate().translationY(this.activity.contactDetailsGoogleAds.getHeight()).setDuration(500);
                                        return;
                                    default:
                                        this.activity.contactDetailsGoogleAds.setVisibility(View.VISIBLE);
                                        this.activity.contactDetailsGoogleAds.animate().translationY(this.activity.contactDetailsGoogleAds.getHeight()).setDuration(500);
                                        return;
                                }
                            } catch (Exception e) {
                                throw e;
                            }
                        default:
                            return;
                    }
                } catch (Exception e2) {
                    throw e2;
                }
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
