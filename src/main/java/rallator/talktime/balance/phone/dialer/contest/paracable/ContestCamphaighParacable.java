/*
 * Top-level shape of the decrypted campaign reply, holding an error code, a message and the data
 * payload, filled by Gson in ContestActivity.
 */
package rallator.talktime.balance.phone.dialer.contest.paracable;

import java.util.HashMap;
import java.util.Map;

public class ContestCamphaighParacable {
    private ContestCamphaighData data;
    /**
     * Boxed, so it is null when the reply has no error key; ContestActivity treats 0 as success
     * and any other value as failure.
     */
    private Integer error;
    private String msg;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public ContestCamphaighData getData() {
        return data;
    }

    public void setData(ContestCamphaighData data) {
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
        this.msg = msg;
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
