/*
 * Builds an SSLSocketFactory whose server trust checks go through PinningTrustManager, backed by a
 * SystemKeyStore opened from the provider's stream and password. The protocol name passed to
 * SSLContext.getInstance is produced by decodeString from a slice of the static scrambleKey table.
 * The static initializer fills that table, so it must run before any decode. decodeString also
 * changes the static cursor and lastIndex, which the static block resets after filling the table.
 */
package io.fabric.sdk.android.services.network;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class NetworkUtils
{
    private static char []scrambleKey = null;
    private static int cursor = 0;
    private static int lastIndex = 1;

    private NetworkUtils() {
    }

    /**
     * No key managers are passed and the default random source is used, so only trust of the
     * server side is customized. NoSuchAlgorithmException is thrown if the decoded protocol name
     * is not supported.
     */
    public static final SSLSocketFactory getSSLSocketFactory(final PinningInfoProvider pinningInfoProvider) throws KeyManagementException, NoSuchAlgorithmException {
        final SSLContext instance = SSLContext.getInstance(decodeString(new int[]{0, 3, 178, 0}, new byte[]{1, 1, 0}, true).intern());
        instance.init(null, new TrustManager[]{new PinningTrustManager(new SystemKeyStore(pinningInfoProvider.getKeyStoreStream(), pinningInfoProvider.getKeyStorePassword()), pinningInfoProvider)}, null);
        return instance.getSocketFactory();
    }

    // Rebuilds an obfuscated string from a slice of scrambleKey.
    private static String decodeString(int[] params, byte[] array, boolean modeFlag) {
        // params must hold four entries: start index, length, amount subtracted from each char,
        // and rotation count. The slice n to n+offset must fit inside scrambleKey, or arraycopy
        // throws.
        final int n = params[0];
        final int offset = params[1];
        final int delta = params[2];
        final int shift = params[3];
        final char[] rawString = scrambleKey;
        char[] currentString = new char[offset];
        System.arraycopy(rawString, n, currentString, 0, offset);
        // Each output char is twice the input char, plus 1 where the flag is 1, minus the previous
        // output char. Each step depends on the one before, so the chars are built strictly left
        // to right. array needs at least offset entries.
        if (array != null) {
            char[] temp = new char[offset];
            char previousChar = 0;
            for (int loop = 0; loop < offset; loop++) {
                if (array[loop] == 1) {
                    temp[loop] = (char) ((currentString[loop] << 1) + 1 - previousChar);
                } else {
                    temp[loop] = (char) ((currentString[loop] << 1) - previousChar);
                }
                previousChar = temp[loop];
            }
            currentString = temp;
        }
        // Rotates left by shift; shift must not exceed offset. For example, "abcde" with shift 2
        // becomes "cdeab".
        if (shift > 0) {
            final char[] tempChars = new char[offset];
            System.arraycopy(currentString, 0, tempChars, 0, offset);
            System.arraycopy(tempChars, 0, currentString, offset - shift, shift);
            System.arraycopy(tempChars, shift, currentString, 0, offset - shift);
        }
        // Reverses the chars; the cursor and lastIndex updates do not affect the returned string.
        if (modeFlag) {
            lastIndex = (cursor + 111) % 128;
            final char[] tempChars = new char[offset];
            for (int loop = 0; loop < offset; loop++) {
                cursor = (lastIndex + 71) % 128;
                tempChars[loop] = currentString[offset - loop - 1];
            }
            currentString = tempChars;
        }
        // Char subtraction wraps modulo 65536 instead of failing when the result would go below
        // zero.
        if (delta > 0) {
            for (int i = 0; i < offset; i++) {
                currentString[i] -= params[2];
            }
        }
        return new String(currentString);
    }

    static {
        // Static field initializers run first, so scrambleKey is null until this call replaces it.
        initScrambleKey();
        cursor = 0;
        lastIndex = 1;
    }

    /**
     * Replaces the whole table on every call; decodeString reads whatever table is current.
     */
    static void initScrambleKey() {
        scrambleKey = new char[]{
                130, 257, 258};
    }
}
