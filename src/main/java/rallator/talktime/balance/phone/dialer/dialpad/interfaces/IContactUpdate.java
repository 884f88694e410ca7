/*
 * Single no-argument callback, ContactUpdate, that implementing classes supply.
 */
package rallator.talktime.balance.phone.dialer.dialpad.interfaces;

public interface IContactUpdate {
    void ContactUpdate();
}
