package rallator.talktime.balance.phone.dialer.home.paracable;

/**
 * One blocked package: its package name.
 */
public class HippoDataPackageslist {

    private String name;

    public String getName() {
        return name;
    }
}
