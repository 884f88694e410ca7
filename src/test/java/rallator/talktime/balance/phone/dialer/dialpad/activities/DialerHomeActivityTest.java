/*
 * Robolectric tests that open the dialer's home screen over the contacts, call-log providers and
 * server that Host sets up, then check what its tabs, drawer, dialogs and SIM slots show and which
 * screens they start. setUp runs before every test. It clears static state, installs the
 * providers, starts the server and marks the first-run guide as seen. Tests then seed contacts,
 * calls or preference keys before calling start, which builds the activity and idles Host so
 * loaded lists can be read. The helpers row, calls, click and assertOpens read list rows, count
 * call-log entries, and check which screen a tap launches.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.balancelookup.services.USSDService;
import rallator.talktime.balance.phone.dialer.contest.activity.ContestActivity;
import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;
import rallator.talktime.balance.phone.dialer.dialpad.common.NavigationActivity;
import rallator.talktime.balance.phone.dialer.dialpad.common.RecyclerViewFastScroller;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.DailpadFavourite;
import rallator.talktime.balance.phone.dialer.dialpad.prefrence.RallaTorPreference;
import rallator.talktime.balance.phone.dialer.home.activity.ProfileScreen_Activity;
import rallator.talktime.balance.phone.dialer.home.activity.Registration_Activity;
import rallator.talktime.balance.phone.dialer.home.activity.SubMenuTutorial;
import rallator.talktime.balance.phone.dialer.home.activity.WalletCommon_Activity;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialerHomeActivityTest {

    /**
     * The app's "CallHippoSharedPreference" store, reopened in every setUp. Tests seed keys such
     * as firstuserguide, flag, auth_token_sh and the SIM codes here, and read back the values the
     * activity writes.
     */
    private SharedPreferences chsp;

    @Before
    public void setUp() {
        // Clears the static account singleton and navigation flag, so an earlier test's address
        // book or activity state cannot shape this one.
        AccountController.mInstance = null;
        NavigationActivity.activityState = false;
        Host.installProviders();
        Host.server();
        chsp = Host.app().getSharedPreferences("CallHippoSharedPreference", 0);
        // Marks the first-run guide as already seen. Only
        // firstStartWithEmptyCallLogAndNoSimShowsTheGuide removes this mark, because it needs the
        // guide dialog to appear.
        chsp.edit().putString("firstuserguide", "1").commit();
    }

    private ActivityController<DialerHomeActivity> start() {
        // setup takes the activity through create, start, post-create, resume and visible, so
        // views and lists exist before Host is idled.
        ActivityController<DialerHomeActivity> controller = Robolectric.buildActivity(DialerHomeActivity.class).setup();
        Host.idle();
        return controller;
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out. A
        // NullPointerException here means the row is off-screen or past the end of the list.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int calls() {
        // Queries the call log with no projection, filter or sort, so the count covers every entry
        // of any number and type.
        Cursor cursor = Host.app().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void opensOnChosenTabWithHistoryAndContactsUnderLetters() {
        // An outgoing call one minute ago becomes the newest history row. No contact has this
        // number, so the row shows the raw number.
        Host.addCall("9876543210", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis() - 60000, 30);
        Host.addContact("Bala", "9123456789");
        Host.addContact("anu", "9000000001");
        for (int i = 10; i < 30; i++) {
            // Twenty contacts, "Zoya 10" to "Zoya 29", make the list long enough that its end
            // starts off-screen and the fast scroller has somewhere to move.
            Host.addContact("Zoya " + i, "90000000" + i);
        }
        // Start screen "2" must open the pager on index 2, which the getCurrentItem assertion
        // checks.
        new RallaTorPreference(Host.app()).setStartScreen("2");
        DialerHomeActivity home = start().get();

        assertEquals(2, ((ViewPager) home.findViewById(R.id.homeViewPager)).getCurrentItem());
        View call = row(home, R.id.historyRecyclerView, 0);
        assertEquals("9876543210", ((TextView) call.findViewById(R.id.tvNameMain)).getText().toString());
        // ad row, A, anu, B, Bala, Z, 20 Zoyas
        RecyclerView contacts = home.findViewById(R.id.contactRecyclerView);
        // 26 = 1 ad row + 3 letter headers (A, B, Z) + 22 contacts. Because "anu" sits under "A"
        // before "B", headers and ordering ignore case.
        assertEquals(26, contacts.getAdapter().getItemCount());
        assertEquals("A", ((TextView) row(home, R.id.contactRecyclerView, 1).findViewById(R.id.itemListHeader)).getText().toString());
        assertEquals("anu", ((TextView) row(home, R.id.contactRecyclerView, 2).findViewById(R.id.firstname)).getText().toString());
        assertEquals("B", ((TextView) row(home, R.id.contactRecyclerView, 3).findViewById(R.id.itemListHeader)).getText().toString());
        // Tapping a contact's row shows a toast with that contact's name.
        row(home, R.id.contactRecyclerView, 2).findViewById(R.id.searchdialerLinearLayout).performClick();
        assertEquals("anu", ShadowToast.getTextOfLatestToast());

        // dragging the fast scroller's handle to the bottom shows the last contacts and their letter
        RecyclerViewFastScroller scroller = home.findViewById(R.id.fastScroller);
        // A single ACTION_DOWN at the scroller's bottom-right pixel (width - 1, height - 1) jumps
        // the list to its end. Position 25 is the last of the 26 items, and the scroller's first
        // child then shows that item's letter.
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, scroller.getWidth() - 1, scroller.getHeight() - 1, 0));
        Host.idle();
        assertEquals(25, ((LinearLayoutManager) contacts.getLayoutManager()).findLastVisibleItemPosition());
        assertEquals("Z", ((TextView) scroller.getChildAt(0)).getText().toString());
    }

    @Test
    public void firstStartWithEmptyCallLogAndNoSimShowsTheGuide() {
        // Without the mark, start shows the guide dialog. Pressing its OK button writes "1" back
        // to the same key.
        chsp.edit().remove("firstuserguide").commit();
        ActivityController<DialerHomeActivity> controller = start();
        DialerHomeActivity home = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.guideOk).performClick();
        Host.idle();
        assertEquals("1", chsp.getString("firstuserguide", null));
        assertEquals(View.VISIBLE, home.findViewById(R.id.firstOverlay).getVisibility());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.homeViewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.noHistory).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.noContacts).getVisibility());
        // dualSlot, singleSlot and accessBlock are static views read without the instance. With no
        // SIM codes stored, both slot views are gone and the accessibility prompt shows.
        assertEquals(View.GONE, DialerHomeActivity.dualSlot.getVisibility());
        assertEquals(View.GONE, DialerHomeActivity.singleSlot.getVisibility());
        assertEquals(View.VISIBLE, DialerHomeActivity.accessBlock.getVisibility());
        // "I am on postpaid" answers the accessibility prompt for good
        home.findViewById(R.id.accessPostpaid).performClick();
        // Pausing and resuming re-runs the resume checks. The prompt staying hidden afterwards
        // shows the postpaid answer was stored, not just applied to the view.
        controller.pause().resume();
        assertEquals(View.GONE, DialerHomeActivity.accessBlock.getVisibility());
    }

    @Test
    public void deletingHistoryEntryRemovesItsGroupedCallsFromCallLog() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 12);
        // Noon today puts all three calls on one day. The two calls to 9876543210 group into one
        // history row and the missed call forms another, so 3 calls give 2 rows.
        long noon = today.getTimeInMillis();
        Host.addCall("9876543210", CallLog.Calls.INCOMING_TYPE, noon, 30);
        Host.addCall("9876543210", CallLog.Calls.OUTGOING_TYPE, noon - 60000, 10);
        Host.addCall("9811111111", CallLog.Calls.MISSED_TYPE, noon - 120000, 0);
        DialerHomeActivity home = start().get();
        RecyclerView history = home.findViewById(R.id.historyRecyclerView);
        assertEquals(2, history.getAdapter().getItemCount());

        // A long press opens a sheet, Delete opens a confirming alert, and its positive button
        // deletes. Both grouped calls leave the log, so 1 of the 3 remains.
        row(home, R.id.historyRecyclerView, 0).findViewById(R.id.historyRow).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sheetDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();

        assertEquals(1, calls());
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("9811111111", ((TextView) row(home, R.id.historyRecyclerView, 0).findViewById(R.id.tvNameMain)).getText().toString());
    }

    @Test
    public void historyRowShowsContactNameAndOpensDetailsOrCalls() {
        // addContact returns the contact id, which the details screen must receive as the string
        // extra "getid".
        long id = Host.addContact("Kiran", "9777777777");
        long now = System.currentTimeMillis();
        Host.addCall("9777777777", CallLog.Calls.INCOMING_TYPE, now, 30);
        // Three days back (3 × 86,400,000 ms) puts the missed call in a second row below today's
        // call.
        Host.addCall("9811111111", CallLog.Calls.MISSED_TYPE, now - 3 * 86400000L, 0);
        DialerHomeActivity home = start().get();
        // The contact name appears in row 0 only after start returns, so the test waits for
        // "Kiran" rather than asserting at once.
        Host.waitFor(() -> ((TextView) row(home, R.id.historyRecyclerView, 0).findViewById(R.id.tvNameMain)).getText().toString().equals("Kiran"));

        // A row whose number belongs to a contact opens ContactDetailsActivity. A row with no
        // contact opens RecentCallDetailsActivity with the number. The call button starts a tel:
        // intent for that row's number.
        row(home, R.id.historyRecyclerView, 0).findViewById(R.id.historyRow).performClick();
        Intent contact = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(String.valueOf(id), contact.getStringExtra("getid"));
        row(home, R.id.historyRecyclerView, 1).findViewById(R.id.historyRow).performClick();
        Intent recent = shadowOf(home).getNextStartedActivity();
        assertEquals(RecentCallDetailsActivity.class.getName(), recent.getComponent().getClassName());
        assertEquals("9811111111", recent.getStringExtra("number"));
        row(home, R.id.historyRecyclerView, 1).findViewById(R.id.historyCallButton).performClick();
        assertEquals("tel:9811111111", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void starredContactShowsInFavourites() {
        long id = Host.addContact("Meera", "9222222222");
        Host.addContact("Ravi", "9333333333");
        long now = System.currentTimeMillis();
        Host.addCall("9444444444", CallLog.Calls.OUTGOING_TYPE, now, 10);
        Host.addCall("9333333333", CallLog.Calls.OUTGOING_TYPE, now - 1000, 10);
        // 9444444444 has two calls and Ravi's 9333333333 has one. The frequent list therefore
        // shows 9444444444 first, by number because no contact holds it, and Ravi second, by name.
        Host.addCall("9444444444", CallLog.Calls.INCOMING_TYPE, now - 2000, 10);
        ContentValues starred = new ContentValues();
        starred.put(ContactsContract.Contacts.STARRED, 1);
        // Only Meera is starred. Ravi, though a contact, must stay out of the favourite grid.
        Host.app().getContentResolver().update(ContactsContract.Data.CONTENT_URI, starred, "contact_id = ?", new String[]{String.valueOf(id)});
        DialerHomeActivity home = start().get();
        GridView grid = home.findViewById(R.id.favouriteGrid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((DailpadFavourite) grid.getAdapter().getItem(i)).getFavouritename());
        }
        assertTrue(names.toString(), names.contains("Meera"));
        assertTrue(names.toString(), !names.contains("Ravi"));
        // the call history's numbers, most called first, under "Frequently contacted"
        assertTrue(names.toString(), names.contains("Frequently contacted"));
        View first = row(home, R.id.frequentRecyclerView, 0);
        assertEquals("9444444444", ((TextView) first.findViewById(R.id.preferredfavouriteMobile)).getText().toString());
        assertEquals("Ravi", ((TextView) row(home, R.id.frequentRecyclerView, 1).findViewById(R.id.preferredfavouriteName)).getText().toString());
    }

    /** A favourite's tile opens its contact; the add tile opens the contact that the user picks. */
    @Test
    public void favouriteTilesOpenTheirContactAndTheAddTileAPickedOne() {
        long meera = Host.addContact("Meera", "9222222222");
        long ravi = Host.addContact("Ravi", "9333333333");
        ContentValues starred = new ContentValues();
        starred.put(ContactsContract.Contacts.STARRED, 1);
        Host.app().getContentResolver().update(ContactsContract.Data.CONTENT_URI, starred, "contact_id = ?", new String[]{String.valueOf(meera)});
        DialerHomeActivity home = start().get();
        GridView grid = home.findViewById(R.id.favouriteGrid);

        // Position 0 is Meera's tile, the only starred contact. Position 1, just after the last
        // favourite, is the add tile, which starts a pick for a result.
        grid.performItemClick(null, 0, 0);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Meera", details.getStringExtra("name"));
        assertEquals(String.valueOf(meera), details.getStringExtra("getid"));

        grid.performItemClick(null, 1, 1);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        long row;
        // The pick result carries a Data row URI, so the test looks up the _id of Ravi's data row.
        // The activity must resolve that row back to Ravi's name and contact id.
        try (Cursor cursor = Host.app().getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"}, "contact_id = ?", new String[]{String.valueOf(ravi)}, null)) {
            cursor.moveToFirst();
            row = cursor.getLong(0);
        }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, row)));
        details = shadowOf(home).getNextStartedActivity();
        assertEquals("Ravi", details.getStringExtra("name"));
        assertEquals(String.valueOf(ravi), details.getStringExtra("getid"));
    }

    @Test
    public void simSlotTapDialsTheOperatorsBalanceCode() {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Grants CALL_PHONE and lists the app's USSDService among enabled accessibility services
        // before the activity starts, so the slots are checked in the state where taps dial
        // balance codes.
        Settings.Secure.putInt(Host.app().getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(Host.app().getContentResolver(), "enabled_accessibility_services",
                Host.app().getPackageName() + "/" + USSDService.class.getCanonicalName());
        // Codes for both slots make dualSlot visible. The assertions tie each code to a balance
        // code: 404010 dials *123#, 405857 dials *333#, and the single-SIM 404020 dials *111#. '#'
        // appears as %23 in the tel: URI.
        chsp.edit().putString("firstsimMcc", "404010").putString("secondsimMcc", "405857").commit();
        ActivityController<DialerHomeActivity> controller = start();
        DialerHomeActivity home = controller.get();
        assertEquals(View.VISIBLE, DialerHomeActivity.dualSlot.getVisibility());

        home.findViewById(R.id.firstSimSlot).performClick();
        assertEquals("tel:*123%23", shadowOf(home).getNextStartedActivity().getDataString());
        // Each slot tap starts two activities in order: the dial intent first, then
        // BalancePopup_Activity.
        assertEquals(BalancePopup_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Each tap stores "2" under its own slot key: slotindex1, slotindex2, and slotindex3 for
        // the single slot.
        assertEquals("2", chsp.getString("slotindex1", null));
        home.findViewById(R.id.secondSimSlot).performClick();
        assertEquals("tel:*333%23", shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals("2", chsp.getString("slotindex2", null));

        // Dropping the second code and storing a single-SIM code must switch the screen to the
        // single slot view once it resumes.
        chsp.edit().remove("secondsimMcc").putString("singlesimMccMnc", "404020").commit();
        controller.pause().resume();
        assertEquals(View.VISIBLE, DialerHomeActivity.singleSlot.getVisibility());
        DialerHomeActivity.singleSlot.performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*111%23", call.getDataString());
        assertEquals("2", chsp.getString("slotindex3", null));
    }

    private static Intent click(Activity home, int id) {
        home.findViewById(id).performClick();
        Host.idle();
        // Returns null when the tap starts nothing, as with the rate-us entry, which opens a
        // dialog first.
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // resolveActivity returns null unless the screen is declared in the manifest. Using the
        // class name as the message shows which screen failed.
        assertNotNull(screen.getName(), Host.app().getPackageManager().resolveActivity(intent, 0));
    }

    @Test
    public void drawerEntriesReachTheirScreens() {
        String token = Host.server().addUser("9876500000", "user@example.com");
        // flag 1 with a token for a user registered on Host's server gives the signed-in drawer.
        // flag 2, in guestDrawerOffersRegistration, gives the guest drawer.
        chsp.edit().putInt("flag", 1).putString("auth_token_sh", token).commit();
        DialerHomeActivity home = start().get();
        assertOpens(DialerSettingActivity.class, click(home, R.id.SettingMenu));
        assertOpens(ProfileScreen_Activity.class, click(home, R.id.profileEdit));
        assertOpens(WalletCommon_Activity.class, click(home, R.id.WalletMenu));
        assertOpens(ContestActivity.class, click(home, R.id.contestBanner));
        assertOpens(InvitesFriends.class, click(home, R.id.menuRecommended));
        assertOpens(SubMenuTutorial.class, click(home, R.id.supportSubmenuTutorial));
        // Share and feedback start a chooser whose EXTRA_INTENT holds the real intent: ACTION_SEND
        // for share, and a mailto: URI for feedback.
        Intent share = click(home, R.id.menuShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Intent feedback = click(home, R.id.supportSubMenuFeature).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", feedback.getDataString());
        assertEquals(null, click(home, R.id.menuRateus));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** A picked file that is no picture leaves the avatar empty and the home screen open. */
    @Test
    public void profilePictureFromAFileThatIsNoPictureKeepsHomeOpen() throws IOException {
        // Disallowing invalid image data makes decoding a text file give no bitmap, as on a
        // device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        DialerHomeActivity home = start().get();
        home.findViewById(R.id.userProfilePic).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        File notes = File.createTempFile("notes", ".txt");
        Files.write(notes.toPath(), "no picture".getBytes());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        // The path of the picked file is stored under "userimage" even though it is not a picture.
        // The avatar then holds a null bitmap while the activity keeps running.
        assertEquals(notes.getPath(), chsp.getString("userimage", null));
        assertNull(((BitmapDrawable) ((ImageView) home.findViewById(R.id.userProfilePic)).getDrawable()).getBitmap());
        assertFalse(home.isFinishing());
    }

    @Test
    public void guestDrawerOffersRegistration() {
        chsp.edit().putInt("flag", 2).commit();
        DialerHomeActivity home = start().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.callerRegister).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.WalletMenu).getVisibility());
        assertOpens(Registration_Activity.class, click(home, R.id.callerRegister));
    }
}
