/*
 * Holds a name, an account number and two maximum amounts, max_sip_amount and max_otm_amount, as
 * doubles.
 */
package singleton.jsonArray;

public class Mutualfunds {
    String name;
    String acc_no;
    double max_sip_amount;
    double max_otm_amount;

    /**
     * The two doubles come last, sip before otm; swapping them, or swapping name with acc_no,
     * still compiles.
     */
    public Mutualfunds(String name, String acc_no, double max_sip_amount, double max_otm_amount) {
        this.name = name;
        this.acc_no = acc_no;
        this.max_sip_amount = max_sip_amount;
        this.max_otm_amount = max_otm_amount;
    }

    public void setName(String nm) {
        this.name = nm;
    }

    public String getName() {
        return this.name;
    }


    public void setAcc_no(String nm) {
        this.acc_no = nm;
    }

    public String getAcc_no() {
        return this.acc_no;
    }


    public void setMax_sip_amount(double nm) {
        this.max_sip_amount = nm;
    }

    public double getMax_sip_amount() {
        return this.max_sip_amount;
    }


    public void setMax_otm_amount(double nm) {
        this.max_otm_amount = nm;
    }

    public double getMax_otm_amount() {
        return this.max_otm_amount;
    }

}
