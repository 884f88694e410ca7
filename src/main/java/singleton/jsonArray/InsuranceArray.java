/*
 * Holds a name, a policy number and an amount due for one entry.
 */
package singleton.jsonArray;

public class InsuranceArray {
    double amount_Due = 0.00;
    String bankname;
    String policy_Number;

    /**
     * Takes name, policy number, then amount due; the 0.00 initializer on amount_Due never shows,
     * since this only constructor always replaces it.
     */
    public InsuranceArray(String nm,String accnum,double amtdue) {
        this.bankname=nm;
        this.policy_Number=accnum;
        this.amount_Due=amtdue;
    }

    public void setBankname(String nm) {
        this.bankname=nm;
    }

    public String getBankname() {
        return this.bankname;
    }

    public void setPolicy_Number(String nm) {
        this.policy_Number=nm;
    }

    public String getPolicy_Number() {
        return this.policy_Number;
    }

    public void setAmount_Due(double nm) {
        this.amount_Due=nm;
    }

    public double getAmount_Due() {
        return this.amount_Due;
    }

}
