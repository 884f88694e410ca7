/*
 * Describes one code entry: a regular-expression string with a result group, a pack type, the
 * operator's name and numeric id, a usage counter and a creation date, plus any unmatched keys in
 * additionalProperties. The class only stores these values; it runs no matching and checks no
 * pattern.
 */
package rallator.talktime.balance.phone.dialer.home.paracable;

import java.util.HashMap;
import java.util.Map;

public class HippoUssdcodeDataParacable {

    /**
     * The field is named _id but is read and written through getId and setId, so callers see the
     * property as id.
     */
    private String _id;
    /**
     * Held as raw text and never compiled here, so this class does not detect a malformed pattern.
     */
    private String regexp;
    private String resultGroup;
    private String packType;
    private String operatorName;
    private Integer operatorId;
    /**
     * Changes only through setUsageCounter; the class has no increment method, so any counting is
     * left to the caller.
     */
    private Integer usageCounter;
    private String createdDate;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        try {
            this._id = id;
        }
        catch (Exception e){
            throw e;
        }
    }

    public String getRegexp() {

        return regexp;
    }

    public void setRegexp(String regexp) {
        this.regexp = regexp;
    }

    public String getResultGroup() {
        return resultGroup;
    }

    public void setResultGroup(String resultGroup) {
        this.resultGroup = resultGroup;
    }

    public String getPackType() {
        try {
            return packType;
        }
        catch (Exception e){
            throw e;
        }
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public String getOperatorName() {
        try {
            return operatorName;
        }
        catch (Exception e){
            throw e;
        }
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public Integer getUsageCounter() {
        return usageCounter;
    }

    public void setUsageCounter(Integer usageCounter) {
        this.usageCounter = usageCounter;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Map<String, Object> getAdditionalProperties() {
        try {
            return this.additionalProperties;
        }
        catch (Exception e){
            throw e;
        }
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

}
