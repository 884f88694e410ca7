package Utils;

/**
 * Plain holder for one template record. Every value, ids and priority included, is kept as a
 * String, so no numeric check happens here.
 */
public class TemplatesInfoPojo {

    /**
     * Every field but patternType starts as an empty string, so reading one that was never set
     * gives "" rather than null.
     */
    String key_id = "";
    String key_template_id = "";
    String key_priority = "";
    String key_regexp = "";
    String key_label = "";
    String key_groupid = "";
    String regexFormatType = "";
    String regexAttributes = "";
    String regexMessageFormat = "";
    String regexTags = "";
    String regexMessageTypeLabel = "";
    String urls = "";
    /**
     * Stays null until setPatternType is called, unlike the other fields.
     */
    String patternType;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getKey_template_id() {
        return key_template_id;
    }

    public void setKey_template_id(String key_template_id) {
        this.key_template_id = key_template_id;
    }

    public String getKey_priority() {
        return key_priority;
    }

    public void setKey_priority(String key_priority) {
        this.key_priority = key_priority;
    }

    public String getKey_regexp() {
        return key_regexp;
    }

    public void setKey_regexp(String key_regexp) {
        this.key_regexp = key_regexp;
    }

    public String getKey_label() {
        return key_label;
    }

    public void setKey_label(String key_label) {
        this.key_label = key_label;
    }

    public String getKey_groupid() {
        return key_groupid;
    }

    public void setKey_groupid(String key_groupid) {
        this.key_groupid = key_groupid;
    }

    public String getRegexFormatType() {
        return regexFormatType;
    }

    public void setRegexFormatType(String regexFormatType) {
        this.regexFormatType = regexFormatType;
    }

    public String getRegexAttributes() {
        return regexAttributes;
    }

    public void setRegexAttributes(String regexAttributes) {
        this.regexAttributes = regexAttributes;
    }

    public String getRegexMessageFormat() {
        return regexMessageFormat;
    }

    public void setRegexMessageFormat(String regexMessageFormat) {
        this.regexMessageFormat = regexMessageFormat;
    }

    public String getRegexTags() {
        return regexTags;
    }

    public void setRegexTags(String regexTags) {
        this.regexTags = regexTags;
    }

    public String getRegexMessageTypeLabel() {
        return regexMessageTypeLabel;
    }

    public void setRegexMessageTypeLabel(String regexMessageTypeLabel) {
        this.regexMessageTypeLabel = regexMessageTypeLabel;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getPatternType() {
        return patternType;
    }

    /**
     * Setters store the value as given, so passing null to any setter makes its getter return
     * null.
     */
    public void setPatternType(String patternType) {
        this.patternType = patternType;
    }
}
