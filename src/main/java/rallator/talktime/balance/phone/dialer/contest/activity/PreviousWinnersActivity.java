/*
 * Builds a request parameter from the saved auth token, encrypts and hex-encodes it with MCrypt,
 * and sends it through Retrofit's contestcampaigh call. The reply is decrypted with the same
 * MCrypt instance, parsed by Gson into ContestCamphaighParacable, and its previous winners become
 * two-line text rows in a simple ArrayAdapter. The empty-text view is shown only when a parsed
 * reply gives no rows.
 */
package rallator.talktime.balance.phone.dialer.contest.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.contest.paracable.ContestCamphaighParacable;
import rallator.talktime.balance.phone.dialer.contest.paracable.PreviousWinner;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;

/**
 * Lists the contest's previous winners, which come in the campaigns reply
 * (/contest/campaigns/get, the same request ContestActivity sends).
 */
public class PreviousWinnersActivity extends Activity {
    /**
     * Filled once the reply arrives; until then it holds whatever the layout gives it.
     */
    ListView previousWinnerList;
    /**
     * Visible only after a parsed reply that yields no rows.
     */
    TextView previousWinnerEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.previouswinners_activity);
        previousWinnerList = (ListView) findViewById(R.id.previousWinnerList);
        previousWinnerEmpty = (TextView) findViewById(R.id.previousWinnerEmpty);
        JSONObject object = new JSONObject();
        // Final so that the callback decrypts with the same MCrypt instance that encrypted the
        // request.
        final MCrypt m = new MCrypt();
        String encrypted_paramaters = null;
        try {
            // The token is "0" when auth_token_sh was never saved, and the request is still sent
            // with it.
            object.put("token", getSharedPreferences("CallHippoSharedPreference", MODE_PRIVATE).getString("auth_token_sh", String.valueOf(0)));
            // Trailing whitespace is stripped from the JSON before encryption, and the encrypted
            // bytes are sent as a hex string.
            encrypted_paramaters = MCrypt.byteArrayToHexString(m.encrypt(object.toString().replaceAll("\\s+$", "")));
        } catch (Exception e) {
            e.printStackTrace();
            // If building or encrypting the parameter throws, no request is sent and the list
            // stays unset.
            return;
        }
        // Retrofit 1 delivers this callback on the main thread on Android, which is why success
        // can touch the views directly.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
        restAdapter.create(HttpApi.class).contestcampaigh(encrypted_paramaters, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                try {
                    // trim drops leading and trailing characters up to the space character before
                    // Gson parses the text, and any exception here skips the UI update.
                    ContestCamphaighParacable paracable = new Gson().fromJson(new String(m.decrypt(s), "UTF-8").trim(), ContestCamphaighParacable.class);
                    ArrayList<String> rows = new ArrayList<>();
                    // A nonzero error or a missing previousWinners leaves rows empty, which shows
                    // the empty text.
                    if (paracable.getError() == 0 && paracable.getData().getPreviousWinners() != null) {
                        for (PreviousWinner winner : paracable.getData().getPreviousWinners()) {
                            // With name N, mobileNumber M, amount 50 and date D, the row reads "N
                            // M" and then "₹ 50  D" on a second line; a null field prints as
                            // "null".
                            rows.add(winner.getName() + "  " + winner.getMobileNumber() + "\n\u20b9 " + winner.getAmount() + "  " + winner.getDate());
                        }
                    }
                    previousWinnerList.setAdapter(new ArrayAdapter<>(PreviousWinnersActivity.this, android.R.layout.simple_list_item_1, rows));
                    // rows.isEmpty() is the only test, so a reply with winners always hides the
                    // empty text.
                    previousWinnerEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
