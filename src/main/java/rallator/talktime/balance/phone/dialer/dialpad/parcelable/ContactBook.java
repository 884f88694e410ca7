/*
 * Holds one contact's id, name, photo and flags, plus lists of numbers and e-mails stored as
 * "label: value" strings. The labels are built from the stored Resources when each entry is added.
 * toString puts the name on the first line and each number and e-mail on its own line after it.
 */
package rallator.talktime.balance.phone.dialer.dialpad.parcelable;

import android.content.res.Resources;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * One address book contact with its numbers and e-mails, each labelled with its type ("Mobile",
 * "Home", ...). An empty name with a header marks a letter header row of the contacts list.
 */
public class ContactBook {
    public int id;
    public String name;
    public String header;
    public String photo;
    public String accountType;
    public String starred;
    public List<String> phones = new ArrayList<>();
    public List<String> emails = new ArrayList<>();
    /**
     * Kept only to turn phone and e-mail type codes into readable labels.
     */
    private Resources resources;

    public ContactBook(int id, String name, Resources resources, String photo, String accountType, String starred) {
        this.id = id;
        this.name = name;
        this.resources = resources;
        this.photo = photo;
        this.accountType = accountType;
        this.starred = starred;
    }

    public void addEmail(int type, String email) {
        this.emails.add(ContactsContract.CommonDataKinds.Email.getTypeLabel(this.resources, type, "") + ": " + email);
    }

    public void addPhone(int type, String phone) {
        this.phones.add(ContactsContract.CommonDataKinds.Phone.getTypeLabel(this.resources, type, "") + ": " + phone);
    }

    @Override
    public String toString() {
        // A null name gives an empty first line. Name "Ann" with one phone "Mobile: 1" gives
        // "Ann\nMobile: 1".
        StringBuilder builder = new StringBuilder(this.name == null ? "" : this.name);
        for (String phone : this.phones) {
            builder.append("\n").append(phone);
        }
        for (String email : this.emails) {
            builder.append("\n").append(email);
        }
        return builder.toString();
    }
}
