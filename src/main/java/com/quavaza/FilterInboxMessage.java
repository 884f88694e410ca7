/*
 * Loads the stored SMS templates and sender categories into memory, then reads the device's SMS
 * inbox on a background thread and passes each non-personal message to SMSCategory. doInBackground
 * empties the static result fields first. It then reads templates and senders through one readable
 * database handle, which it closes before the inbox query. Each message's sender id is then looked
 * up in the sender map built from that handle. The static fields are shared by every user of this
 * class, so after a run they hold only that run's data.
 */
package com.quavaza;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import Utils.TemplatesInfoPojo;
import Utils.Utils;
import database.MyDatabaseHelper;
import singleton.ErrorMessage;
import singleton.MainCategoryArrayList;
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

/**
 * Reads the SMS inbox and runs SMSCategory on each message. It first loads the stored templates
 * into templatesList and, from the sender list, builds one MainCategoryArrayList per category: the
 * parent names of its senders and the labels of the templates of their groups (and of the
 * wildcard group). The lists below are emptied at the start of each run and hold its result.
 * As an AsyncTask it runs after the template import that VolleyRequestTemplatesData queued before
 * it.
 */
public class FilterInboxMessage extends AsyncTask<Void, Void, Integer> {
    /**
     * A template whose group id equals this value is counted in every category by loadCategories,
     * not only in the categories whose senders share its group.
     */
    public static final String ALL_GROUPS = "6cv6k5r9qy";

    /**
     * Filled in ascending priority by loadTemplates; loadCategories reads it, so it must be loaded
     * first.
     */
    public static ArrayList<TemplatesInfoPojo> templatesList = new ArrayList<>();
    public static ArrayList<MainCategoryArrayList> mainCategoryArrayList = new ArrayList<>();
    public static ArrayList<BankingArray> bankingArrays = new ArrayList<>();
    public static ArrayList<DCArray> dcArrays = new ArrayList<>();
    public static ArrayList<WalletArray> walletArrays = new ArrayList<>();
    public static ArrayList<CCArray> ccArrays = new ArrayList<>();
    public static ArrayList<InsuranceArray> insuranceArrays = new ArrayList<>();
    public static ArrayList<LoanArray> loanArrays = new ArrayList<>();
    public static ArrayList<Mutualfunds> mutualfunds = new ArrayList<>();
    public static ArrayList<ShoppingArray> shoppingArrays = new ArrayList<>();
    public static ArrayList<Salary> salaryArrayList = new ArrayList<>();
    public static ArrayList<RD> rdArray = new ArrayList<>();
    public static ArrayList<FD> fdArray = new ArrayList<>();
    public static ArrayList<FOOD> foodArray = new ArrayList<>();
    public static ArrayList<ErrorMessage> errorMessages = new ArrayList<>();
    public static String bankingLastDate = "", dcLastDate = "", ccLastDate = "";
    public static double max_yearly_amnt = 0.0, max_month_quarter_amnt = 0.0;

    /**
     * Used to open the template database and to query the SMS inbox through the content resolver.
     */
    Context context;

    public FilterInboxMessage(Context context) {
        this.context = context;
    }

    /**
     * Returns the number of messages categorised. Messages from personal numbers are skipped.
     */
    @Override
    protected Integer doInBackground(Void... params) {
        // Emptying first keeps a second run from appending to the templates and categories of the
        // previous one.
        clearLists();
        // sender id -> {senderParent, groupId}
        Map<String, String[]> senders = new HashMap<>();
        // The database is needed only to build templatesList and the sender map; the finally
        // closes it even when a query throws.
        SQLiteDatabase database = new MyDatabaseHelper(context).getReadableDatabase();
        try {
            // Order matters: loadCategories matches templatesList against sender groups, so
            // templates must already be loaded.
            loadTemplates(database);
            loadCategories(database, senders);
        } finally {
            database.close();
        }
        int count = 0;
        // The projection fixes the indexes read below: 0 is address, 1 is body, 2 is date. A null
        // cursor ends the run with a count of 0.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"address", "body", "date"}, null, null, null);
        if (cursor == null) {
            return count;
        }
        try {
            while (cursor.moveToNext()) {
                String address = cursor.getString(0), body = cursor.getString(1);
                // After non-word characters are stripped, "+919876543210" becomes "919876543210",
                // which is twelve digits and counts as personal. "AD-ABCDEF" becomes "ADABCDEF",
                // which is not numeric, so that message is kept.
                if (address == null || body == null || Utils.isPersonalNumber(address)) {
                    continue;
                }
                // "AD-HDFCBK" comes from the sender id "HDFCBK".
                String senderId = address.substring(address.indexOf('-') + 1);
                String[] sender = senders.get(senderId);
                SMSCategory smsCategory = new SMSCategory();
                // A sender missing from senderInfo uses its own id as the parent and an empty
                // group id.
                smsCategory.setSenderParent(sender == null ? senderId : sender[0]);
                smsCategory.setGroupId(sender == null ? "" : sender[1]);
                smsCategory.setDateString(cursor.getString(2));
                smsCategory.performCategorizationLatest(context, body, "", senderId, "", "");
                // Every message handed to categorisation is counted, whether or not any template
                // matched it.
                count++;
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    private static void clearLists() {
        templatesList.clear();
        mainCategoryArrayList.clear();
        bankingArrays.clear();
        dcArrays.clear();
        walletArrays.clear();
        ccArrays.clear();
        insuranceArrays.clear();
        loanArrays.clear();
        mutualfunds.clear();
        shoppingArrays.clear();
        salaryArrayList.clear();
        rdArray.clear();
        fdArray.clear();
        foodArray.clear();
        errorMessages.clear();
        bankingLastDate = dcLastDate = ccLastDate = "";
        max_yearly_amnt = max_month_quarter_amnt = 0.0;
    }

    /**
     * Null column values become "", so the equals and isEmpty calls on the template getters in
     * loadCategories never receive null from here.
     */
    private static String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }

    private static void loadTemplates(SQLiteDatabase database) {
        // A null projection returns all columns, which are then read by name. Because priority is
        // an INTEGER column, the sort is numeric.
        Cursor cursor = database.query(MyDatabaseHelper.TABLE_TEMPLATES, null, null, null, null, null, "priority");
        try {
            while (cursor.moveToNext()) {
                TemplatesInfoPojo pojo = new TemplatesInfoPojo();
                pojo.setKey_id(text(cursor, "_id"));
                pojo.setKey_template_id(text(cursor, "templateId"));
                pojo.setKey_priority(text(cursor, "priority"));
                pojo.setKey_regexp(text(cursor, "regexp"));
                pojo.setKey_label(text(cursor, "label"));
                pojo.setKey_groupid(text(cursor, "groupId"));
                // Column names and setter names differ from here on; this list alone defines which
                // column feeds which field.
                pojo.setPatternType(text(cursor, "patternGroups"));
                pojo.setRegexFormatType(text(cursor, "regexpFormatType"));
                pojo.setRegexAttributes(text(cursor, "regexAttributes"));
                pojo.setRegexMessageFormat(text(cursor, "regexMessageFormat"));
                pojo.setRegexTags(text(cursor, "regexTags"));
                pojo.setRegexMessageTypeLabel(text(cursor, "regexMessageTypeLabel"));
                pojo.setUrls(text(cursor, "regexURLS"));
                templatesList.add(pojo);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills senders (sender id to parent and group) and adds one MainCategoryArrayList per
     * category. Categories keep the order of their first row (LinkedHashMap), and parent names are
     * deduplicated. Group ids may repeat, because they are used only for contains checks.
     */
    private static void loadCategories(SQLiteDatabase database, Map<String, String[]> senders) {
        Map<String, ArrayList<String>> parents = new LinkedHashMap<>(), groups = new HashMap<>();
        Cursor cursor = database.query(MyDatabaseHelper.TABLE_SENDERS, new String[]{"senderId", "senderParent", "groupId", "category"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String parent = cursor.getString(1), group = cursor.getString(2), category = cursor.getString(3);
                // A later row with the same sender id replaces the earlier entry.
                senders.put(cursor.getString(0), new String[]{parent, group});
                // Both maps receive a list for a new category together, so groups.get(category)
                // below is never null.
                if (!parents.containsKey(category)) {
                    parents.put(category, new ArrayList<String>());
                    groups.put(category, new ArrayList<String>());
                }
                if (!parents.get(category).contains(parent)) {
                    parents.get(category).add(parent);
                }
                groups.get(category).add(group);
            }
        } finally {
            cursor.close();
        }
        for (String category : parents.keySet()) {
            ArrayList<String> labels = new ArrayList<>();
            for (TemplatesInfoPojo template : templatesList) {
                // For example, if category "Bank" has senders in groups g1 and g2, a template in
                // g2 or in ALL_GROUPS belongs to it, but one in g3 does not.
                boolean ofCategory = template.getKey_groupid().equals(ALL_GROUPS) || groups.get(category).contains(template.getKey_groupid());
                // A format-type-"2" template gives its message type as the label.
                for (String label : new String[]{template.getKey_label(), template.getRegexMessageTypeLabel()}) {
                    if (ofCategory && !label.isEmpty() && !labels.contains(label)) {
                        labels.add(label);
                    }
                }
            }
            // Empty label lists are still added, so every category in senderInfo appears exactly
            // once.
            mainCategoryArrayList.add(new MainCategoryArrayList(category, parents.get(category), labels));
        }
    }
}
