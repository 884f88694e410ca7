/*
 * Runs on each connectivity broadcast and uploads three locally queued SQLite tables to the
 * server: error log entries, internetfailed rows and regexfailed rows. onReceive opens a writable
 * database handle and three table controllers and reads the stored auth token, then calls the pre_
 * methods. Each pre_ method reads its table into a JSON array and, when the array text is longer
 * than three characters, passes it to a sender. The sender wraps the array with the token in a
 * JSON object, encrypts it with MCrypt, hex-encodes it and posts it through Retrofit. If the
 * decrypted reply has error 0, the whole matching table is deleted; if the request fails, the
 * message is added to the error log table, so it goes out with a later error upload.
 */
package rallator.talktime.balance.phone.dialer.home.internetcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.HttpApi;
import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegexFailedParacable;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegistrationParacable;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.ERROR_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.Home_DatabaseHandler;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.INTERNETFAILED_Controller;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.REGEXFAILED_Controller;

public class NetworkChangeReceiver   extends BroadcastReceiver {
	/**
	 * Payload built by pre_ussdcals and by pre_errorcalls; each sender encrypts it before its call
	 * returns, so the later overwrite in onReceive leaves the earlier request unchanged.
	 */
	String registeredfaileddata;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPref=null;
	INTERNETFAILED_Controller dbcon;
	 /**
	  * Writable handle used only to delete a whole table after a successful upload; the
	  * controllers are opened separately through open().
	  */
	 private Home_DatabaseHandler handler;
	  SQLiteDatabase database;

	ERROR_Controller errordbcon;
	REGEXFAILED_Controller regexdbcon;
	/**
	 * auth_token_sh is "0" when the preference is missing, and onReceive treats that as no token.
	 */
	String regex_data, auth_token_sh;
	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		String status = NetworkUtil.getConnectivityStatusString(context);
		// Each open has its own try, so one failure leaves only that field null; a pre_ method
		// that then reads through it throws inside its own try and returns.
		try{
			handler = new Home_DatabaseHandler(context);
			database = handler.getWritableDatabase();
		}catch (Exception e) {
			e.printStackTrace();
		}
		sharedPref = context.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
		editor=sharedPref.edit();
		auth_token_sh=sharedPref.getString("auth_token_sh",String.valueOf(0));
		try {
			dbcon = new INTERNETFAILED_Controller(context);
			dbcon.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			regexdbcon = new REGEXFAILED_Controller(context);
			regexdbcon.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			errordbcon = new ERROR_Controller(context);
			errordbcon.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Error logs are uploaded whenever a token is stored, whatever the connectivity status;
		// case 0 falls through to the default break.
		switch(!auth_token_sh.equals(String.valueOf(0))?0:1){case 0:pre_errorcalls();default:break;}

		// The other two queues are sent only for status "1" or "2"; the two tests exclude each
		// other, so they run at most once per broadcast.
		switch(status.equals("1")?1:0){case 1:

			pre_ussdcals();pre_regexcalsfailed();break;}
		switch(status.equals("2")?1:0){case 1:

			pre_ussdcals();pre_regexcalsfailed();break;}
	}


	//registeredfailed calls
	private void pre_ussdcals() {

		JSONArray jsonarray = null;
		try {
			Cursor cursor=dbcon.readData();
			switch(cursor.getCount()>=0?1:0) {case 1:
				cursor.moveToFirst();
				JSONObject jsonobj = null;
				jsonarray = new JSONArray();
				while (!cursor.isAfterLast()) {

					jsonobj = new JSONObject();
					try {
						// getColumnIndex(getColumnName(n)) resolves back to position n when column
						// names are unique, so the keys follow readData's column order: 3 start
						// time, 1 duration, 0 cost, 2 reason.
						jsonobj.put("callStartTime", cursor.getString(cursor.getColumnIndex(cursor.getColumnName(3))));
						jsonobj.put("callDuration", cursor.getString(cursor.getColumnIndex(cursor.getColumnName(1))));
						jsonobj.put("callCost", cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0))));
						jsonobj.put("reason",cursor.getString(cursor.getColumnIndex(cursor.getColumnName(2))));
					} catch (JSONException e) {
						e.printStackTrace();
					}
			jsonarray.put(jsonobj);
					cursor.moveToNext();
				}
				cursor.close();

	} }catch(Exception e){
			e.printStackTrace();
			return;
		}
		try{
			// With quotes stripped, an empty table gives "[]" (2 characters) and nothing is sent;
			// any row adds at least "{}", making the text 4 or more.
			registeredfaileddata=jsonarray.toString().replace("\"", "");
			switch(registeredfaileddata.length()>3?1:0){case 1: UssdLatefailedEncrypt();break;}}

		catch(Exception e){
			e.printStackTrace();
		}
	}

	private void UssdLatefailedEncrypt() {
		//encrypting
		String sEncrypted = null;
		JSONObject subjsonobj = new JSONObject();
		try {
			subjsonobj.put("token", auth_token_sh);
			// The array goes in as a quote-free string value, not as a nested JSON array.
			subjsonobj.put("objectsFailed", registeredfaileddata);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	MCrypt mcrypt = new MCrypt();

		try {
			// Trailing whitespace is trimmed before encryption, and the cipher bytes are sent as a
			// hex string.
			sEncrypted = MCrypt.byteArrayToHexString(mcrypt.encrypt(subjsonobj.toString().replaceAll("\\s+$", "")));
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
		HttpApi api = restAdapter.create(HttpApi.class);
		api.registeredfailedencrypt(sEncrypted.toString().trim(),new Callback<String>() {

			@Override
			public void success(String result, Response response) {

				try {

					String decryptedString = new String(mcrypt.decrypt(result));


					Gson gson = new Gson();
					HippoRegistrationParacable hippoResponse=gson.fromJson(decryptedString, HippoRegistrationParacable.class);

					// Rows stay when the reply's error is nonzero, so the next qualifying
					// broadcast sends them again.
					switch(hippoResponse.getError()==0?1:0){case 1 :database.delete("internetfailed", null, null);break;}



				}catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void failure(RetrofitError error) {
				try{
					// A message is stored only when checkexist returns 0 for it and it is
					// non-null, so each distinct message is kept once and later sent by
					// pre_errorcalls.
					switch(errordbcon.checkexist(error.getMessage())==0?1:0){case 1:switch(error.getMessage()!=null?1:0){case 1:errordbcon.inserterror(error.getMessage());}}

				}catch (Exception e) {
					e.printStackTrace();
				}
			}});
	}

	private void pre_regexcalsfailed() {

		JSONArray jsonarray = null;
		try {

			Cursor cursor=regexdbcon.readRegexfailedData();

			switch(cursor.getCount()>=0?1:0){case 1:
				cursor.moveToFirst();
				JSONObject jsonobj = null;
				jsonarray = new JSONArray();
				while (!cursor.isAfterLast()) {
					jsonobj = new JSONObject();
					try {
						// Column positions used here are 0 type, 1 reply, 6 operator name, 2
						// operator id, 4 start time, 5 duration and 3 reason.
						jsonobj.put("ussdType", cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0))));
						jsonobj.put("ussdReplyMsg", cursor.getString(cursor.getColumnIndex(cursor.getColumnName(1))));
						jsonobj.put("operatorName", cursor.getString(cursor.getColumnIndex(cursor.getColumnName(6))));
						jsonobj.put("operatorId", cursor.getString(cursor.getColumnIndex(cursor.getColumnName(2))));
						jsonobj.put("callStartTime", cursor.getString(cursor.getColumnIndex(cursor.getColumnName(4))));
						jsonobj.put("callDuration", cursor.getString(cursor.getColumnIndex(cursor.getColumnName(5))));
						jsonobj.put("reason", cursor.getString(cursor.getColumnIndex(cursor.getColumnName(3))));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jsonarray.put(jsonobj);
					cursor.moveToNext();
				}


			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		 {

			try {

				// Quotes are kept here, unlike the other two payloads; an empty table still gives
				// "[]" and skips the upload.
				regex_data = jsonarray.toString();
				// The mapping is inverted compared with the other checks: case 0 means the text is
				// longer than 3.
				switch(regex_data.length()>3?0:1){case 0:

					updateregexfailedEncrypt();
					break;}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}

	}

	private void updateregexfailedEncrypt() {
		String sEncrypted = null;

		JSONObject subjsonobj = new JSONObject();
		try {

			subjsonobj.put("token", auth_token_sh);
			// Sent under "objects", where the internetfailed upload uses "objectsFailed".
			subjsonobj.put("objects", regex_data.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		MCrypt mcrypt = new MCrypt();
		//encrypting
		try {
			sEncrypted = MCrypt.byteArrayToHexString(mcrypt.encrypt(subjsonobj.toString().replaceAll("\\s+$", "")));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		RestAdapter restAdapter2 = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
		final HttpApi api2 = restAdapter2.create(HttpApi.class);

		api2.regexfailedattemptencrypt(sEncrypted,new Callback<String>() {

			@Override
			public void success(String result, Response response) {
				try {


					//decrypting
					String decryptedString = new String(mcrypt.decrypt(result));

					Gson gson2 = new Gson();
					HippoRegexFailedParacable hippoRegexFailedresponse=gson2.fromJson(decryptedString, HippoRegexFailedParacable.class);
					// As with the other two queues, the table is cleared only when the reply
					// reports error 0.
					switch(hippoRegexFailedresponse.getError()==0?1:0){case 1 :database.delete("regexfailed", null, null);break;}



				}catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				try{

					// Same dedupe-and-log rule as the internetfailed upload's failure path.
					switch(errordbcon.checkexist(error.getMessage())==0?1:0){case 1:
						switch(error.getMessage()!=null?1:0){case 1:
							errordbcon.inserterror(error.getMessage());}}





				}catch (Exception e) {
					e.printStackTrace();
				}

			}});
	}
	private void pre_errorcalls() {
		JSONArray jsonarray = null;
		try {
			Cursor cursor=errordbcon.readData();
			switch(cursor.getCount()>=0?1:0){case 1:cursor.moveToFirst();
				jsonarray = new JSONArray();
				while (!cursor.isAfterLast()) {

					try{
						// Each stored message gets a trailing "|", which becomes the only
						// separator once Errorcatch strips the JSON syntax.
						jsonarray.put(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)))+"|");
					}catch(Exception e){
						e.printStackTrace();
					}
					cursor.moveToNext();
				}}}catch(Exception e){
			e.printStackTrace();
			return;
		}

		try{
			registeredfaileddata=jsonarray.toString().replace("\"", "");
			switch(registeredfaileddata.length()>3?1:0){case 1: Errorcatch();break;}}
		 catch(Exception e){
			e.printStackTrace();
		}

	}

	private void Errorcatch() {
		// strip the JSON array separators and brackets, leaving the "|"-joined entries
		registeredfaileddata = registeredfaileddata.replaceAll(",", "");
		// Example: rows "a" and "b" give [a|,b|] after quote removal, then [a|b|], then a|b|; any
		// comma inside a message is removed too.
		registeredfaileddata=registeredfaileddata.replaceAll("\\[", "").replaceAll("\\]","");



		//encrypting
		String sEncrypted = null;
		JSONObject subjsonobj = new JSONObject();
		try {
			subjsonobj.put("token", auth_token_sh);
			// Unlike the other uploads, the joined text goes under "reason" instead of an array
			// key.
			subjsonobj.put("reason", registeredfaileddata);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		MCrypt mcrypt = new MCrypt();
		try {
			sEncrypted = MCrypt.byteArrayToHexString(mcrypt.encrypt(subjsonobj.toString().replaceAll("\\s+$", "")));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.port_url).build();
		HttpApi api = restAdapter.create(HttpApi.class);
		api.sendErrorReport(sEncrypted.toString().trim(),new Callback<String>() {


			@Override
			public void success(String result, Response response) {
				try {
					String decryptedString = new String(mcrypt.decrypt(result));
					Gson gson = new Gson();
					HippoRegistrationParacable hippoResponse=gson.fromJson(decryptedString, HippoRegistrationParacable.class);

					// On success error_logs is cleared; failures of this call are themselves
					// logged, so they are sent on the next broadcast that has a token.
					switch(hippoResponse.getError()==0?1:0){case 1 :database.delete("error_logs", null, null);break;}
				}catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void failure(RetrofitError error) {
				try{
					switch(errordbcon.checkexist(error.getMessage())==0?1:0){case 1:
						switch(error.getMessage()!=null?1:0){case 1:
							errordbcon.inserterror(error.getMessage());}}}
				catch (Exception e) {
					e.printStackTrace();
				}}});
	}




}
