/*
 * Checks that the services the application starts fill AccountController from the call log and
 * contacts, and refill it when a call and a contact are added. Each wait runs the started services
 * again on every poll until the lists reach the expected sizes.
 */
package rallator.talktime.balance.phone.dialer.dialpad.service;

import android.provider.CallLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;
import rallator.talktime.balance.phone.dialer.support.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ObserverServicesTest {

    /** The services that the application starts fill AccountController, and follow the phone's changes. */
    @Test
    public void servicesFillAccountControllerFromCallLogAndContacts() {
        Host.installProviders();
        AccountController.mInstance = null; // the lists that earlier tests' services filled
        AccountController controller = AccountController.getInstance();
        long now = System.currentTimeMillis();
        // The contact's number holds a space; its address book entry is expected without it,
        // matching the call's number.
        Host.addContact("Asha Rao", "98450 12345");
        Host.addCall("9845012345", CallLog.Calls.OUTGOING_TYPE, now - 60000, 30);
        Host.waitFor(() -> {
            // Runs the services started since the last poll, so services started by the change
            // also run.
            Host.runStartedServices();
            return controller.getSortedHistory().size() == 1 && controller.getSortedAddressBook().size() == 1;
        });
        assertEquals("9845012345", controller.getSortedHistory().get(0).getPhone());
        assertEquals("9845012345", controller.getSortedAddressBook().get(0).phone);

        Host.addCall("9845012345", CallLog.Calls.INCOMING_TYPE, now, 10);
        Host.addContact("Bala", "99000 11111");
        Host.waitFor(() -> {
            Host.runStartedServices();
            return controller.getmAccountHistory().size() == 2 && controller.getSortedAddressBook().size() == 2;
        });
        // The new incoming call joins the existing group, leaving one group with a count of 2.
        assertEquals(1, controller.getSortedHistory().size());
        assertEquals(2, controller.getSortedHistory().get(0).getCount());
        // Bala is listed after Asha Rao.
        assertEquals("Bala", controller.getSortedAddressBook().get(1).name);
    }
}
