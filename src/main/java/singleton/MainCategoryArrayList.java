/*
 * Groups a category label with two string lists, sender and label, supplied by the caller through
 * the constructor or setters.
 */
package singleton;

import java.util.ArrayList;

public class MainCategoryArrayList {
    private ArrayList<String> sender = new ArrayList<String>();
    private ArrayList<String> label = new ArrayList<String>();
    String categoryLabel;

    public MainCategoryArrayList(String name,ArrayList<String> sender,ArrayList<String> label) {
        this.categoryLabel=name;
        // Stores the caller's list references rather than copies, so later changes to those lists
        // show through here and the other way round, and the empty lists from the field
        // initializers are discarded.
        this.sender = sender;
        this.label = label;
    }

    public void setCategoryLable(String name) {
        this.categoryLabel=name;
    }

    public String getCategoryLable() {
        return this.categoryLabel;
    }

    public void setSender(ArrayList<String> sender, int pos) {
        this.sender = sender;
    }

    public ArrayList<String> getSender() {
        return sender;
    }

    public void setLabel(ArrayList<String> label) {
        this.label = label;
    }

    public ArrayList<String> getLabel() {
        return label;
    }
}
