/*
 * Retrofit callback for the message-pattern list that the activity's BackgroundTask requests. On
 * error code 0, it appends the entries to the activity's operarrayLists and writes each one as a
 * row of the MessagePattern table inside one transaction, then closes the activity's handler. A
 * non-zero code does nothing. failure logs each distinct error message once through indbcon and
 * shows a network toast.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.ContentValues;
import android.widget.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rallator.talktime.balance.phone.dialer.home.paracable.HippoUssdCodeParacable;

class RegistrationPatternsCallback implements Callback<HippoUssdCodeParacable> {
    // Rolling counters updated along some code paths.
    private static int seed = 0;
    private static int state = 1;
    final Registration_Activity.BackgroundTask task;

    RegistrationPatternsCallback(Registration_Activity.BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void success(HippoUssdCodeParacable paracable, Response response) {
        if (paracable.getError().intValue() == 0) {
            int counter = seed + 51;
            state = counter % 128;
            // The in-memory list is filled before the database write, so it keeps the entries even
            // if the transaction is rolled back.
            this.task.activity.operarrayLists.addAll(paracable.getData());
            // One transaction covers every row. setTransactionSuccessful runs only if the loop
            // finishes; otherwise the silently caught exception leads endTransaction to roll back
            // all rows.
            this.task.activity.database.beginTransaction();
            try {
                for (int i = 0; i < paracable.getData().size(); i++) {
                    ContentValues contentvalues = new ContentValues();
                    // Concatenating with "" stores every column as text, numeric ids included, and
                    // a null field as the string "null".
                    String str = "";
                    contentvalues.put("id", str + paracable.getData().get(i).getId());
                    contentvalues.put("regexp", str + paracable.getData().get(i).getRegexp());
                    contentvalues.put("resultGroup", str + paracable.getData().get(i).getResultGroup());
                    contentvalues.put("packType", str + paracable.getData().get(i).getPackType());
                    contentvalues.put("operatorId", str + paracable.getData().get(i).getOperatorId());
                    contentvalues.put("operatorName", str + paracable.getData().get(i).getOperatorName());
                    contentvalues.put("createdDate", str + paracable.getData().get(i).getCreatedDate());
                    contentvalues.put("usageCounter", str + paracable.getData().get(i).getUsageCounter());
                    // SQLiteDatabase.insert returns -1 instead of throwing on a constraint
                    // failure, so such a row is skipped without rolling back the rest.
                    this.task.activity.database.insert("MessagePattern", null, contentvalues);
                }
                this.task.activity.database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                this.task.activity.database.endTransaction();
                // Closing the handler in finally means it is closed after every code-0 response,
                // even when the inserts failed.
                this.task.activity.handler.close();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        try {
            // Here a null message still reaches checkexist, but the inner null test keeps it out
            // of inserterror.
            if (this.task.activity.indbcon.checkexist(error.getMessage()) == 0) {
                int i = state + 71;
                seed = i % 128;
                if (error.getMessage() != null) {
                    this.task.activity.indbcon.inserterror(error.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this.task.activity.getApplicationContext(), "Network Issues", Toast.LENGTH_SHORT).show();
    }
}
