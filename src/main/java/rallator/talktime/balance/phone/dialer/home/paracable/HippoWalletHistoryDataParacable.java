/*
 * Holds one wallet history entry: the user id, a credited amount, a creation date, a status code
 * and an earning type, with unmatched keys kept in additionalProperties. Each getter and setter
 * reads or overwrites its field directly.
 */
package rallator.talktime.balance.phone.dialer.home.paracable;

import java.util.HashMap;
import java.util.Map;

public class HippoWalletHistoryDataParacable {

    private String userId;
    /**
     * Double, so fractional amounts are kept; it is null when never set, and unboxing it then
     * throws NullPointerException.
     */
    private Double creditAmount;
    private String createdDate;
    /**
     * Status and typeOfEarning are raw integer codes; this class attaches no meaning to any value.
     */
    private Integer status;
    private Integer typeOfEarning;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getUserId() {
        try {
            return userId;
        }
        catch (Exception e){
            throw e;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Double getCreditAmount() {
        try {
            return creditAmount;
        }
        catch (Exception e){
            throw e;
        }
    }

    public void setCreditAmount(Double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTypeOfEarning() {
        try {
            return typeOfEarning;
        }
        catch (Exception e){
            throw e;
        }
    }

    public void setTypeOfEarning(Integer typeOfEarning) {
        this.typeOfEarning = typeOfEarning;
    }

    public void setStatus(Integer status) {
        try {
            this.status = status;
        }
        catch (Exception e){
            throw e;
        }
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated name replaces the value stored earlier under that name.
     */
    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

}
