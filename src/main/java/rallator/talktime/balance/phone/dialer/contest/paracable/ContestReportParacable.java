package rallator.talktime.balance.phone.dialer.contest.paracable;

/**
 * Gson model of the install report reply (/contest/updateInstallStatus/): error 0 is success.
 */
public class ContestReportParacable {

    private Integer error;
    private String msg;

    public Integer getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
