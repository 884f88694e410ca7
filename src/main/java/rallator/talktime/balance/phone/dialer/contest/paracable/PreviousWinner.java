package rallator.talktime.balance.phone.dialer.contest.paracable;

/**
 * Gson model of one entry of previousWinners in the campaign reply: who won, how much and when.
 */
public class PreviousWinner {

    private String name;
    private String mobileNumber;
    private Integer amount;
    private String date;

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
