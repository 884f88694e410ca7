/*
 * Scan-completion callback whose handler ignores the scanned path and the resulting Uri, so a
 * finished scan changes nothing here.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

 class RecentCallMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final RecentCallDetailsActivity activity;

    RecentCallMediaScanListener(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
