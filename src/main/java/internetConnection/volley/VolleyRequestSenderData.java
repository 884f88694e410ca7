/*
 * Fetches sender records with a Volley POST and stores them off the main thread in one
 * transaction. The constructor turns the stored millisecond timestamp into the lastUpdatedDate
 * form field and queues the request. The success listener passes the raw body to
 * LoadSenderMessage; the error listener only logs it.
 */
package internetConnection.volley;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import database.MyDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * On construction, asks the server for the senders added since the stored timestamp (all of them
 * when none is stored) and stores each sender id with its parent name, group id and category in
 * senderInfo. Only a stored reply moves updateTimeSender and sets dateSender, so a failed request
 * is asked again on the next run.
 */
public class VolleyRequestSenderData
{
    private String TAG = "RequestSenderData";
    private String date = "";
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    Context context;

    public VolleyRequestSenderData(final Context context, final String updateTimeSender) {
        this.context = context;
        this.pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        this.editor = this.pref.edit();
        // updateTimeSender is milliseconds since the epoch, held as text; null means 0. It is
        // formatted in the device time zone, so 0 under UTC+5:30 becomes "1970-01-01 05:30:00". A
        // non-numeric value makes the constructor throw before any request is queued.
        this.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(updateTimeSender == null ? 0L : Long.parseLong(updateTimeSender)));
        final StringRequest volleyStringRequest = new StringRequest(Request.Method.POST, ServerAPI.senderAPI, new Response.Listener<String>() {
            @Override
            public void onResponse(final String s) {
                Log.d(VolleyRequestSenderData.this.TAG, "Response " + s);
                // Volley delivers responses on the main thread, so JSON parsing and database
                // writes are moved to an AsyncTask.
                new LoadSenderMessage().execute(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                Log.d(VolleyRequestSenderData.this.TAG, "Error " + volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these pairs form-encoded in the POST body.
                final Map<String, String> hashMap = new HashMap<>();
                hashMap.put("lastUpdatedDate", VolleyRequestSenderData.this.date);
                return hashMap;
            }
        };
        // Each instance builds its own request queue.
        Volley.newRequestQueue(context).add(volleyStringRequest);
    }

    class LoadSenderMessage extends AsyncTask<String, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(String... array) {
            SQLiteDatabase database = null;
            try {
                // The time is taken when storing begins, and it becomes the next updateTimeSender
                // only after the commit.
                final long time = System.currentTimeMillis();
                // The reply must be an object with a "data" array. A missing field in any element
                // throws JSONException, which ends the loop with nothing committed.
                final JSONArray jsonArray = new JSONObject(array[0]).getJSONArray("data");
                database = new MyDatabaseHelper(VolleyRequestSenderData.this.context).getWritableDatabase();
                database.beginTransaction();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("senderId", jsonObject.getString("senderId"));
                    contentValues.put("senderParent", jsonObject.getString("senderParent"));
                    contentValues.put("groupId", jsonObject.getString("groupId"));
                    contentValues.put("category", jsonObject.getString("category"));
                    // senderId is the primary key, so a sender sent again overwrites its stored
                    // parent, group and category.
                    database.insertWithOnConflict(MyDatabaseHelper.TABLE_SENDERS, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
                database.setTransactionSuccessful();
                // Ending after setTransactionSuccessful commits, and the finally then finds no
                // open transaction.
                database.endTransaction();
                // Preferences change only after the rows are committed, so a failed reply leaves
                // the old timestamp for the next request.
                VolleyRequestSenderData.this.editor.putString("updateTimeSender", time + "").putString("dateSender", "Done").apply();
                return true;
            }
            catch (Exception ex) {
                Log.d(VolleyRequestSenderData.this.TAG, "Error " + ex.getMessage());
                return false;
            }
            finally {
                if (database != null) {
                    // If an exception skipped setTransactionSuccessful, ending here rolls back
                    // every row of this reply.
                    if (database.inTransaction()) {
                        database.endTransaction();
                    }
                    database.close();
                }
            }
        }
    }
}
