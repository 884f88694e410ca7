/*
 * Loads message templates into the local database, either as changes fetched from the server since
 * a stored timestamp or, on first use, from a bundled JSON file. The constructor picks the path
 * from updateTemplates. When it is non-null, it is read as epoch milliseconds, formatted and
 * posted as lastUpdatedDate, and the response goes to LoadUpdateTemplatesMessage, which inserts
 * rows through the content provider and then saves the new timestamp. When it is null, a fixed
 * starting value is stored and LoadTemplatesMessage bulk-inserts the bundled file in one SQLite
 * transaction. Both tasks share the "MyPref" preferences and its editor, where
 * KeyTemplatesTableCount holds the running row count.
 */
package internetConnection.volley;

import Utils.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import database.DBContentProvider;
import database.MyDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyRequestTemplatesData
{
    private String TAG = "RequestTemplatesData";
    /**
     * Sent as lastUpdatedDate in the POST body; it stays empty on the bundled-file path.
     */
    private String date = "";
    private SharedPreferences pref;
    /**
     * One editor shared by the constructor and both tasks, which also write through it from their
     * background threads.
     */
    private SharedPreferences.Editor editor;
    Context context;

    /**
     * updateTemplates must be null or a decimal string of epoch milliseconds; anything else makes
     * Long.parseLong throw out of the constructor. All loading is asynchronous, so nothing is
     * stored when the constructor returns.
     */
    public VolleyRequestTemplatesData(final Context context, final String updateTemplates) {
        this.date = "";
        this.context = context;
        this.pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        this.editor = this.pref.edit();
        if (updateTemplates != null) {
            // Formats in the device's default time zone, so the same stored value can yield
            // different strings on different devices; 0 gives "1970-01-01 00:00:00" only on a UTC
            // device.
            this.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(updateTemplates)));
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            // The map from getParams is sent as the form body.
            final StringRequest volleyStringRequest = new StringRequest(Request.Method.POST, ServerAPI.templatesAPI, new Response.Listener<String>() {
                @Override
                public void onResponse(final String s) {
                    Log.d(VolleyRequestTemplatesData.this.TAG, "Response " + s);
                    // The new timestamp is taken as the response arrives and stored only once every
                    // row is applied. If parsing fails, the next run asks again from the old one.
                    new LoadUpdateTemplatesMessage().execute(new String[]{s, System.currentTimeMillis() + ""});
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError volleyError) {
                    String str = "";
                    // Timeout and no-connection errors share one message. In Volley,
                    // NoConnectionError is a subclass of NetworkError, so testing it first keeps
                    // it out of the NetworkError branch.
                    if (!(volleyError instanceof TimeoutError) && !(volleyError instanceof NoConnectionError)) {
                        if (volleyError instanceof AuthFailureError) {
                            str = "AuthFailureError";
                        }
                        else if (volleyError instanceof ServerError) {
                            str = "ServerError";
                        }
                        else if (volleyError instanceof NetworkError) {
                            str = "NetworkError";
                        }
                        else if (volleyError instanceof ParseError) {
                            str = "ParseError";
                        }
                    }
                    else {
                        str = "Internet Timeout";
                    }
                    // An error class matched by none of the branches leaves str empty, so no toast
                    // is shown.
                    if (!str.isEmpty()) {
                        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    final Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("lastUpdatedDate", VolleyRequestTemplatesData.this.date);
                    return hashMap;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return new HashMap<String, String>();
                }
            };
            // A maximum of zero retries sends the first failure straight to the error listener.
            volleyStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
            requestQueue.add(volleyStringRequest);
        }
        else {
            // The seed is written before the bundled load runs, so the next run asks the server
            // for changes since this value even if the bundled load fails.
            this.editor.putString("updateTemplates", "1512375397065");
            this.editor.apply();
            try {
                // Only failures reading the asset are caught here; errors during insertion are
                // logged inside the task.
                new LoadTemplatesMessage().execute(new String[] { Utils.readTextFile(context, "templates.json") });
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A raw AsyncTask: the String[] given to execute arrives as the varargs array itself, which is
     * why the casts back to String[] succeed.
     */
    class LoadTemplatesMessage extends AsyncTask
    {
        SQLiteDatabase database;

        private LoadTemplatesMessage() {
            this.database = null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object... array) {
            return this.insertTemplatesToDatabase((String[]) array);
        }

        @Override
        protected void onProgressUpdate(final Object[] array) {
            this.updateProgress((String[]) array);
        }

        @Override
        protected void onPostExecute(final Object o) {
            // Runs after every doInBackground, since insertTemplatesToDatabase catches its own
            // errors and returns null in all cases.
            this.markTemplatesDone((Long) o);
        }

        protected Long insertTemplatesToDatabase(final String... array) {
            try {
                final JSONArray jsonArray = new JSONObject(array[0]).getJSONArray("data");
                Log.d(VolleyRequestTemplatesData.this.TAG, "jsonSize " + jsonArray.length());
                // Overwrites the count with the bundled row total before any row is inserted.
                VolleyRequestTemplatesData.this.editor.putInt("KeyTemplatesTableCount", jsonArray.length());
                VolleyRequestTemplatesData.this.editor.apply();
                try {
                    // If opening fails, only a log line is written and database stays null. The
                    // first insert then throws, and the outer catch handles it.
                    this.database = new MyDatabaseHelper(VolleyRequestTemplatesData.this.context).getWritableDatabase();
                    this.database.beginTransaction();
                }
                catch (Exception ex) {
                    Log.d("error", ex.getMessage());
                }
                // All rows go into one transaction and are committed together when
                // setTransactionSuccessful and endTransaction run.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("_id", jsonObject.getString("_id"));
                    contentValues.put("templateId", jsonObject.getString("templateId"));
                    contentValues.put("groupId", jsonObject.getString("groupId"));
                    contentValues.put("senderId", jsonObject.getString("senderId"));
                    contentValues.put("createdDate", jsonObject.getString("createdDate"));
                    contentValues.put("isActive", jsonObject.getString("isActive"));
                    contentValues.put("patternGroups", jsonObject.getString("patternGroups"));
                    contentValues.put("priority", jsonObject.getString("priority"));
                    contentValues.put("label", jsonObject.getString("label"));
                    contentValues.put("regexp", jsonObject.getString("regexp"));
                    contentValues.put("regexpFormatType", String.valueOf(jsonObject.getInt("regexpFormatType")));
                    // Only rows with format type 2 fill the five regex columns; other rows leave
                    // them unset.
                    if (jsonObject.getInt("regexpFormatType") == 2) {
                        contentValues.put("regexAttributes", jsonObject.getJSONArray("attributes").toString());
                        contentValues.put("regexMessageFormat", jsonObject.getString("messageFormat"));
                        contentValues.put("regexTags", jsonObject.getJSONArray("tags").toString());
                        contentValues.put("regexMessageTypeLabel", jsonObject.getString("messageType"));
                        contentValues.put("regexURLS", jsonObject.getJSONArray("urls").toString());
                    }
                    // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected,
                    // so such a row is skipped and the loop continues.
                    this.database.insert("templatesInfo", null, contentValues);
                }
                this.database.setTransactionSuccessful();
                this.database.endTransaction();
                this.database.close();
                return null;
            }
            catch (Exception ex) {
                Log.d(VolleyRequestTemplatesData.this.TAG, "Error " + ex.getMessage());
                return null;
            }
        }

        protected void updateProgress(final String... array) {
        }

        protected void markTemplatesDone(final Long l) {
            VolleyRequestTemplatesData.this.editor.putString("dateTemplates", "Done").apply();
        }
    }

    /**
     * Expects two strings: array[0] is the response body and array[1] is the time in milliseconds
     * taken when the response arrived.
     */
    class LoadUpdateTemplatesMessage extends AsyncTask
    {
        SQLiteDatabase database;

        private LoadUpdateTemplatesMessage() {
            this.database = null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object... array) {
            return this.insertTemplatesFromJson((String[])array);
        }

        @Override
        protected void onProgressUpdate(final Object[] array) {
            this.updateProgress((String[])array);
        }

        @Override
        protected void onPostExecute(final Object o) {
            this.handleResult((Long) o);
        }

        protected Long insertTemplatesFromJson(final String... array) {
            try {
                final JSONArray jsonArray = new JSONObject(array[0]).getJSONArray("data");
                Log.d(VolleyRequestTemplatesData.this.TAG, "jsonSize " + jsonArray.length());
                // Adds to the stored count rather than replacing it: with 120 stored and 5 rows in
                // the response, the new value is 125. It is counted before the inserts run.
                VolleyRequestTemplatesData.this.editor.putInt("KeyTemplatesTableCount", VolleyRequestTemplatesData.this.pref.getInt("KeyTemplatesTableCount", 0) + jsonArray.length());
                VolleyRequestTemplatesData.this.editor.apply();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("_id", jsonObject.getString("_id"));
                    contentValues.put("templateId", jsonObject.getString("templateId"));
                    contentValues.put("groupId", jsonObject.getString("groupId"));
                    contentValues.put("senderId", jsonObject.getString("senderId"));
                    contentValues.put("createdDate", jsonObject.getString("createdDate"));
                    contentValues.put("isActive", jsonObject.getString("isActive"));
                    contentValues.put("patternGroups", jsonObject.getString("patternGroups"));
                    contentValues.put("priority", jsonObject.getString("priority"));
                    contentValues.put("label", jsonObject.getString("label"));
                    contentValues.put("regexp", jsonObject.getString("regexp"));
                    contentValues.put("regexpFormatType", String.valueOf(jsonObject.getInt("regexpFormatType")));
                    if (jsonObject.getInt("regexpFormatType") == 2) {
                        contentValues.put("regexAttributes", jsonObject.getJSONArray("attributes").toString());
                        contentValues.put("regexMessageFormat", jsonObject.getString("messageFormat"));
                        contentValues.put("regexTags", jsonObject.getJSONArray("tags").toString());
                        contentValues.put("regexMessageTypeLabel", jsonObject.getString("messageType"));
                        contentValues.put("regexURLS", jsonObject.getJSONArray("urls").toString());
                    }
                    // Each insert stands alone. A parse error partway through keeps the rows
                    // already inserted; the rest come again with the next request.
                    VolleyRequestTemplatesData.this.context.getContentResolver().insert(DBContentProvider.TEMPLATE_URI, contentValues);
                }
                // Reached only when every row parsed. The value saved here becomes the
                // updateTemplates argument for the next update request.
                VolleyRequestTemplatesData.this.editor.putString("updateTemplates", array[1]);
                VolleyRequestTemplatesData.this.editor.apply();
                return null;
            }
            catch (Exception ex) {
                Log.d(VolleyRequestTemplatesData.this.TAG, "Error " + ex.getMessage());
                return null;
            }
        }

        protected void handleResult(final Long l) {
        }

        protected void updateProgress(final String... array) {
        }
    }
}
