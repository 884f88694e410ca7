package rallator.talktime.balance.phone.dialer.home.paracable;

import java.util.List;

/**
 * Gson model of the blocked-packages reply: an error code and the list of package names.
 */
public class HippoBlockedPackagesParacable {

    private Integer error;
    private List<HippoDataPackageslist> data = null;

    public Integer getError() {
        return error;
    }

    public List<HippoDataPackageslist> getData() {
        return data;
    }
}
