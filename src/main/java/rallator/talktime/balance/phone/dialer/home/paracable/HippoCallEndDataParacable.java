package rallator.talktime.balance.phone.dialer.home.paracable;

/**
 * The refund for an ended call, in hundredths (250 is 2.50); 0 when nothing is refunded.
 */
public class HippoCallEndDataParacable {

    private Integer amount;

    public Integer getAmount() {
        return amount;
    }
}
