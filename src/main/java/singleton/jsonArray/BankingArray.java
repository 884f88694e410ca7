/*
 * Per-bank totals of credited and debited transaction values, stored as doubles alongside a bank
 * name.
 */
package singleton.jsonArray;

public class BankingArray {
    /**
     * The 0.00 initializers never show, because the only constructor overwrites both amounts.
     */
    double trans_val_credit = 0.00;
    double trans_val_debit = 0.00;
    String bankname;

    /**
     * Argument order is name, credit, then debit; both amounts are doubles, so swapping them still
     * compiles.
     */
    public BankingArray(String bnkname,double trncr,double trndb) {
        this.bankname=bnkname;
        this.trans_val_credit=trncr;
        this.trans_val_debit=trndb;
    }

    public void setBankname(String nm) {
        this.bankname=nm;
    }

    public String getBankname() {
        return this.bankname;
    }

    public void setTrans_val_credit(double nm) {
        this.trans_val_credit=nm;
    }

    public double getTrans_val_credit() {
        return this.trans_val_credit;
    }

    public void setTrans_val_debit(double nm) {
        this.trans_val_debit=nm;
    }

    public double getTrans_val_debit() {
        return this.trans_val_debit;
    }

}
