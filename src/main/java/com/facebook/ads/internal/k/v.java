/*
 * Computes hexadecimal message digests of a file, a string or an installed app's package file.
 * Every public hashing method gets the algorithm name from the private decoder ˋ, which mixes in
 * the static values that ॱ() sets in the class initializer. Digest bytes are turned into lowercase
 * hex by b(byte[]), and any failure ends in null rather than an exception.
 */
package com.facebook.ads.internal.k;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import cipher.KeyStream;

public class v {

    /**
     * Sets the three static values that ˋ XORs into every decoded char. The static initializer
     * calls it, so they are in place before any decoding.
     */
    static void ॱ() {
        ˋ = (char) 0;
        ˎ = 0;
        ˏ = 68194938;
    }

    // Decodes an obfuscated string.
    private static String ˋ(char[] encData, char[] state, int summand, char[] keyOffsets, char mask) {
        // Both arrays are cloned, so the mask and summand tweaks below leave the caller's arrays
        // unchanged.
        char[] s = state.clone();
        char[] o = keyOffsets.clone();
        s[0] = (char) (s[0] ^ mask);
        o[2] = (char) (o[2] + summand);
        int n = encData.length;
        int i = 0;
        char[] res = new char[n];
        while (i < n) {
            // This counter update only writes the static ॱ and plays no part in the decoded chars.
            int counter = ˊ + 17;
            ॱ = counter % 128;
            KeyStream.advance(s, o, i);
            // After KeyStream.advance updates s and o for position i, the output char is the input
            // XORed with the state slot one step behind. For i = 0 that is s[3], and for i = 1 it
            // is s[0]. The static values ˎ, ˏ and ˋ are XORed in as well.
            res[i] = (char) ((encData[i] ^ s[((i + 3) % 4)]) ^ ˎ ^ ˏ ^ ˋ);
            i++;
        }
        return new String(res);
    }

    private static char ˋ;
    private static long ˎ;
    private static int ˏ;
    private static int ˊ;
    private static int ॱ;

    static {
        ॱ();
        ˊ = 0;
        ॱ = 1;
    }
    /**
     * Adding 0x100 forces a three-digit hex string whose first digit is dropped, so each byte
     * keeps its leading zero. For example, 0x0a gives 266, then "10a", then "0a". A byte of -1
     * becomes 255 after the mask, then 511, "1ff" and "ff".
     */
    private static final String b(byte digest[]) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : digest) {
            stringBuilder.append(Integer.toString((b & 0xff) + 0x100, 16)
                    .substring(1));
        }
        return stringBuilder.toString();
    }

    /**
     * Writes the high nibble and then the low nibble, because the do-while runs for i2 = 0 and i2
     * = 1. For example, 0x3c gives '3' (48 + 3) and then 'c' (97 + 2). The & 15 keeps negative
     * bytes correct after sign extension.
     */
    public static String a(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            int i = (b >>> 4) & 15;
            int i2 = 0;
            do {
                sb.append(i <= 9 ? (char) (i + 48) : (char) ((i - 10) + 97));
                i = b & 15;
            } while (i2++ < 1);
        }
        return sb.toString();
    }

    @Nullable
    public static final String a(Context context, String packageName) {
        try {
            // sourceDir is the path of the installed package file, so the app's package is hashed
            // by file. An unknown package or any other failure is reported through p.a and gives
            // null.
            return b(
                context.getPackageManager()
                    .getApplicationInfo(packageName, 0)
                    .sourceDir);
        } catch (Exception e) {
            p.a(e, context);
            return null;
        }
    }

    @Nullable
    public static final String b(String filePath) {
        // Accepts a path and defers to the File overload.
        return a(new File(filePath));
    }

    // Hashes the contents of the file; returns null on any failure.
    @Nullable
    public static final String a(File file) {
        try {
            // The digest algorithm name comes from the decoder and is interned.
            MessageDigest messageDigest = MessageDigest.getInstance(ˋ(new char[]{}, new char[]{}, 1001283749, new char[]{}, '\u9924').intern());
            byte[] buf = new byte[1024];
            InputStream input = new FileInputStream(file);
            int len;
            do {
                // The loop runs until read returns -1 at end of stream, feeding only the bytes
                // actually read into the digest.
                len = input.read(buf);
                if (len > 0) {
                    int p5 = ॱ + 57;
                    ˊ = p5 % 128;
                    messageDigest.update(buf, 0, len);
                }
            } while (len != -1);
            input.close();
            return b(messageDigest.digest());
        } catch (Exception e3) {
            // A missing file, an unavailable algorithm or an I/O error all give null.
            return null;
        }
    }

    @Nullable
    public static String a(String str) {
        try {
            // Hashes the UTF-8 bytes with the same decoded algorithm name and hex-encodes the
            // result with b(byte[]).
            return b(MessageDigest.getInstance(
                    ˋ(new char[]{}, new char[]{}, 1001283749, new char[]{}, '\u9924').intern())
                    .digest(str.getBytes("utf-8")));
        } catch (Exception e) {
            return null;
        }
    }

}
