package rallator.talktime.balance.phone.dialer.home.paracable;

/**
 * Gson model of the reply to an unmatched-reply report: an error code and a message. Its callers
 * only need the reply to arrive, so nothing reads the fields.
 */
public class HippoRegexFailedParacable {

    private Integer error;
    private String msg;
}
