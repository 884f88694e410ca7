/*
 * Classifies one SMS message against the shared template list held in FilterInboxMessage, then
 * folds what it extracts into that class's static summary lists. performCategorizationLatest first
 * scans templatesList. Tag-based templates (format type "2") match on the sender and supply a
 * fallback label. Key templates for this instance's group id supply the label, and the capture
 * groups named in each template's pattern-type JSON supply amounts and identifiers. The label plus
 * senderParent then choose a category from mainCategoryArrayList, and label and category decide
 * which summary lists change, mostly by keeping the largest amount seen per sender, bank or
 * policy. Values set through setGroupId, setSenderParent and setDateString are read during the
 * call, so they have to be set first.
 */
package com.quavaza;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import singleton.ErrorMessage;
import singleton.jsonArray.BankingArray;
import singleton.jsonArray.CCArray;
import singleton.jsonArray.DCArray;
import singleton.jsonArray.FD;
import singleton.jsonArray.FOOD;
import singleton.jsonArray.InsuranceArray;
import singleton.jsonArray.LoanArray;
import singleton.jsonArray.Mutualfunds;
import singleton.jsonArray.RD;
import singleton.jsonArray.Salary;
import singleton.jsonArray.ShoppingArray;
import singleton.jsonArray.WalletArray;

public class SMSCategory {
    /**
     * senderParent keys most summary lists and the category lookup. label and templateId come from
     * the matched key template, and dateString is copied into the static last-date fields whenever
     * a bank, card or debit-card maximum changes.
     */
    String senderParent = "", label = "", templateId = "", balanceNumber = "", dateString = "", placeholder = "";
    /**
     * Amounts parsed from capture groups. walletAmount and balance are filled only for the
     * wallet_credit label, and dailyLimit only for mutual-fund labels. These and the other
     * extraction results are fields, not locals, and the method does not clear them when it
     * starts.
     */
    double amount = 0.0, walletAmount = 0.0, balance = 0.0, dailyLimit = 0.0;
    /**
     * keyPattern and keyMatcher serve the group-scoped key templates; regexPattern and matcher
     * serve the sender-tag templates.
     */
    Pattern keyPattern, regexPattern;
    Matcher keyMatcher, matcher;
    /**
     * policyNo is the key for both the insurance and loan lists. For lac_credit it holds the group
     * named "pan". messageTypeLabel and regexAttributes come from a tag-based template match, and
     * urls holds whichever url value the last matching template branch chose.
     */
    String processDate, nav, portfolio, policyNo, groupId = "", logo = "", pan, messageTypeLabel = "", regexAttributes = "", urls = "";
    /**
     * Parsed JSON list of sender tags for the tag-based template currently being checked.
     */
    JSONArray tagsArray;

    /**
     * Group id that decides which non-tag templates are tried, alongside one fixed group id string
     * that always applies.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Sender grouping used as the identity key in the bank, wallet, card, mutual fund, shopping,
     * food, salary, RD and FD lists, and as the sender side of the category lookup.
     */
    public String getSenderParent() {
        return senderParent;
    }

    public void setSenderParent(String senderParent) {
        this.senderParent = senderParent;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getBalanceNumber() {
        return balanceNumber;
    }

    public void setBalanceNumber(String balanceNumber) {
        this.balanceNumber = balanceNumber;
    }

    public String getDateString() {
        return dateString;
    }

    /**
     * Date recorded into bankingLastDate, ccLastDate or dcLastDate when this message adds or
     * raises an entry.
     */
    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    /**
     * Returns nothing: the outcome is the fields of this instance plus edits to the static lists
     * in FilterInboxMessage. sender is compared with template tags and stored on unlabelled
     * errors; the urls argument is kept only when a key template matches. All amount and
     * identifier extraction happens in the template loop; everything after it reads only label,
     * catg and the extracted fields.
     */
    public void performCategorizationLatest(Context context, String smsMessage, String balanceText, String sender, String urls, String category) {
        // Templates are tried in list order. A key-template match stops the loop, but a tag-based
        // match does not, so a later key template can still set the label.
        for (int p = 0; p < FilterInboxMessage.templatesList.size(); p++) {
            // Type "2" templates are selected by sender tag instead of group id, and they yield
            // only a message-type label, attributes and urls, with no amounts.
            if (FilterInboxMessage.templatesList.get(p).getRegexFormatType().equalsIgnoreCase("2")) {
                try {
                    // The tag list is stored as a JSON array string; a malformed one throws and is
                    // caught below, so that template is skipped.
                    tagsArray = new JSONArray(FilterInboxMessage.templatesList.get(p).getRegexTags());
                    for (int i = 0; i < tagsArray.length(); i++) {
                        // Tag comparison ignores case, so a tag "ABC" matches sender "abc".
                        if (tagsArray.getString(i).equalsIgnoreCase(sender)) {
                            regexPattern = Pattern.compile(FilterInboxMessage.templatesList.get(p).getRegexMessageFormat(), Pattern.CASE_INSENSITIVE);
                            // Runs of whitespace, including newlines, collapse to one space before
                            // matching, so "Rs.  500\n credited" is seen as "Rs. 500 credited" and
                            // templates only need single spaces.
                            matcher = regexPattern.matcher(smsMessage.replaceAll("\\s+", " "));
                            if (matcher.find()) {
                                messageTypeLabel = FilterInboxMessage.templatesList.get(p).getRegexMessageTypeLabel();
                                regexAttributes = FilterInboxMessage.templatesList.get(p).getRegexAttributes();
                                this.urls = FilterInboxMessage.templatesList.get(p).getUrls();
                                // Leaves only the tag loop; the outer template loop keeps going,
                                // and a later tag-based match can overwrite messageTypeLabel.
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (FilterInboxMessage.templatesList.get(p).getKey_groupid().equalsIgnoreCase(this.groupId) || FilterInboxMessage.templatesList.get(p).getKey_groupid().equals("6cv6k5r9qy")) {
                keyPattern = Pattern.compile(FilterInboxMessage.templatesList.get(p).getKey_regexp(), Pattern.CASE_INSENSITIVE);
                keyMatcher = keyPattern.matcher(smsMessage.replaceAll("\\s+", " "));
                if (keyMatcher.find()) {
                    label = FilterInboxMessage.templatesList.get(p).getKey_label();
                    templateId = FilterInboxMessage.templatesList.get(p).getKey_template_id();
                    // Only here is the method's urls argument stored; tag-based matches store the
                    // template's urls instead.
                    this.urls = urls;
                    //Fetch Pattern type from every template
                    try {
                        // Each pattern-type entry is a JSON object whose "name" tells which field
                        // to fill and whose "groupId" is the capture group number in keyMatcher.
                        JSONArray pattenTypeArray = new JSONArray(FilterInboxMessage.templatesList.get(p).getPatternType());
                        for (int ptrnType = 0; ptrnType < pattenTypeArray.length(); ptrnType++) {
                            JSONObject patternObject = pattenTypeArray.getJSONObject(ptrnType);
                            // The per-entry try means a missing group, a failed cast of "groupId"
                            // to Integer, or a value that does not parse as a number skips only
                            // this entry; the others are still read.
                            try {

                                if (label.equals("rd_deposit_account_created") || label.equals("rd_deposit")) {
                                    if (patternObject.get("name").equals("amount")) {
                                        // Commas and spaces are removed before parsing, so a
                                        // captured "1,25,000.50" becomes 125000.5.
                                        amount = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                    }
                                    if (patternObject.get("name").equals("pan")) {
                                        pan = keyMatcher.group((Integer) patternObject.get("groupId"));
                                    }
                                }
                                if (label.equals("fd_deposit_account_created") || label.equals("fd_deposit")) {
                                    if (patternObject.get("name").equals("amount")) {
                                        amount = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                    }
                                    if (patternObject.get("name").equals("pan")) {
                                        pan = keyMatcher.group((Integer) patternObject.get("groupId"));
                                    }
                                }
                                if (label.contains("new_order")) {

                                    if (patternObject.get("name").equals("amount")) {
                                        amount = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                    }
                                }
                                if (label.contains("mf_processed") || label.contains("mf_otm_confirmed")) {
                                    if (patternObject.get("name").equals("amount")) {
                                        amount = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                    }
                                    if (patternObject.get("name").equals("pan")) {
                                        pan = keyMatcher.group((Integer) patternObject.get("groupId"));
                                    }
                                    if (patternObject.get("name").equals("process_date")) {
                                        processDate = keyMatcher.group((Integer) patternObject.get("groupId"));
                                    }
                                    if (patternObject.get("name").equals("nav")) {
                                        nav = keyMatcher.group((Integer) patternObject.get("groupId"));
                                    }
                                    if (patternObject.get("name").equals("portfolio")) {
                                        portfolio = keyMatcher.group((Integer) patternObject.get("groupId"));
                                    }
                                    if (patternObject.get("name").equals("daily_limit")) {
                                        dailyLimit = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                    }
                                }
                                // This generic rule runs for every label, so any entry named
                                // "amount" sets amount even without a label-specific block. When a
                                // template has both "amount" and "year_amount" entries, whichever
                                // comes later in the array decides the final amount.
                                if (patternObject.get("name").equals("amount")) {
                                    amount = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                }
                                if (patternObject.get("name").equals("year_amount")) {
                                    amount = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                }
                                // Wallet balance and credited amount go to separate fields, used
                                // only by the wallet summary below.
                                if (patternObject.get("name").equals("balance") && label.equals("wallet_credit")) {
                                    this.balance = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                }
                                if (patternObject.get("name").equals("amount") && label.equals("wallet_credit")) {
                                    this.walletAmount = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                }
                                // For insurance dues the amount comes from a "due_amount" group,
                                // and the policy number becomes the list key later.
                                if (label.equals("insurance_payment_due")) {
                                    if (patternObject.get("name").equals("due_amount")) {
                                        this.amount = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                    }
                                    if (patternObject.get("name").equals("policy_no")) {
                                        this.policyNo = keyMatcher.group((Integer) patternObject.get("groupId"));
                                    }
                                }
                                if (label.equals("lac_credit")) {
                                    if (patternObject.get("name").equals("amount")) {
                                        this.amount = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                    }
                                    if (patternObject.get("name").equals("pan")) {
                                        // The "pan" group of a loan credit is stored in policyNo,
                                        // which the loan list below matches on getAccNo.
                                        this.policyNo = keyMatcher.group((Integer) patternObject.get("groupId"));
                                    }
                                }
                                // tds messages update running maxima shared across calls in
                                // FilterInboxMessage rather than any list. A year amount of 50000
                                // replaces a stored maximum of 40000 but not one of 60000. The
                                // generic rule above has already put year_amount into amount.
                                if (label.equals("tds")) {
                                    if (patternObject.get("name").equals("year_amount"))
                                        if (FilterInboxMessage.max_yearly_amnt < Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", "")))
                                            FilterInboxMessage.max_yearly_amnt = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));
                                    if (patternObject.get("name").equals("qtr_amount"))
                                        if (FilterInboxMessage.max_month_quarter_amnt < Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", "")))
                                            FilterInboxMessage.max_month_quarter_amnt = Double.parseDouble(keyMatcher.group((Integer) patternObject.get("groupId")).replaceAll(",", "").replaceAll("\\s+", ""));

                                }

                            } catch (Exception error) {
                                // Logs the failure for this one entry and moves on to the next
                                // pattern entry.
                                Log.d("Error", error.getMessage());
                            }
                        }

                        // The first key template whose regex finds a match ends the template
                        // search, whatever its pattern entries produced.
                        break;
                    } catch (Exception error) {
                        Log.d("Error", error.getMessage());
                        // A malformed pattern-type array also ends the search; the label and
                        // templateId already set from this template are kept.
                        break;
                    }
                }
            }
        }
        // A key-template label takes priority; the tag-based label is used only when no key
        // template matched.
        if (TextUtils.isEmpty(label)) {
            label = messageTypeLabel;
        }
        String catg = "";
        // A category applies when its label list contains the label and its sender list contains
        // senderParent. The break leaves only the sender loop, so when several categories qualify,
        // the last one in mainCategoryArrayList wins.
        for (int order = 0; order < FilterInboxMessage.mainCategoryArrayList.size(); order++) {
            for (int lab = 0; lab < FilterInboxMessage.mainCategoryArrayList.get(order).getLabel().size(); lab++) {
                if (FilterInboxMessage.mainCategoryArrayList.get(order).getLabel().get(lab).equals(label)) {
                    for (int snd = 0; snd < FilterInboxMessage.mainCategoryArrayList.get(order).getSender().size(); snd++) {
                        if (FilterInboxMessage.mainCategoryArrayList.get(order).getSender().get(snd).equals(senderParent)) {
                            catg = FilterInboxMessage.mainCategoryArrayList.get(order).getCategoryLable();
                            break;
                        }
                    }
                }
            }
        }
        // Bank summaries keep, per sender, the largest single credit and largest single debit
        // seen. A zero or unparsed amount changes nothing here.
        if (!catg.isEmpty() && catg.equals("banks") && amount > 0) {
            int BanksRange = FilterInboxMessage.bankingArrays.size();
            boolean hasElement = false;
            // With an empty list the first entry is added directly; labels other than ac_credit
            // and ac_debit add nothing.
            if (BanksRange == 0) {
                if (label.equals("ac_credit")) {
                    FilterInboxMessage.bankingArrays.add(new BankingArray(senderParent, amount, 0));
                    FilterInboxMessage.bankingLastDate = this.dateString;
                } else if (label.equals("ac_debit")) {
                    FilterInboxMessage.bankingArrays.add(new BankingArray(senderParent, 0.0d, amount));
                    FilterInboxMessage.bankingLastDate = this.dateString;
                }
            } else {
                int s = 0;
                // Every element is scanned without breaking, so duplicates of the same bank would
                // all be updated. A replacement keeps the other direction's stored value: a bank
                // holding credit 1000 and debit 300 becomes 1000 and 800 after an 800 debit.
                while (s < BanksRange) {
                    if (FilterInboxMessage.bankingArrays.get(s).getBankname().equals(senderParent)) {
                        hasElement = true;
                        if (label.equals("ac_credit")) {
                            if (FilterInboxMessage.bankingArrays.get(s).getTrans_val_credit() < amount) {
                                FilterInboxMessage.bankingArrays.set(s, new BankingArray(senderParent, amount, FilterInboxMessage.bankingArrays.get(s).getTrans_val_debit()));
                                FilterInboxMessage.bankingLastDate = dateString;
                            }
                        } else if (label.equals("ac_debit") && FilterInboxMessage.bankingArrays.get(s).getTrans_val_debit() < amount) {
                            FilterInboxMessage.bankingArrays.set(s, new BankingArray(senderParent, FilterInboxMessage.bankingArrays.get(s).getTrans_val_credit(), amount));
                            FilterInboxMessage.bankingLastDate = dateString;
                        }
                    }
                    s++;
                }
                // The size was taken before the loop and nothing was appended inside it, so an
                // unseen bank is appended exactly once here.
                if (!hasElement) {
                    if (label.equals("ac_credit")) {
                        FilterInboxMessage.bankingArrays.add(new BankingArray(senderParent, amount, 0));
                        FilterInboxMessage.bankingLastDate = dateString;
                    } else if (label.equals("ac_debit")) {
                        FilterInboxMessage.bankingArrays.add(new BankingArray(senderParent, 0, amount));
                        FilterInboxMessage.bankingLastDate = dateString;
                    }
                }
            }


            // Ensures the debit-card list has an entry for this bank, starting at 0.00, so each
            // bank with account traffic appears there even without a dc_credit message; dcLastDate
            // is set to "0" for such entries.
            if (label.equals("ac_credit") || label.equals("ac_debit")) {
                int DebitCredit_cnt = FilterInboxMessage.dcArrays.size(), jys = 0;
                boolean hasElement_dc = false;
                if (DebitCredit_cnt == 0) {
                    FilterInboxMessage.dcArrays.add(new DCArray(this.senderParent, 0.00));
                    FilterInboxMessage.dcLastDate = "0";
                } else {
                    while (jys < DebitCredit_cnt) {
                        if (FilterInboxMessage.dcArrays.get(jys).getName().equals(senderParent)) {
                            hasElement_dc = true;
                            // Only a negative stored value is reset to zero; existing positive
                            // values are left as they are.
                            if (FilterInboxMessage.dcArrays.get(jys).getTrans_val() < 0) {
                                FilterInboxMessage.dcArrays.set(jys, new DCArray(senderParent, 0));
                                FilterInboxMessage.dcLastDate = "0";
                            }
                        }
                        jys++;
                    }
                }
                if (DebitCredit_cnt != 0 && !hasElement_dc) {
                    FilterInboxMessage.dcArrays.add(new DCArray(this.senderParent, 0.00));
                    FilterInboxMessage.dcLastDate = "0";
                }
            }

        }
        // Wallet summaries need the wallet category and a positive credited amount, and keep per
        // sender the largest balance and largest credit seen.
        if (!catg.isEmpty() && catg.equals("wallet") && walletAmount > 0) {
            int WalletRange = FilterInboxMessage.walletArrays.size();
            boolean hasElement_wallet = false;

            if (WalletRange == 0) {
                FilterInboxMessage.walletArrays.add(new WalletArray(senderParent, balance, walletAmount));
            } else {
                for (int s = 0; s < WalletRange; s++) {
                    if (FilterInboxMessage.walletArrays.get(s).getSenderName().equals(senderParent)) {
                        hasElement_wallet = true;
                        if (FilterInboxMessage.walletArrays.get(s).getAccount_bal() < balance) {
                            // Raising the balance keeps the stored credit. The next check re-reads
                            // the replaced element, so both maxima can rise from one message:
                            // balance 200 and credit 50 against an entry of 100 and 80 gives 200
                            // and 80.
                            FilterInboxMessage.walletArrays.set(s, new WalletArray(senderParent, balance, FilterInboxMessage.walletArrays.get(s).getTrans_val_credit()));
                        }
                        if (FilterInboxMessage.walletArrays.get(s).getTrans_val_credit() < walletAmount) {
                            FilterInboxMessage.walletArrays.set(s, new WalletArray(senderParent, FilterInboxMessage.walletArrays.get(s).getAccount_bal(), walletAmount));
                        }
                    }
                }
            }
            if (WalletRange != 0 && !hasElement_wallet) {
                FilterInboxMessage.walletArrays.add(new WalletArray(senderParent, balance, walletAmount));
            }
        }
        // Credit-card debits are handled from the label alone, without a category check, keeping
        // the largest debit amount per sender.
        if (label.equals("cc_debit")) {
            int CCRange = FilterInboxMessage.ccArrays.size();
            boolean hasElement_cc = false;
            if (CCRange == 0) {
                FilterInboxMessage.ccArrays.add(new CCArray(senderParent, amount));
                FilterInboxMessage.ccLastDate = dateString;
            } else {
                for (int s = 0; s < CCRange; s++) {
                    if (FilterInboxMessage.ccArrays.get(s).getName().equals(senderParent)) {
                        hasElement_cc = true;
                        if (FilterInboxMessage.ccArrays.get(s).getTrans_val() < amount) {
                            FilterInboxMessage.ccArrays.set(s, new CCArray(senderParent, amount));
                            FilterInboxMessage.ccLastDate = dateString;
                        }
                    }
                }
            }
            if (CCRange != 0 && !hasElement_cc) {
                FilterInboxMessage.ccArrays.add(new CCArray(senderParent, amount));
                FilterInboxMessage.ccLastDate = dateString;
            }
        }

        // dc_credit shares dcArrays with the zero placeholders added for bank messages above, so a
        // real amount replaces such a placeholder when it is larger.
        if (label.equals("dc_credit")) {
            int DCRange = FilterInboxMessage.dcArrays.size();
            boolean hasElement_dc = false;
            if (DCRange == 0) {
                FilterInboxMessage.dcArrays.add(new DCArray(senderParent, amount));
                FilterInboxMessage.dcLastDate = dateString;
            } else {
                for (int s = 0; s < DCRange; s++) {
                    if (FilterInboxMessage.dcArrays.get(s).getName().equals(senderParent)) {
                        hasElement_dc = true;
                        if (FilterInboxMessage.dcArrays.get(s).getTrans_val() < amount) {
                            FilterInboxMessage.dcArrays.set(s, new DCArray(senderParent, amount));
                            FilterInboxMessage.dcLastDate = dateString;
                        }
                    }
                }
            }
            if (DCRange != 0 && !hasElement_dc) {
                FilterInboxMessage.dcArrays.add(new DCArray(senderParent, amount));
                FilterInboxMessage.dcLastDate = dateString;
            }
        }
        // Insurance entries are keyed by policy number rather than sender, so two policies from
        // one sender stay separate.
        if (label.equals("insurance_payment_due")) {
            int InsuranceRange = FilterInboxMessage.insuranceArrays.size();
            boolean hasElement_ins = false;

            if (InsuranceRange == 0) {
                FilterInboxMessage.insuranceArrays.add(new InsuranceArray(senderParent, this.policyNo, amount));
            } else {
                for (int s = 0; s < InsuranceRange; s++) {
                    if (FilterInboxMessage.insuranceArrays.get(s).getPolicy_Number().equals(policyNo)) {
                        hasElement_ins = true;
                        if (FilterInboxMessage.insuranceArrays.get(s).getAmount_Due() < amount) {
                            // A larger due amount replaces the entry but keeps the bank name first
                            // stored for that policy.
                            FilterInboxMessage.insuranceArrays.set(s, new InsuranceArray(FilterInboxMessage.insuranceArrays.get(s).getBankname(), policyNo, amount));
                        }
                    }
                }
            }
            if (InsuranceRange != 0 && !hasElement_ins) {
                FilterInboxMessage.insuranceArrays.add(new InsuranceArray(senderParent, this.policyNo, amount));
            }
        }

        // Loan entries are keyed by the value held in policyNo and store the credited amount as
        // the maximum, with 0.00 in the third position.
        if (label.equals("lac_credit")) {
            int LoanRange = FilterInboxMessage.loanArrays.size();
            boolean hasElement_loan = false;
            if (LoanRange == 0) {
                FilterInboxMessage.loanArrays.add(new LoanArray(senderParent, policyNo, 0.00, amount));
            } else {
                for (int s = 0; s < LoanRange; s++) {
                    if (FilterInboxMessage.loanArrays.get(s).getAccNo().equals(policyNo)) {
                        hasElement_loan = true;
                        if (FilterInboxMessage.loanArrays.get(s).getMAX_ACC_CREDIT_AMOUNT() < amount) {
                            FilterInboxMessage.loanArrays.set(s, new LoanArray(FilterInboxMessage.loanArrays.get(s).getBankName(), policyNo, 0.00, amount));

                        }
                    }
                }
            }
            if (LoanRange != 0 && !hasElement_loan) {
                FilterInboxMessage.loanArrays.add(new LoanArray(senderParent, policyNo, 0.00, amount));
            }
        }

        // Mutual fund entries per sender keep the largest SIP amount and the largest daily limit.
        // The loop stops at the first matching sender.
        if (label.contains("mf_processed") || label.contains("mf_otm_confirmed")) {
            int mutualFundsSize = FilterInboxMessage.mutualfunds.size();
            boolean hasMFElement = false;
            if (mutualFundsSize != 0) {
                for (int mf = 0; mf < FilterInboxMessage.mutualfunds.size(); mf++) {
                    if (FilterInboxMessage.mutualfunds.get(mf).getName().equals(senderParent)) {
                        hasMFElement = true;
                        // Each rise rebuilds the entry with the current pan. The second check
                        // reads the rebuilt element, so one message can raise both the SIP amount
                        // and the limit.
                        if (FilterInboxMessage.mutualfunds.get(mf).getMax_sip_amount() < amount)
                            FilterInboxMessage.mutualfunds.set(mf, new Mutualfunds(senderParent, pan, amount, FilterInboxMessage.mutualfunds.get(mf).getMax_otm_amount()));
                        if (FilterInboxMessage.mutualfunds.get(mf).getMax_otm_amount() < dailyLimit)
                            FilterInboxMessage.mutualfunds.set(mf, new Mutualfunds(senderParent, pan, FilterInboxMessage.mutualfunds.get(mf).getMax_sip_amount(), dailyLimit));
                        break;
                    }
                }
            } else {
                // The first fund entry takes the current amount and dailyLimit as they are, even
                // when zero.
                FilterInboxMessage.mutualfunds.add(new Mutualfunds(senderParent, pan, amount, dailyLimit));
            }
            if (mutualFundsSize != 0 && !hasMFElement) {
                FilterInboxMessage.mutualfunds.add(new Mutualfunds(senderParent, pan, amount, dailyLimit));
            }
        }
        // Shopping orders need both a new_order label and the shopping category, and keep a
        // per-sender maximum, running total and order count.
        if (label.contains("new_order") && catg.equals("shopping")) {
            int shoppingArraysSize = FilterInboxMessage.shoppingArrays.size();
            boolean hasshopElement = false;
            if (shoppingArraysSize != 0) {
                for (int mf = 0; mf < FilterInboxMessage.shoppingArrays.size(); mf++) {
                    if (FilterInboxMessage.shoppingArrays.get(mf).getName().equals(senderParent)) {
                        hasshopElement = true;
                        if (FilterInboxMessage.shoppingArrays.get(mf).getMax_order_amount() < amount) {
                            // Order 300 against max 500, total 800 and count 2 goes to the else
                            // branch and gives max 500, total 1100, count 3. An order of 700 would
                            // make the max 700 and the total 1500.
                            FilterInboxMessage.shoppingArrays.set(mf, new ShoppingArray(senderParent, amount, FilterInboxMessage.shoppingArrays.get(mf).getTotal_order_amount() + amount, FilterInboxMessage.shoppingArrays.get(mf).getNo_of_orders() + 1));
                            break;
                        } else {
                            FilterInboxMessage.shoppingArrays.set(mf, new ShoppingArray(senderParent, FilterInboxMessage.shoppingArrays.get(mf).getMax_order_amount(), FilterInboxMessage.shoppingArrays.get(mf).getTotal_order_amount() + amount, FilterInboxMessage.shoppingArrays.get(mf).getNo_of_orders() + 1));
                            break;
                        }
                    }
                }
            } else {
                // The first order seeds max and total with its own amount and count 1.
                FilterInboxMessage.shoppingArrays.add(new ShoppingArray(senderParent, amount, amount, 1));
            }
            if (shoppingArraysSize != 0 && !hasshopElement) {
                FilterInboxMessage.shoppingArrays.add(new ShoppingArray(senderParent, amount, amount, 1));
            }
        }
        // Salary is detected only among credit labels whose text contains both "credited" and
        // "Salary", matched literally and ignoring case. The original, uncollapsed message is
        // searched here.
        if (label.equals("ac_credit") || label.equals("credit")) {
            Pattern patternCreditTest = Pattern.compile(Pattern.quote("credited"), Pattern.CASE_INSENSITIVE);
            Matcher matcherCrest = patternCreditTest.matcher(smsMessage);
            Pattern patternSelarryTest = Pattern.compile(Pattern.quote("Salary"), Pattern.CASE_INSENSITIVE);
            Matcher matcherSelarry = patternSelarryTest.matcher(smsMessage);
            if (matcherCrest.find() && matcherSelarry.find()) {
                int salArraysSize = FilterInboxMessage.salaryArrayList.size();
                boolean hasSalElement = false;
                if (salArraysSize == 0) {
                    // Salary keeps the largest salary-like credit per sender, not a sum.
                    FilterInboxMessage.salaryArrayList.add(new Salary(senderParent, amount));

                } else {
                    for (int mf = 0; mf < salArraysSize; mf++) {
                        if (FilterInboxMessage.salaryArrayList.get(mf).getBankName().equals(senderParent)) {
                            hasSalElement = true;
                            if (FilterInboxMessage.salaryArrayList.get(mf).getAmount() < amount) {
                                FilterInboxMessage.salaryArrayList.set(mf, new Salary(senderParent, amount));
                            }
                        }
                    }
                }
                if (salArraysSize != 0 && !hasSalElement) {
                    FilterInboxMessage.salaryArrayList.add(new Salary(senderParent, amount));
                }
            }
        }
        // Recurring deposits keep the largest amount per sender; a larger amount also replaces the
        // stored pan with this message's value.
        if (label.equals("rd_deposit_account_created") || label.equals("rd_deposit")) {
            int rdArray = FilterInboxMessage.rdArray.size();
            boolean rdArrayBool = false;
            if (rdArray == 0) {
                FilterInboxMessage.rdArray.add(new RD(senderParent, amount, pan));

            } else {
                for (int mf = 0; mf < rdArray; mf++) {
                    if (FilterInboxMessage.rdArray.get(mf).getBankName().equals(senderParent)) {
                        rdArrayBool = true;
                        if (FilterInboxMessage.rdArray.get(mf).getAmount() < amount) {
                            FilterInboxMessage.rdArray.set(mf, new RD(senderParent, amount, pan));
                        }
                    }
                }
            }
            if (rdArray != 0 && !rdArrayBool) {
                FilterInboxMessage.rdArray.add(new RD(senderParent, amount, pan));
            }
        }
        // Fixed deposits follow the same per-sender maximum rule as recurring deposits above.
        if (label.equals("fd_deposit_account_created") || label.equals("fd_deposit")) {
            int fdArray = FilterInboxMessage.fdArray.size();
            boolean fdArrayBool = false;
            if (fdArray == 0) {
                FilterInboxMessage.fdArray.add(new FD(senderParent, amount, pan));

            } else {
                for (int mf = 0; mf < fdArray; mf++) {
                    if (FilterInboxMessage.fdArray.get(mf).getBankName().equals(senderParent)) {
                        fdArrayBool = true;
                        if (FilterInboxMessage.fdArray.get(mf).getAmount() < amount) {
                            FilterInboxMessage.fdArray.set(mf, new FD(senderParent, amount, pan));
                        }
                    }
                }
            }
            if (fdArray != 0 && !fdArrayBool) {
                FilterInboxMessage.fdArray.add(new FD(senderParent, amount, pan));
            }
        }

        // Food orders mirror the shopping summary and are told apart only by the food category
        // from the lookup above.
        if (label.contains("new_order") && catg.equals("food")) {
            int foodArrays = FilterInboxMessage.foodArray.size();
            boolean foodElement = false;
            if (foodArrays != 0) {
                for (int mf = 0; mf < FilterInboxMessage.foodArray.size(); mf++) {
                    if (FilterInboxMessage.foodArray.get(mf).getName().equals(senderParent)) {
                        foodElement = true;
                        if (FilterInboxMessage.foodArray.get(mf).getMax_order_amount() < amount) {
                            FilterInboxMessage.foodArray.set(mf, new FOOD(senderParent, amount, FilterInboxMessage.foodArray.get(mf).getTotal_order_amount() + amount, FilterInboxMessage.foodArray.get(mf).getNo_of_orders() + 1));
                            break;
                        } else {
                            FilterInboxMessage.foodArray.set(mf, new FOOD(senderParent, FilterInboxMessage.foodArray.get(mf).getMax_order_amount(), FilterInboxMessage.foodArray.get(mf).getTotal_order_amount() + amount, FilterInboxMessage.foodArray.get(mf).getNo_of_orders() + 1));
                            break;
                        }
                    }
                }
            } else {
                FilterInboxMessage.foodArray.add(new FOOD(senderParent, amount, amount, 1));

            }
            if (foodArrays != 0 && !foodElement) {
                FilterInboxMessage.foodArray.add(new FOOD(senderParent, amount, amount, 1));

            }

        }
        // A message with no label from either template kind is recorded with its raw sender, text
        // and date for later inspection.
        if (label.isEmpty()) {
            FilterInboxMessage.errorMessages.add(new ErrorMessage(sender, smsMessage, dateString));
            Log.d("errorMessageNoLabel", senderParent);
        }
        // Debug trace of the final label, category, amount and policy number, along with the full
        // message text.
        Log.d("valueEEE", "Label: " + label + " ~~ catg: " + catg + " amount: " + amount + " ~~ Policy" + policyNo + " ~~ " + smsMessage + " ~~ " + catg);
    }
}
