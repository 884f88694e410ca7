package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

 class RecentCallDetailsActivity$20 implements MediaScannerConnection.OnScanCompletedListener {
    final RecentCallDetailsActivity activity;

    RecentCallDetailsActivity$20(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
