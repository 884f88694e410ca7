package rallator.talktime.balance.phone.dialer.home.paracable;

/**
 * Gson model of the registration, OTP and report replies: an error code (0 ok, 2 unknown token),
 * a message and, after a verified OTP, the user's data. Fields are matched to JSON keys by name.
 */
public class HippoRegistrationParacable {

    private Integer error;
    private String msg;
    private HippoRegistrationDataParacable data;

    public Integer getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public HippoRegistrationDataParacable getData() {
        return data;
    }
}
