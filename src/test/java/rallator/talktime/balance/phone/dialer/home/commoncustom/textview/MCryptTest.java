package rallator.talktime.balance.phone.dialer.home.commoncustom.textview;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.support.Host;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MCryptTest {

    /** The app encrypts a request as its callers do, the server reads and answers it, the app opens the reply. */
    @Test
    public void serverReadsWhatTheAppEncryptsAndTheAppReadsItsReply() throws Exception {
        StandInServer server = Host.server();
        MCrypt mcrypt = new MCrypt();
        JSONObject request = new JSONObject().put("email", "guest@example.in").put("primaryRegistrationDeviceToken", "device-42");
        String data = MCrypt.byteArrayToHexString(mcrypt.encrypt(request.toString().replaceAll("\\s+$", "")));

        AtomicReference<String> reply = new AtomicReference<>();
        new RestAdapter.Builder().setEndpoint(Constants.port_url).build().create(HttpApi.class)
                .registrationEncryptSkipGuest(data, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        reply.set(s);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        reply.set("failure " + error);
                    }
                });
        Host.waitFor(() -> reply.get() != null);

        JSONObject answer = new JSONObject(new String(mcrypt.decrypt(reply.get())));
        assertEquals(0, answer.getInt("error"));
        String token = answer.getJSONObject("data").getString("token");
        assertEquals("device-42", answer.getJSONObject("data").getString("primaryRegistrationDeviceToken"));
        server.credit(token, 100, 2); // the server knows the token it handed out
        // a raw reply body opens the same way
        assertEquals(answer.toString(), new JSONObject(mcrypt.decryptResponse(
                new TypedByteArray("text/plain", reply.get().getBytes(StandardCharsets.UTF_8)))).toString());
    }

    /** Whole blocks of cipher text as hex; the space padding is dropped again, with any trailing space of the text. */
    @Test
    public void roundTripKeepsTheTextUpToItsTrailingSpaces() throws Exception {
        MCrypt mcrypt = new MCrypt();
        for (String text : new String[]{"{\"token\":\"0\"}", "exactly16bytes!!", "seventeen bytes!!", "\u20b9 12.50 refund"}) {
            String hex = MCrypt.byteArrayToHexString(mcrypt.encrypt(text));
            int bytes = text.getBytes(StandardCharsets.UTF_8).length;
            assertEquals(text, (bytes + 15) / 16 * 32, hex.length());
            assertTrue(hex.matches("[0-9a-f]+"));
            assertEquals(text, new String(mcrypt.decrypt(hex), StandardCharsets.UTF_8));
        }
        assertEquals("{\"a\":1}", new String(mcrypt.decrypt(MCrypt.byteArrayToHexString(mcrypt.encrypt("{\"a\":1}  ")))));
        assertEquals("", new String(mcrypt.decrypt(" " + MCrypt.byteArrayToHexString(mcrypt.encrypt("   ")) + "\n")));
    }

    @Test
    public void refusesWhatIsNotHexCipherText() {
        MCrypt mcrypt = new MCrypt();
        for (String bad : new String[]{null, "abc", "zz" + "00".repeat(15), "00".repeat(15)}) {
            try {
                mcrypt.decrypt(bad);
                fail("decrypted " + bad);
            } catch (Exception expected) {
                // the callers' catch blocks take it
            }
        }
        assertEquals(null, mcrypt.decryptResponse(new TypedByteArray("text/plain", "Not found".getBytes())));
    }
}
