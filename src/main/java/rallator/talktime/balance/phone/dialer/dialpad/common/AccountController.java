/*
 * Holds one shared, lazily created controller whose public lists carry call-history rows, their
 * grouped form, and address-book contacts with a sorted copy. Getters return the live list
 * objects, so a caller that adds to or clears a returned list changes what every other caller
 * sees.
 */
package rallator.talktime.balance.phone.dialer.dialpad.common;

import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.dialpad.parcelable.AddressBookSearchContact;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.HistoryController;

public class AccountController {

    /**
     * Set to (seed + 37) % 128 when the instance is built; with seed at 0 that is 37. It is read
     * only to pick the inner switch label.
     */
    private static int state = 1;
    private static int seed = 0;
    //    Variable for Obtaining instance
    public static AccountController mInstance = null;

    public ArrayList<HistoryController> mAccountHistory = new ArrayList<>();
    public ArrayList<HistoryController> sortedHistory = new ArrayList<>();
    public ArrayList<AddressBookSearchContact> addressBook = new ArrayList<>();
    public ArrayList<AddressBookSearchContact> addressBookSorted = new ArrayList<>();

    public static AccountController getInstance() {
        // A null instance maps to '4', which reaches default and builds the instance; otherwise
        // '\f' lands on the empty case, so creation happens only while mInstance is null.
        switch ((mInstance == null ? '4' : '\f')) {
            default:
                state = (seed + 37) % 128;
                // Both 'R' and 'G' reach the single default label, so the instance is created
                // whatever the parity of state.
                switch ((state % 2 == 0 ? 'R' : 'G')) {
                    default:
                        mInstance = new AccountController();
                }
            case '\f':
        }
        try {
            return mInstance;
        } catch (Exception e) {
            throw e;
        }
    }


    /*======================================
    ================ Getters ===============
    ======================================*/

    public ArrayList<HistoryController> getmAccountHistory() {
        try {
            return mAccountHistory;
        } catch (Exception e) {
            throw e;
        }
    }


    public ArrayList<HistoryController> getSortedHistory() {
        try {
            return sortedHistory;
        } catch (Exception e) {
            throw e;
        }
    }


    public ArrayList<AddressBookSearchContact> getAddressBook() {
        try {
            return addressBook;
        } catch (Exception e) {
            throw e;
        }
    }


    public ArrayList<AddressBookSearchContact> getSortedAddressBook() {
        try {
            return addressBookSorted;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Empties only mAccountHistory; sortedHistory keeps its entries.
     */
    public void clearAccountDataList() {
        try {
            mAccountHistory.clear();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Empties only addressBook; addressBookSorted is left unchanged.
     */
    public void clearAddressBook() {
        try {
            addressBook.clear();
        } catch (Exception e) {
            throw e;
        }
    }
}
