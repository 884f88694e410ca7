/*
 * Wraps a ContestDescriptionData payload with the error code and message, the same envelope shape
 * ContestCamphaighParacable uses for campaign replies; Gson fills it by field name.
 */
package rallator.talktime.balance.phone.dialer.contest.paracable;

import java.util.HashMap;
import java.util.Map;

public class ContestDescriptionParacable {
    private ContestDescriptionData data;
    /**
     * Boxed, so an absent key leaves it null, and comparing it to an int then unboxes and throws
     * NullPointerException.
     */
    private Integer error;
    private String msg;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public ContestDescriptionData getData() {
        return data;
    }

    public void setData(ContestDescriptionData data) {
        this.data = data;
    }

    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        try {
            this.msg = msg;
        } catch (Exception ex) {

        }
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        try {
            this.additionalProperties.put(name, value);
        } catch (Exception ex) {

        }
    }

}
