package Utils;

import android.content.Context;
import android.content.SharedPreferences;

import internetConnection.volley.VolleyRequestSenderData;
import internetConnection.volley.VolleyRequestTemplatesData;

public class ValidationSenderAndTemplate {
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public ValidationSenderAndTemplate(Context context) {
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // Each of the sender data and the bundled templates is loaded while its date key is not
        // stored yet.
        if (pref.getString("dateSender", null) == null || pref.getString("dateTemplates", null) == null) {
            if (pref.getString("dateSender", null) == null)
                new VolleyRequestSenderData(context, null);
            if (pref.getString("dateTemplates", null) == null)
                new VolleyRequestTemplatesData(context, null);
        }

    }
}
