/*
 * Mutable record for one message tied to a category: address, message body, sender, label, group
 * id and category name, all strings. The constructor takes them in that order, and each getter and
 * setter pair reads or replaces a single field without validation.
 */
package singleton;

public class MessageArrayCategory {
    String address;
    String message;
    String sender;
    String label;
    String groupId;
    String categoryName;

    /**
     * All six arguments are positional strings, so swapping two of them, such as address and
     * sender, still compiles and stores the wrong values.
     */
    public MessageArrayCategory (String address, String message, String sender, String label, String groupId, String categoryName) {
        this.address=address;
        this.message=message;
        this.sender=sender;
        this.label=label;
        this.groupId=groupId;
        this.categoryName=categoryName;
    }

    public void setAddress(String address){
        this.address=address;
    }
    public String getAddress(){
        return this.address;
    }

    public void setMessage(String message){
        this.message=message;
    }
    public String getMessage(){
        return this.message;
    }

    public void setSender(String sender){
        this.sender=sender;
    }
    public String getSender(){
        return this.sender;
    }

    public void setLabel(String label){
        this.label=label;
    }
    public String getLabel(){
        return this.label;
    }

    public void setGroupId(String groupId){
        this.groupId=groupId;
    }
    public String getGroupId(){
        return this.groupId;
    }

    public void setCategoryName(String categoryName){
        this.categoryName=categoryName;
    }
    public String getCategoryName(){
        return this.categoryName;
    }
}
