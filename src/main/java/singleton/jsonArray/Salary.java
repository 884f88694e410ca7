/*
 * Pairs a bank name with an amount; the constructor takes the name first, and the setters replace
 * either value without checks.
 */
package singleton.jsonArray;

public class Salary {
    String bankName;
    double amount;

    public Salary(String nm,double am) {
        this.bankName=nm;
        this.amount=am;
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

}
