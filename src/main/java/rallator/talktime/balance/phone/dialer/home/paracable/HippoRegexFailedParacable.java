package rallator.talktime.balance.phone.dialer.home.paracable;

/**
 * Gson model of the reply to an unmatched-reply report: an error code and a message.
 */
public class HippoRegexFailedParacable {

    private Integer error;
    private String msg;

    public Integer getError() {
        return error;
    }
}
