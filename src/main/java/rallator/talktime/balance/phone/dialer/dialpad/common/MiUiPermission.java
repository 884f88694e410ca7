package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * MIUI keeps "display pop-up window" off for new apps; this opens the screen where the user turns
 * it on for this app, or the app's settings page where MIUI's editor is missing.
 */
public class MiUiPermission {

    public static void checkMiUiPopUpPermission(Activity activity) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
