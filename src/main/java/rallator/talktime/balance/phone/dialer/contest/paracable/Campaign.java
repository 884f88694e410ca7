/*
 * Gson fills this holder field by field from the JSON keys of the same names, and each getter or
 * setter only reads or writes its field with no checks. A key missing from the reply leaves its
 * field null.
 */
package rallator.talktime.balance.phone.dialer.contest.paracable;

/**
 * Gson model of one campaign in the campaign reply: an app to install, named by its package
 * (appName), with the link that leads to its store page (clickToDownloadUrl).
 */
public class Campaign {

    /**
     * Stored and sent on as clickid when the user taps Install.
     */
    private String id;
    private String campaignName;
    private String campaignImage;
    private String displayImage;
    private String description;
    /**
     * Kept as the raw string from the reply and not converted to a boolean.
     */
    private String isSystemApp;
    /**
     * Holds a package name, which the adapter compares exactly with the installed packages.
     */
    private String appName;
    /**
     * Passed as both appurl and networkurl to the install confirmation.
     */
    private String clickToDownloadUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getCampaignImage() {
        return campaignImage;
    }

    public void setCampaignImage(String campaignImage) {
        this.campaignImage = campaignImage;
    }

    public String getDisplayImage() {
        return displayImage;
    }

    public void setDisplayImage(String displayImage) {
        this.displayImage = displayImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsSystemApp() {
        return isSystemApp;
    }

    public void setIsSystemApp(String isSystemApp) {
        this.isSystemApp = isSystemApp;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getClickToDownloadUrl() {
        return clickToDownloadUrl;
    }

    public void setClickToDownloadUrl(String clickToDownloadUrl) {
        this.clickToDownloadUrl = clickToDownloadUrl;
    }
}
