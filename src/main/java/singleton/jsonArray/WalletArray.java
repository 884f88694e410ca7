/*
 * Holds a sender name together with an account balance and a credited transaction value, both
 * doubles.
 */
package singleton.jsonArray;

public class WalletArray {
    double account_bal = 0.00;
    double trans_val_credit = 0.00;

    String senderName;

    /**
     * Argument order is name, balance, then credit; the 0.00 field initializers never show, since
     * this only constructor sets both.
     */
    public WalletArray(String nm,double accbal,double trncr) {
        this.senderName=nm;
        this.account_bal=accbal;
        this.trans_val_credit=trncr;
    }

    public void setSenderName(String nm) {
        this.senderName=nm;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public void setAccount_bal(double nm) {
        this.account_bal=nm;
    }

    public double getAccount_bal() {
        return this.account_bal;
    }

    public void setTrans_val_credit(double nm) {
        this.trans_val_credit=nm;
    }

    public double getTrans_val_credit() {
        return this.trans_val_credit;
    }

}
