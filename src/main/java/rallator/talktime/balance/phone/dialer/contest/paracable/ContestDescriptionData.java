/*
 * Holds a contest's id, name, texts, banner and integer amounts as filled by Gson from a reply's
 * data object. It has the same fields as ContestCamphaighData without the campaign and
 * previous-winner lists. Each field stays null until its setter runs or Gson finds its key,
 * including the two Integer counts, so callers unboxing them must handle a missing value.
 */
package rallator.talktime.balance.phone.dialer.contest.paracable;

import java.util.HashMap;
import java.util.Map;

public class ContestDescriptionData {
    private String id;
    private String contestName;
    private String contestDescription;
    /**
     * Boxed like dailyWinners, so a missing or JSON null amount stays null instead of 0.
     */
    private Integer contestWinningAmount;
    private Integer dailyWinners;
    private String contestRules;
    private String contestSubtitle;
    private String contestBanner;
    /**
     * Created empty per instance; setAdditionalProperty adds to it and getAdditionalProperties
     * returns the map itself, so edits through either are shared.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        try {
            this.id = id;
        } catch (Exception ex) {

        }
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
        try {
            this.contestDescription = contestDescription;
        } catch (Exception ex) {

        }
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
        try {
            this.dailyWinners = dailyWinners;
        } catch (Exception ex) {

        }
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

    public String getContestBanner() {
        return contestBanner;
    }

    public void setContestBanner(String contestBanner) {
        this.contestBanner = contestBanner;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
