/*
 * Wraps a list of HippoWalletHistoryDataParacable entries with an error value and a message, and
 * collects unmatched keys in additionalProperties. data stays null, not empty, until setData runs.
 */
package rallator.talktime.balance.phone.dialer.home.paracable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HippoWalletHistoryParacable {

    private Integer error;
    private String msg;
    private List<HippoWalletHistoryDataParacable> data = null;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    public List<HippoWalletHistoryDataParacable> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<HippoWalletHistoryDataParacable> data) {
        try {
            this.data = data;
        }
        catch (Exception e){
            throw e;
        }
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        try {
            this.additionalProperties.put(name, value);
        }
        catch (Exception e){
            throw e;
        }
    }
}
