/*
 * Signs a server user in with a stored email, number, age group and gender, credits the user's
 * wallet, and opens the profile from DialerHomeActivity's edit control. Checks what the profile
 * shows, then changes age group and gender, saves, and checks the server received the new codes.
 * The home screen fetches the wallet amount into the preferences before the profile is opened.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.support.Host;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreen_ActivityTest {

    private static String text(ProfileScreen_Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerProfileShowsWhatIsStoredAndSaveSendsTheChosenAgeAndGender() {
        StandInServer server = Host.server();
        Host.installProviders();
        String token = server.addUser("9876522222", "profile@example.com");
        // 1500 credited appears as "15.0" in walletAmount_sh and as "₹ 15.00" on the profile, the
        // amount divided by 100.
        server.credit(token, 1500, StandInServer.EARNING_CALL_REFUND);
        SharedPreferences chsp = Host.app().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        // clear() first drops anything earlier tests stored. Age code "2" is shown as 26-35 and
        // gender "1" as Male.
        chsp.edit().clear().putInt("flag", 1).putString("auth_token_sh", token).putString("email_sh", "profile@example.com")
                .putString("mobileNumber_sh", "9876522222").putString("ageGroup", "2").putString("gender", "1").commit();
        DialerHomeActivity home = Robolectric.buildActivity(DialerHomeActivity.class).setup().get();
        // Waiting for the wallet amount makes sure the home screen's fetch has returned before the
        // profile reads it.
        Host.waitFor(() -> "15.0".equals(chsp.getString("walletAmount_sh", null)));

        home.findViewById(R.id.profileEdit).performClick();
        // Pops the intent from home's own queue of started activities and builds the profile from
        // it.
        Intent profileIntent = shadowOf(home).getNextStartedActivity();
        ProfileScreen_Activity profile = Robolectric.buildActivity(ProfileScreen_Activity.class, profileIntent).setup().get();

        assertEquals("profile@example.com", text(profile, R.id.userEmailAddress));
        assertEquals("9876522222", text(profile, R.id.userMobileNumber));
        assertEquals("\u20b9 15.00", text(profile, R.id.Singlesimprofile_WalletBalance));
        assertEquals("26-35", text(profile, R.id.userAgeGroup));
        assertEquals("Male", text(profile, R.id.userGenderGroup));

        profile.findViewById(R.id.ageGroupFour).performClick();
        profile.findViewById(R.id.femaleGender).performClick();
        profile.findViewById(R.id.saveProfileDetails).performClick();

        assertEquals(DialerHomeActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // ageGroupFour saves as "4" and femaleGender as "2". The wait covers the save request,
        // which may still be in flight after the profile has already opened home.
        Host.waitFor(() -> "4".equals(server.profile(token).get("ageGroup")));
        assertEquals("2", server.profile(token).get("gender"));
    }
}
