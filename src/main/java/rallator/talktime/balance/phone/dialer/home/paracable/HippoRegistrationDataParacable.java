package rallator.talktime.balance.phone.dialer.home.paracable;

/**
 * The "data" object of a verified registration: the user's id, auth token, number, e-mail, device
 * tokens and wallet credits (in hundredths, as the profile reply sends them).
 */
public class HippoRegistrationDataParacable {

    private String id;
    private String token;
    private String email;
    private String registrationNumber;
    private String primaryRegistrationDeviceToken;
    private String secondaryRegistrationDeviceToken;
    private Double totalWalletCredits;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getPrimaryRegistrationDeviceToken() {
        return primaryRegistrationDeviceToken;
    }

    public String getSecondaryRegistrationDeviceToken() {
        return secondaryRegistrationDeviceToken;
    }

    public Double getTotalWalletCredits() {
        return totalWalletCredits;
    }
}
