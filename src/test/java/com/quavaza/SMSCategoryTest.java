package com.quavaza;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import Utils.TemplatesInfoPojo;
import rallator.talktime.balance.phone.dialer.support.Host;
import singleton.jsonArray.InsuranceArray;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SMSCategoryTest {

    @Before
    public void setUp() {
        FilterInboxMessage.templatesList.clear();
        FilterInboxMessage.mainCategoryArrayList.clear();
        FilterInboxMessage.loanArrays.clear();
        FilterInboxMessage.insuranceArrays.clear();
        TemplatesInfoPojo loan = new TemplatesInfoPojo();
        loan.setKey_groupid("sbi");
        loan.setKey_label("lac_credit");
        loan.setKey_regexp("loan a/c (\\S+) credited with Rs ([\\d,]+)");
        loan.setPatternType("[{\"name\":\"pan\",\"groupId\":1},{\"name\":\"amount\",\"groupId\":2}]");
        FilterInboxMessage.templatesList.add(loan);
    }

    private static void sort(String senderParent, String sms) {
        SMSCategory category = new SMSCategory();
        category.setSenderParent(senderParent);
        category.setGroupId("sbi");
        category.setDateString("1512375397065");
        category.performCategorizationLatest(Host.app(), sms, "", "SBIINB", "", "");
    }

    @Test
    public void loanAccountKeepsItsBankAndLargestCredit() {
        FilterInboxMessage.insuranceArrays.add(new InsuranceArray("LIC", "P-1", 900));
        sort("State Bank of India", "Your loan a/c LN77 credited with Rs 1,000 today");
        sort("State Bank of India", "Your loan a/c LN77 credited with Rs 3,000 today");

        assertEquals(1, FilterInboxMessage.loanArrays.size());
        assertEquals("State Bank of India", FilterInboxMessage.loanArrays.get(0).getBankName());
        assertEquals("LN77", FilterInboxMessage.loanArrays.get(0).getAccNo());
        assertEquals(3000.0, FilterInboxMessage.loanArrays.get(0).getMAX_ACC_CREDIT_AMOUNT(), 0);
    }
}
