/*
 * Defines the app's custom permission name as a compile-time string constant, reachable as
 * Manifest.permission.C2D_MESSAGE.
 */
package rallator.talktime.balance.phone.dialer;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "rallator.talktime.balance.phone.dialer.permission.C2D_MESSAGE";
    }
}
