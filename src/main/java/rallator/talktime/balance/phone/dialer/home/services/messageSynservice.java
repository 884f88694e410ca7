package rallator.talktime.balance.phone.dialer.home.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.quavaza.FilterInboxMessage;

import java.util.LinkedHashMap;
import java.util.Map;

import Utils.UpdateTemplatesAndSenderResult;
import Utils.ValidationSenderAndTemplate;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegistrationParacable;

/**
 * The daily message sync that KeepSmartAppLive schedules. It loads the bundled templates on the
 * first run and refreshes templates and senders when they are stale, sorts the SMS inbox with
 * FilterInboxMessage (queued after the template import) and reports the totals it found.
 */
public class messageSynservice extends IntentService {
    private static final String TAG = "messageSynservice";

    public messageSynservice() {
        super("messageSynservice");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new ValidationSenderAndTemplate(this);
        new UpdateTemplatesAndSenderResult().UpdateTemplatesAndSenderResult(this);
        try {
            // Categories come from the sender list: on the first run, wait (at most a minute) for it.
            for (int i = 0; i < 600 && getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("dateSender", null) == null; i++) {
                Thread.sleep(100);
            }
            int count = new FilterInboxMessage(this).execute().get();
            Log.d(TAG, "messages sorted " + count);
            sendReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendReport() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("banking", FilterInboxMessage.bankingArrays);
        result.put("bankingLastDate", FilterInboxMessage.bankingLastDate);
        result.put("debitCards", FilterInboxMessage.dcArrays);
        result.put("dcLastDate", FilterInboxMessage.dcLastDate);
        result.put("creditCards", FilterInboxMessage.ccArrays);
        result.put("ccLastDate", FilterInboxMessage.ccLastDate);
        result.put("wallets", FilterInboxMessage.walletArrays);
        result.put("insurance", FilterInboxMessage.insuranceArrays);
        result.put("loans", FilterInboxMessage.loanArrays);
        result.put("mutualFunds", FilterInboxMessage.mutualfunds);
        result.put("rd", FilterInboxMessage.rdArray);
        result.put("fd", FilterInboxMessage.fdArray);
        result.put("shopping", FilterInboxMessage.shoppingArrays);
        result.put("food", FilterInboxMessage.foodArray);
        result.put("salary", FilterInboxMessage.salaryArrayList);
        result.put("maxYearlyTds", FilterInboxMessage.max_yearly_amnt);
        result.put("maxQuarterTds", FilterInboxMessage.max_month_quarter_amnt);

        SharedPreferences sharedPref = getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        HttpApi restInterface = new RestAdapter.Builder().setEndpoint(Constants.port_url).build().create(HttpApi.class);
        restInterface.messagesyc(sharedPref.getString("email_sh", String.valueOf(0)), sharedPref.getString("mobileNumber_sh", String.valueOf(0)),
                getPackageName(), sharedPref.getString("userID", String.valueOf(0)), new Gson().toJson(result), new Callback<HippoRegistrationParacable>() {
                    @Override
                    public void success(HippoRegistrationParacable paracable, Response response) {
                        Log.d(TAG, "report sent");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG, "report failed " + error.getMessage());
                    }
                });
    }
}
