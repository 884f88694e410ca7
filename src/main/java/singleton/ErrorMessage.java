/*
 * Mutable holder for a sender, a message text and a date, all plain strings; the constructor sets
 * all three and each setter replaces one without any checks.
 */
package singleton;

public class ErrorMessage {
    String sender;
    String message;
    String date;

    public ErrorMessage(String sndr, String msg, String dt) {
        this.sender = sndr;
        this.message = msg;
        this.date = dt;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSender() {
        return sender;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

}
