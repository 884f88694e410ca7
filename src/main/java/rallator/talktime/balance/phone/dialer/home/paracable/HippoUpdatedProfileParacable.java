/*
 * Wraps one profile result in an envelope made of an error value, a message and a single
 * HippoUpdatedProfileDataParacable, with unmatched keys collected in additionalProperties. Nothing
 * ties error to data, so data can be null whatever error holds.
 */
package rallator.talktime.balance.phone.dialer.home.paracable;

import java.util.HashMap;
import java.util.Map;

public class HippoUpdatedProfileParacable {

    private Integer error;
    private String msg;
    private HippoUpdatedProfileDataParacable data;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Returns null when never set; unboxing that null to int throws NullPointerException.
     */
    public Integer getError() {
        try {
            return error;
        }
        catch (Exception e){
            throw e;
        }
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public HippoUpdatedProfileDataParacable getData() {
        return data;
    }

    public void setData(HippoUpdatedProfileDataParacable data) {
        this.data = data;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

}
