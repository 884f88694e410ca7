/*
 * Order summary for one name: the largest single order amount, the total order amount and the
 * number of orders.
 */
package singleton.jsonArray;

public class FOOD {
    String name;
    double max_order_amount;
    double total_order_amount;
    int no_of_orders;

    /**
     * Stores the three figures exactly as given with no cross-check, so max 500, total 1200 and
     * count 3 stay as passed, and an average such as 1200 / 3 = 400 is left for the caller to work
     * out.
     */
    public FOOD(String name,double max_o_a,double to_o_a,int no_of_orders) {
        this.name=name;
        this.max_order_amount=max_o_a;
        this.total_order_amount=to_o_a;
        this.no_of_orders=no_of_orders;
    }


    public void setName(String nm) {
        this.name=nm;
    }

    public String getName() {
        return this.name;
    }


    public void setMax_order_amount(double nm) {
        this.max_order_amount=nm;
    }

    public double getMax_order_amount() {
        return this.max_order_amount;
    }


    public void setTotal_order_amount(double nm) {
        this.total_order_amount=nm;
    }

    public double getTotal_order_amount() {
        return this.total_order_amount;
    }


    public void setNo_of_orders(int nm) {
        this.no_of_orders=nm;
    }

    public int getNo_of_orders() {
        return this.no_of_orders;
    }

}
