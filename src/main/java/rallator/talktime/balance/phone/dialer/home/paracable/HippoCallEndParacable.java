package rallator.talktime.balance.phone.dialer.home.paracable;

/**
 * Gson model of the call-end reply: an error code, a message and the refund in "data".
 */
public class HippoCallEndParacable {

    private Integer error;
    private String msg;
    private HippoCallEndDataParacable data;

    public Integer getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public HippoCallEndDataParacable getData() {
        return data;
    }
}
