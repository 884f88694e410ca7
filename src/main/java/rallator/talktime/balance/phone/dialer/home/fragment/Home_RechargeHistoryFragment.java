/*
 * Fetches the recharge history for the stored auth token and shows it in a RecyclerView, falling
 * back to a no-records panel. onCreateView reads the token from shared preferences and checks
 * connectivity. When online it calls rechargeHistoryEncypt, which shows a blocking progress
 * dialog, encrypts a JSON body holding the token with MCrypt and sends it through Retrofit. The
 * callback decrypts the reply, parses it with Gson and either refreshes arrayList and its adapter,
 * shows the no-records panel, or on error 2 sends the user to registration. Failed calls store
 * each new error message once in the local error store before a toast is shown.
 */
package rallator.talktime.balance.phone.dialer.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.home.activity.Registration_Activity;
import rallator.talktime.balance.phone.dialer.home.adapter.RechargeAdapter_History;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoWalletHistoryDataParacable;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoWalletHistoryParacable;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;

/**
 * Shows the recharge history for the stored auth token. The request is sent once per view
 * creation, and its records replace what arrayList held.
 */
public class Home_RechargeHistoryFragment extends Fragment {


    /**
     * Static, so every instance of this fragment shares one layout manager; each onCreateView
     * replaces it with a new one bound to the newest RecyclerView.
     */
    public static LinearLayoutManager mLayoutManager;
    /**
     * List handed to the adapter; only a successful reply with at least one record changes it.
     */
    ArrayList<HippoWalletHistoryDataParacable> arrayList = new ArrayList<>();
    String auth_token_sh;
    LinearLayout RechargeHistoryButton, NoRecords;
    ProgressDialog pd;
    ERROR_Controller indbcon;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPref = null;
    RechargeAdapter_History adapterrecharge;
    RecyclerView rechargeList_RV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recharge_history, container, false);

        sharedPref = getActivity().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // When no token is stored the default is the string "0", and that value is still sent in
        // the request.
        auth_token_sh = sharedPref.getString("auth_token_sh", String.valueOf(0));
        // Open error store that failure() uses to record network error messages.
        indbcon = new ERROR_Controller(getActivity()).open();

        RechargeHistoryButton     = v.findViewById(R.id.RechargeHistoryButton);

        rechargeList_RV           = v.findViewById(R.id.RechargeList_RV);
        NoRecords                 = v.findViewById(R.id.NoRecords);
        // Offline means only a toast: no request and no progress dialog, so the list stays empty
        // and the no-records panel keeps the visibility the layout gives it.
        switch (isNetworkAvailable(getActivity()) ? 1 : 0) {
            case 0:
                Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
                break;
            default:
                rechargeHistoryEncypt();
                break;
        }

        // The adapter is attached after the request is issued. Retrofit 1 delivers callbacks on
        // the main thread, so success() cannot run before this method returns and adapterrecharge
        // is set.
        adapterrecharge = new RechargeAdapter_History(arrayList, getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        rechargeList_RV.setLayoutManager(mLayoutManager);
        rechargeList_RV.setHasFixedSize(false);
        rechargeList_RV.setItemViewCacheSize(200);
        rechargeList_RV.setItemAnimator(new DefaultItemAnimator());
        rechargeList_RV.setAdapter(adapterrecharge);



        return v;

    }

    /**
     * The dialog shown here cannot be cancelled by the user, so it stays up until success() or
     * failure() dismisses it.
     */
    private void rechargeHistoryEncypt() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("loading");
        pd.setCancelable(false);
        pd.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", auth_token_sh);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MCrypt mcrypt = new MCrypt();
        String encryptmsg = null;
        try {
            // Trailing whitespace is stripped from the JSON before encryption, and the cipher
            // bytes are sent as a hex string; if encryption throws, encryptmsg stays null and the
            // request is still made with it.
            encryptmsg = MCrypt.byteArrayToHexString(mcrypt.encrypt(jsonObject.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new RestAdapter and HttpApi proxy are built on each call, pointed at
        // Constants.port_url.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
        HttpApi api = adapter.create(HttpApi.class);
        api.rechargehistoryEncrpt(encryptmsg, new Callback<String>() {

            @Override
            public void success(String s, Response response) {
                try {
                    // The dialog is dismissed before decryption, so it closes even when parsing
                    // fails below.
                    switch (pd != null ? 0 : 1) {
                        case 1:
                            break;
                        default:
                            switch (pd.isShowing() ? 7 : 2) {
                                case 2:
                                    break;
                                default:
                                    pd.dismiss();
                                    break;
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HippoWalletHistoryParacable data;
                try {
                    // Any decrypt or parse failure, including a null result from Gson reaching
                    // data.getError(), is logged and returns without touching the views.
                    String decryptedmsg = new String(mcrypt.decrypt(s));
                    data = new Gson().fromJson(decryptedmsg, HippoWalletHistoryParacable.class);
                    if (data.getError() == 0 && data.getData().size() != 0) {
                        NoRecords.setVisibility(View.GONE);
                        // A view made again for the same fragment asks again: the reply replaces
                        // what the list held.
                        arrayList.clear();
                        arrayList.addAll(data.getData());
                        // Inserts a blank record as the second row. Index 1 is always valid
                        // because the list holds at least one record: three records become four
                        // with the blank one at position 1, and a single record gets it appended.
                        arrayList.add(1, new HippoWalletHistoryDataParacable());
                        adapterrecharge.notifyDataSetChanged();
                        return;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
                try {
                    // Reached when error is non-zero or the data list is empty. For example, error
                    // 0 with no records, or error 1, shows the no-records panel and hides the
                    // list; only error 2 leads to registration.
                    switch (data.getError() == 2 ? 2 : 48) {
                        case 48:
                            NoRecords.setVisibility(View.VISIBLE);
                            rechargeList_RV.setVisibility(View.GONE);
                            break;
                        default:
                            // error 2: back to registration and clear the stored preferences
                            Intent intent = new Intent(getActivity(), Registration_Activity.class);
                            // The activity start is requested first, then the preferences are
                            // wiped; commit() writes synchronously, so the stored token is gone
                            // once it returns.
                            startActivity(intent);
                            sharedPref = getActivity().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
                            editor = sharedPref.edit();
                            editor.clear();
                            editor.commit();
                            break;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {

                    // checkexist returning 0 means the message is not stored yet, so each distinct
                    // message is inserted once; a null message is looked up but never inserted.
                    switch (indbcon.checkexist(error.getMessage()) == 0 ? 1 : 0) {
                        case 1:
                            if (error.getMessage() != null) {
                                indbcon.inserterror(error.getMessage());
                            }
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // If dismissing throws, the method returns and the toast below is skipped.
                    switch (pd != null ? 18 : 49) {
                        case 49:
                            break;
                        default:
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // Wrapped on its own so an exception from showing the toast is only logged.
                    Toast.makeText(getActivity(), "Network Issues", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected; any Context works here
     * because only getSystemService is called on it.
     */
    private boolean isNetworkAvailable(Context applicationContext) {
        ConnectivityManager cm = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
