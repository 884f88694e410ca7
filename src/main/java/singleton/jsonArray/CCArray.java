/*
 * Pairs a name with a single transaction value held as a double; the constructor takes the name
 * first and the amount second.
 */
package singleton.jsonArray;

public class CCArray {
    double trans_val;
    String name;

    public CCArray(String nm,double am) {
        this.trans_val=am;
        this.name=nm;
    }

    public void setTrans_val(double nm) {
        this.trans_val=nm;
    }

    public double getTrans_val() {
        return this.trans_val;
    }

    public void setName(String nm) {
        this.name=nm;
    }

    public String getName() {
        return this.name;
    }

}
