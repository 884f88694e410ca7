package Utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Utils {

    static BufferedReader reader;

    /**
     * Lines are joined with no separator, so "a\nb" in the asset becomes "ab".
     */
    public static String readTextFile(Context context, String fileName) throws IOException {
        reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
        StringBuilder sb = new StringBuilder();
        String line = reader.readLine();
        while (line != null) {
            sb.append(line);
            line = reader.readLine();
        }
        reader.close();
        return sb.toString();
    }

    public static boolean isPersonalNumber(String message) {
        if (TextUtils.isEmpty(message))
            return false;
        // Example: "098765 43210" becomes "09876543210", then the leading 0 is dropped, leaving
        // ten digits, so it counts.
        message = message.replaceAll("[^\\w]", "");
        if (message.length() > 3) {
            if (message.substring(0, 3).equalsIgnoreCase("+91")) {
                message = message.substring(3);
            } else if (message.substring(0, 1).equalsIgnoreCase("0")) {
                message = message.substring(1);
            }
        }
        return message.length() >= 10 && isNumeric(message);
    }


    /**
     * True for anything Double.parseDouble accepts, including exponent forms like "12e5".
     */
    public static boolean isNumeric(String message) {
        try {
            Double.parseDouble(message);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
