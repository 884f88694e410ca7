/*
 * Fetches the wallet history for the stored auth token and shows it in a RecyclerView, or a
 * no-records panel when there is nothing to show. onCreateView reads the token, opens the local
 * error store and calls walletHistoryEncrypt before attaching the adapter over arrayList. That
 * method shows a blocking progress dialog, encrypts a JSON body with the token and sends it
 * through Retrofit. The callback decrypts and parses the reply, then refreshes the list, shows the
 * no-records panel, or on error 2 opens registration and clears the stored preferences. Failed
 * calls store each new error message once and show a toast.
 */
package rallator.talktime.balance.phone.dialer.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import rallator.talktime.balance.phone.dialer.home.adapter.WalletHistory_Adapter;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoWalletHistoryDataParacable;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoWalletHistoryParacable;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;

public class Home_WalletHistoryFragment extends Fragment {
    FrameLayout nativeAdContainer;
    private LinearLayout adView;

    /**
     * Static, so all instances share it; each onCreateView replaces it with one bound to the
     * newest RecyclerView.
     */
    public static LinearLayoutManager mLayoutManager;
    ArrayList<HippoWalletHistoryDataParacable> arrayList = new ArrayList<>();
    String auth_token_sh;
    LinearLayout WalletViewButton, NoRecords;
    ProgressDialog pd;
    ERROR_Controller indbcon;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPref = null;
    WalletHistory_Adapter adapterwallet;
    RecyclerView walletList_RV;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wallet, container, false);

        sharedPref = getActivity().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // With no stored token the string "0" is used and still sent.
        auth_token_sh = sharedPref.getString("auth_token_sh", String.valueOf(0));
        indbcon = new ERROR_Controller(getActivity()).open();



        NoRecords = v.findViewById(R.id.NoRecords);
        walletList_RV = v.findViewById(R.id.walletList_RV);

        // The request is issued on every view creation, before the adapter exists. Retrofit 1 runs
        // the callback on the main thread, so success() cannot reach adapterwallet until this
        // method has returned and the adapter is set.
        walletHistoryEncrypt();

        adapterwallet = new WalletHistory_Adapter(arrayList, getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        walletList_RV.setLayoutManager(mLayoutManager);
        walletList_RV.setHasFixedSize(false);
        walletList_RV.setItemViewCacheSize(200);
        walletList_RV.setItemAnimator(new DefaultItemAnimator());
        walletList_RV.setAdapter(adapterwallet);



        return v;

    }


    /**
     * The non-cancelable dialog shown here stays up until success() or failure() dismisses it.
     */
    private void walletHistoryEncrypt() {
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
            // Trailing whitespace is stripped before encryption, and the cipher bytes become a hex
            // string.
            encryptmsg = MCrypt.byteArrayToHexString(mcrypt.encrypt(jsonObject.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
        HttpApi api = adapter.create(HttpApi.class);
        // The hex string is trimmed once more before it is sent.
        api.wallethistoryEncrypt(encryptmsg.toString().trim(), new Callback<String>() {

            @Override
            public void success(String s, Response response) {
                try {
                    // Dismissed before decryption, so the dialog closes even if parsing fails.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                HippoWalletHistoryParacable data;
                try {
                    // Decrypt or parse failures, including a null Gson result reaching getError(),
                    // are logged and return without changing the views.
                    String decryptedmsg = new String(mcrypt.decrypt(s));
                    data = new Gson().fromJson(decryptedmsg, HippoWalletHistoryParacable.class);
                    if (data.getError() == 0 && data.getData().size() != 0) {
                        NoRecords.setVisibility(View.GONE);
                        // A view made again for the same fragment asks again: the reply replaces
                        // what the list held.
                        arrayList.clear();
                        arrayList.addAll(data.getData());
                        // Adds a blank record as the second row; index 1 is valid because at least
                        // one record is present. For example, two records become three with the
                        // blank at position 1.
                        arrayList.add(1, new HippoWalletHistoryDataParacable());
                        adapterwallet.notifyDataSetChanged();
                        return;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
                try {
                    // Error 2 falls through to the registration block below. Any other case
                    // reaching here, such as a non-zero error or error 0 with no records, shows
                    // the no-records panel, hides the list and returns.
                    switch (data.getError() == 2 ? 64 : 22) {
                        case 22:
                            NoRecords.setVisibility(View.VISIBLE);
                            walletList_RV.setVisibility(View.GONE);
                            return;
                        default:
                            break;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
                // error 2: back to registration and clear the stored preferences
                try {
                    Intent intent = new Intent(getActivity(), Registration_Activity.class);
                    // Registration is started before the preferences are wiped; commit() writes
                    // synchronously, so the token is cleared once it returns.
                    startActivity(intent);
                    sharedPref = getActivity().getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
                    editor = sharedPref.edit();
                    editor.clear();
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {

                    // A result of 0 means the message is not stored yet, so each distinct non-null
                    // message is inserted only once.
                    switch (indbcon.checkexist(error.getMessage()) == 0 ? 1 : 0) {
                        case 1:
                            switch (error.getMessage() != null ? 6 : 87) {
                                case 6:
                                    indbcon.inserterror(error.getMessage());
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The toast shares this try, so an exception while dismissing also skips the
                    // toast.
                    switch (pd != null ? 1 : 0) {
                        case 1:
                            switch (pd.isShowing() ? 18 : 38) {
                                case 18:
                                    pd.dismiss();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    Toast.makeText(getContext(), "Network Issues", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
