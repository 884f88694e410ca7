/*
 * Wraps a list of HippoUssdcodeDataParacable entries with an error value, a separate error code, a
 * message and a count, with unmatched keys kept in additionalProperties. Each accessor just reads
 * or replaces its field.
 */
package rallator.talktime.balance.phone.dialer.home.paracable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HippoUssdCodeParacable {

    private Integer error;

    private Integer errorCode;

    private String msg;
    /**
     * Stored independently of data; no code here keeps it equal to data.size(), so the two can
     * disagree.
     */
    private Integer count;
    /**
     * Null until setData is called, not an empty list, so check it before iterating; setData keeps
     * the caller's list reference rather than copying it.
     */
    private List<HippoUssdcodeDataParacable> data = null;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        try {
            return msg;
        }
        catch (Exception e){
            throw e;
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getCount() {
        try {
            return count;
        }
        catch (Exception e){
            throw e;
        }
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<HippoUssdcodeDataParacable> getData() {
        return data;
    }

    public void setData(List<HippoUssdcodeDataParacable> data) {
        this.data = data;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

}
