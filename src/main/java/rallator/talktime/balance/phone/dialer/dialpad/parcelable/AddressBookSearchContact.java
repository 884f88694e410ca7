package rallator.talktime.balance.phone.dialer.dialpad.parcelable;

import android.content.res.Resources;

/**
 * One searchable number: a contact's phone with its name, T9 digits and photo, or a call log
 * number (id 0) standing in for a contact. The Resources argument is not kept.
 */
public class AddressBookSearchContact {
    public int id;
    public String phone;
    public String name;
    public String t9_name;
    public String photo;
    public String accountType;
    public String starred;

    public AddressBookSearchContact(int id, String phone, String name, String t9_name, Resources resources, String photo, String accountType, String starred) {
        this.id = id;
        this.phone = phone;
        this.name = name;
        this.t9_name = t9_name;
        this.photo = photo;
        this.accountType = accountType;
        this.starred = starred;
    }
}
