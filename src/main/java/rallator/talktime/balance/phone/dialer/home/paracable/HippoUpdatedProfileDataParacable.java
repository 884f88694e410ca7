/*
 * Holds one user's profile record as plain mutable state: identifiers, email, referral code, two
 * device tokens, a wallet credit total, a creation date, an active flag, mobile numbers and a
 * registration number, alongside display and settings values such as share text, menu navigation,
 * recharge-success text, a minimum earning and a latest app version. Every getter returns its
 * field as stored, and every setter overwrites it with no validation or conversion. Boxed types
 * leave any value that was never set as null. Keys with no matching field go into
 * additionalProperties instead.
 */
package rallator.talktime.balance.phone.dialer.home.paracable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HippoUpdatedProfileDataParacable {

    private String id;
    private String email;
    private String referralCode;
    private String primaryRegistrationDeviceToken;
    private String secondaryRegistrationDeviceToken;
    private Integer v;
    /**
     * Double rather than an integer type, so fractional credit totals keep their decimals; null
     * until setTotalWalletCredits is called.
     */
    private Double totalWalletCredits;
    /**
     * Kept as text; nothing here parses or checks its format, so any date string is accepted.
     */
    private String createdDate;
    /**
     * An Integer, not a boolean, so null (never set) stays distinct from every numeric value; this
     * class gives no meaning to particular values.
     */
    private Integer isActive;
    /**
     * Starts null rather than empty, so callers must check for null before iterating; entries are
     * typed Object, so nothing checks what each element holds.
     */
    private List<Object> mobileNumbers = null;
    private String registrationNumber;

    /**
     * Stored as a single Integer; this class makes no comparison against any installed version.
     */
    private Integer latestAppVersion;

    private String menuNav;

    private String rechargeSuccess;

    private String shareText;

    /**
     * Boxed Integer: unboxing it to int while it is unset throws NullPointerException.
     */
    private Integer minEarn;

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public Integer getMinEarn() {
        return minEarn;
    }

    public void setMinEarn(Integer minEarn) {
        this.minEarn = minEarn;
    }

    /**
     * Created eagerly, so it is never null even when no extra keys arrive; it only grows, since
     * nothing here removes entries.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getId() {
        try {
            return id;
        } catch (Exception e) {
            throw e;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReferralCode() {
        try {
            return referralCode;
        } catch (Exception e) {
            throw e;
        }
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getPrimaryRegistrationDeviceToken() {
        try {
            return primaryRegistrationDeviceToken;
        } catch (Exception e) {
            throw e;
        }
    }

    public void setPrimaryRegistrationDeviceToken(String primaryRegistrationDeviceToken) {
        this.primaryRegistrationDeviceToken = primaryRegistrationDeviceToken;
    }

    public String getSecondaryRegistrationDeviceToken() {
        return secondaryRegistrationDeviceToken;
    }

    public void setSecondaryRegistrationDeviceToken(String secondaryRegistrationDeviceToken) {
        this.secondaryRegistrationDeviceToken = secondaryRegistrationDeviceToken;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public Double getTotalWalletCredits() {
        return totalWalletCredits;
    }

    public void setTotalWalletCredits(Double totalWalletCredits) {
        this.totalWalletCredits = totalWalletCredits;
    }

    public String getCreatedDate() {
        try {
            return createdDate;
        } catch (Exception e) {
            throw e;
        }
    }

    public void setCreatedDate(String createdDate) {
        try {
            this.createdDate = createdDate;
        } catch (Exception e) {
            throw e;
        }
    }

    public Integer getIsActive() {
        try {
            return isActive;
        } catch (Exception e) {
            throw e;
        }
    }

    public void setIsActive(Integer isActive) {
        try {
            this.isActive = isActive;
        } catch (Exception e) {
            throw e;
        }
    }

    public List<Object> getMobileNumbers() {
        try {
            return mobileNumbers;
        } catch (Exception e) {
            throw e;
        }
    }

    public void setMobileNumbers(List<Object> mobileNumbers) {
        this.mobileNumbers = mobileNumbers;
    }

    public String getRegistrationNumber() {
        try {
            return registrationNumber;
        } catch (Exception e) {
            throw e;
        }
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public Integer getLatestAppVersion() {
        return latestAppVersion;
    }

    public void setLatestAppVersion(Integer latestAppVersion) {
        this.latestAppVersion = latestAppVersion;
    }

    public String getMenuNav() {
        return menuNav;
    }

    public void setMenuNav(String menuNav) {
        try {
            this.menuNav = menuNav;
        } catch (Exception e) {
            throw e;
        }
    }

    public String getRechargeSuccess() {
        return rechargeSuccess;
    }

    public void setRechargeSuccess(String rechargeSuccess) {
        this.rechargeSuccess = rechargeSuccess;
    }

    /**
     * Returns the live map itself, not a copy, so changes a caller makes through it alter this
     * object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * HashMap rules apply: a repeated name replaces the earlier value, and null names or values
     * are accepted.
     */
    public void setAdditionalProperty(String name, Object value) {
        try {
            additionalProperties.put(name, value);
        } catch (Exception e) {
            throw e;
        }
    }

}
