/*
 * Holds the data object of the campaign reply: Gson fills its fields by matching JSON keys to
 * field names, and ContestActivity reads only getCampaigns() from it. Both lists start as null, so
 * a reply without campaigns or previousWinners leaves those getters returning null rather than an
 * empty list. The other accessors are plain get/set pairs over the contest's texts, banner and
 * integer counts.
 */
package rallator.talktime.balance.phone.dialer.contest.paracable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContestCamphaighData {

    private String id;
    private String contestName;
    /**
     * Null until Gson or setCampaigns assigns it; callers that call size() directly, as
     * ContestActivity does, throw when the key is absent.
     */
    private List<Campaign> campaigns = null;
    private List<PreviousWinner> previousWinners = null;
    private String contestDescription;
    private String contestSubtitle;
    private String contestRules;
    private String contestBanner;
    private Integer dailyWinners;
    private Integer contestWinningAmount;
    /**
     * Created empty for each instance; Gson fills it only from a JSON key literally named
     * additionalProperties, since it skips unknown keys.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }
    public String getContestDescription() {
        return contestDescription;
    }

    public void setContestDescription(String contestDescription) {
        this.contestDescription = contestDescription;
    }

    public Integer getContestWinningAmount() {
        return contestWinningAmount;
    }

    public void setContestWinningAmount(Integer contestWinningAmount) {
        this.contestWinningAmount = contestWinningAmount;
    }

    public Integer getDailyWinners() {
        return dailyWinners;
    }

    public void setDailyWinners(Integer dailyWinners) {
        this.dailyWinners = dailyWinners;
    }

    public String getContestRules() {
        return contestRules;
    }

    public void setContestRules(String contestRules) {
        this.contestRules = contestRules;
    }

    public String getContestSubtitle() {
        return contestSubtitle;
    }

    public void setContestSubtitle(String contestSubtitle) {
        this.contestSubtitle = contestSubtitle;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(List<Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    public String getContestBanner() {
        return contestBanner;
    }

    public void setContestBanner(String contestBanner) {
        this.contestBanner = contestBanner;
    }

    public List<PreviousWinner> getPreviousWinners() {
        return previousWinners;
    }

    public void setPreviousWinners(List<PreviousWinner> previousWinners) {
        this.previousWinners = previousWinners;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
