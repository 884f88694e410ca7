package rallator.talktime.balance.phone.dialer.home.paracable;

/**
 * A contact suggested for calling: name, number and photo uri (null when there is none).
 */
public class Favourite {
    private String favouritename;
    private String favouritemobilenumber;
    private String favouritephotouri;

    public Favourite(String favouritename, String favouritemobilenumber, String favouritephotouri) {
        this.favouritename = favouritename;
        this.favouritemobilenumber = favouritemobilenumber;
        this.favouritephotouri = favouritephotouri;
    }

    public String getFavouritename() {
        return favouritename;
    }

    public String getFavouritemobilenumber() {
        return favouritemobilenumber;
    }

    public String getFavouritephotouri() {
        return favouritephotouri;
    }
}
