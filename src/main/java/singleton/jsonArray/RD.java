/*
 * Holds a bank name, an account number and an amount for one entry, each replaceable through its
 * setter.
 */
package singleton.jsonArray;

public class RD {
    String bankName;
    String accountNumber;
    double amount;

    /**
     * Takes bank name, amount, then account number; both strings are unchecked, so swapping the
     * first and third arguments still compiles.
     */
    public RD(String bankName, double amount,String accountNumber) {
        this.bankName = bankName;
        this.accountNumber=accountNumber;
        this.amount = amount;
    }

    public void setBankName(String dob) {
        this.bankName = dob;
    }

    public String getBankName() {
        return this.bankName;
    }

    public void setAmount(double am) {
        this.amount = am;
    }

    public double getAmount() {
        return this.amount;
    }

    public void setAccountNumber(String am) {
        this.accountNumber = am;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

}
