/*
 * Holds a bank name, an account number and two amounts for one account, a maximum due and a
 * maximum credit.
 */
package singleton.jsonArray;

public class LoanArray {
    String bankName;
    String accNo;
    double MAX_ACC_DUE_AMOUNT;
    double MAX_ACC_CREDIT_AMOUNT;

    /**
     * Takes dueAmount before cdAmount; both are doubles, as bankName and accNo are both strings,
     * so swapping either pair still compiles.
     */
    public LoanArray(String bankName, String accNo, double dueAmount, double cdAmount) {

        this.bankName = bankName;
        this.accNo = accNo;
        // Despite their constant-style names, both amount fields are ordinary instance fields, set
        // here and replaceable later through their setters.
        this.MAX_ACC_DUE_AMOUNT = dueAmount;
        this.MAX_ACC_CREDIT_AMOUNT = cdAmount;

    }


    public void setBankName(String nm) {
        this.bankName = nm;
    }

    public String getBankName() {
        return this.bankName;
    }


    public void setAccNo(String nm) {
        this.accNo = nm;
    }

    public String getAccNo() {
        return this.accNo;
    }


    public void setMAX_ACC_DUE_AMOUNT(double nm) {
        this.MAX_ACC_DUE_AMOUNT = nm;
    }

    public double getMAX_ACC_DUE_AMOUNT() {
        return this.MAX_ACC_DUE_AMOUNT;
    }


    public void setMAX_ACC_CREDIT_AMOUNT(double nm) {
        this.MAX_ACC_CREDIT_AMOUNT = nm;
    }

    public double getMAX_ACC_CREDIT_AMOUNT() {
        return this.MAX_ACC_CREDIT_AMOUNT;
    }

}
