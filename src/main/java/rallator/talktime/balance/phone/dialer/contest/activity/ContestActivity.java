/*
 * Shows the contest screen: onCreate fills the name, subtitle and description from shared
 * preferences, wires two text links to the previous-winners and rules screens, and sends an
 * encrypted token request for the contest's campaigns. onResume builds the RecyclerView adapter
 * over campaignarrayList and the package names of installed applications. When the server answers
 * with error 0, the callback refills campaignarrayList and notifies that adapter. The two link
 * clicks, the back press and onDestroy each set the inherited activityState flag to false.
 */
package rallator.talktime.balance.phone.dialer.contest.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedString;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.contest.adapter.ContestListAdapter;
import rallator.talktime.balance.phone.dialer.contest.paracable.Campaign;
import rallator.talktime.balance.phone.dialer.contest.paracable.ContestCamphaighParacable;
import rallator.talktime.balance.phone.dialer.dialpad.common.NavigationActivity;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;

public class ContestActivity extends NavigationActivity {
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPref = null;
    /**
     * Session token read in onCreate and sent, encrypted, as the only request parameter.
     */
    private String auth_token_sh;
    private String description,subtitle,contestname;
    TextView contestDescription,contestsub,contestRules,contestName;
    TextView campaighErrormgs,contestpreviousWinnerList;
    RecyclerView campaighlist;
    LinearLayoutManager mLayoutManager;
    ContestListAdapter contestListAdapter;

    /**
     * Shared by reference with every adapter built in onResume; the response callback clears and
     * refills it.
     */
    ArrayList<Campaign> campaignarrayList = new ArrayList<>();
    /**
     * Package names of installed applications, filled in onResume and passed to the adapter.
     */
    ArrayList<String> systemblockedarrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.contest_activity);
        contestRules = (TextView) findViewById(R.id.contestRules);
        contestName = (TextView) findViewById(R.id.contestName);
        contestpreviousWinnerList = (TextView) findViewById(R.id.contestpreviousWinnerList);
        contestDescription = (TextView) findViewById(R.id.contestDescription);
        contestsub = (TextView) findViewById(R.id.contestsub);
        campaighErrormgs = (TextView) findViewById(R.id.campaighErrormgs);
        campaighlist = (RecyclerView) findViewById(R.id.campaighlist);
        // The keys read below are written under this file name elsewhere.
        sharedPref = getSharedPreferences("CallHippoSharedPreference", MODE_PRIVATE);
        editor = sharedPref.edit();

        // String.valueOf(0) makes "0" the fallback, so a missing key yields the text "0" rather
        // than null; a preference file without these keys shows "0" in all three text views.
        auth_token_sh = sharedPref.getString("auth_token_sh", String.valueOf(0));
        description = sharedPref.getString("contestdescription", String.valueOf(0));
        subtitle = sharedPref.getString("contestsubtitle", String.valueOf(0));
        contestname = sharedPref.getString("contestname", String.valueOf(0));
        contestDescription.setText("" + description);
        contestsub.setText("" + subtitle);
        contestName.setText("" + contestname);
        // Only exceptions thrown while building and queuing the request reach this catch; errors
        // in the reply are caught inside the callback.
        try {
            fetchcampaighdetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Neither link calls finish(), so this activity stays underneath the opened screen.
        contestpreviousWinnerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ContestActivity.this, PreviousWinnersActivity.class);
                startActivity(i);
                activityState = false;
            }
        });
        contestRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ContestActivity.this, ContestRulesActivity.class);
                startActivity(i);
                activityState = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityState = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activityState = false;

    }

    /**
     * Builds {"token": auth_token_sh}, encrypts it with MCrypt and posts it through
     * HttpApi.contestcampaigh at Constants.port_url; the reply is handled asynchronously by the
     * Callback below.
     */
    private void fetchcampaighdetails(){
        JSONObject object = new JSONObject();
        try {
            object.put("token",auth_token_sh);

        } catch (JSONException je) {
            je.printStackTrace();
        }
        final MCrypt m = new MCrypt();
        // stays null when encryption fails, so the request below is not sent
        String encrypted_paramaters = null;
        try {
            // Trailing whitespace is stripped before encryption; for the token abc the plaintext
            // is {"token":"abc"}.
            encrypted_paramaters = MCrypt.byteArrayToHexString(m.encrypt(object.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
        HttpApi restinterface = restAdapter.create(HttpApi.class);
        restinterface.contestcampaigh(encrypted_paramaters.toString().trim(), new Callback<String>() {
            @Override
            public void success(String res, Response response) {
                String response_body = "";
                TypedInput body = new TypedString(res);

                try {
                    // Only the first line of the body is decrypted, so the encrypted payload must
                    // arrive on a single line.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(body.in(), "UTF-8"));
                    String decrypted_response = reader.readLine();
                    response_body = new String(m.decrypt(decrypted_response), "UTF-8");
                    Log.e("ath_token resposne", "" + response_body);
                    // Keeps the text from the first "{" to the last "}" inclusive, so
                    // "xx{"error":0}yy" becomes {"error":0}; a missing brace makes substring or
                    // the JSONObject constructor throw, which the catch below absorbs.
                    JSONObject jobj = new JSONObject(response_body.substring(response_body.indexOf("{"), response_body.lastIndexOf("}") + 1));
                    Log.e("fetchResponse", "" + jobj);

                    String Response = jobj.toString();
                    // Gson matches JSON keys to same-named fields of ContestCamphaighParacable and
                    // ContestCamphaighData.
                    ContestCamphaighParacable  contestCamphaighParacable = new Gson().fromJson(Response, ContestCamphaighParacable.class);
                    // getError() is unboxed here, so a reply without an error key throws
                    // NullPointerException into the catch and leaves the views unchanged.
                    if (contestCamphaighParacable.getError() == 0) {
                        Log.e("campaigh","campaigh");
                        campaighErrormgs.setVisibility(View.GONE);
                        campaighlist.setVisibility(View.VISIBLE);
                        Log.e("campaigh",""+contestCamphaighParacable.getData().getCampaigns().size());
                        Log.e("campaigh",""+contestCamphaighParacable.getMsg());
                        // The list is emptied in place, so an adapter built earlier, which keeps
                        // the list object it was given, shows the new campaigns.
                        if (campaignarrayList.size()>0){
                            campaignarrayList.clear();
                        }
                        // Copies eight fields of each parsed campaign into a new Campaign; a null
                        // campaigns list has already thrown at the size() log above.
                        for (int i=0;i<contestCamphaighParacable.getData().getCampaigns().size();i++){
                            Campaign campaign = new Campaign();
                            campaign.setId(contestCamphaighParacable.getData().getCampaigns().get(i).getId());
                            campaign.setCampaignName(contestCamphaighParacable.getData().getCampaigns().get(i).getCampaignName());
                            campaign.setCampaignImage(contestCamphaighParacable.getData().getCampaigns().get(i).getCampaignImage());
                            campaign.setDisplayImage(contestCamphaighParacable.getData().getCampaigns().get(i).getDisplayImage());
                            campaign.setDescription(contestCamphaighParacable.getData().getCampaigns().get(i).getDescription());
                            campaign.setIsSystemApp(contestCamphaighParacable.getData().getCampaigns().get(i).getIsSystemApp());
                            campaign.setAppName(contestCamphaighParacable.getData().getCampaigns().get(i).getAppName());
                            campaign.setClickToDownloadUrl(contestCamphaighParacable.getData().getCampaigns().get(i).getClickToDownloadUrl());
                            campaignarrayList.add(campaign);
                        }
                        // contestListAdapter is assigned only in onResume; if it were still null
                        // this call would throw and the catch would hide it.
                        contestListAdapter.notifyDataSetChanged();

                    }else {
                        // Any non-zero error code hides the list and shows the error text; the
                        // server's msg is only logged, not shown.
                        campaighErrormgs.setVisibility(View.VISIBLE);
                        campaighlist.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Appends the package name of every installed application; the list keeps its earlier
        // entries across resumes.
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            systemblockedarrayList.add(packageInfo.packageName);
        }
        Log.e("log",""+systemblockedarrayList.size());
        // A new adapter is built on every resume over the same campaignarrayList, so campaigns
        // fetched earlier stay visible and later callbacks notify this latest adapter.
        contestListAdapter = new ContestListAdapter(campaignarrayList,ContestActivity.this,systemblockedarrayList);
        mLayoutManager = new LinearLayoutManager(this);
        campaighlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        campaighlist.setHasFixedSize(false);
        campaighlist.setItemAnimator(new DefaultItemAnimator());
        campaighlist.setAdapter(contestListAdapter);
    }
}
