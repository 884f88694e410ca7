package com.jalvetro.dexguard.runtime.detection;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;

final class CachedProbes {
    /** Encoded table from which all strings of this class are decoded. */
    private static byte[] decodeTable;
    private static int seed;

    /** Known digest values, decoded from hex. */
    static BigInteger knownDigest1;
    static BigInteger knownDigest2;
    static BigInteger knownDigest3;
    static BigInteger knownDigest4;
    static BigInteger knownDigest5;
    static BigInteger knownDigest6;

    /** Cached result of commandOutput. */
    private static String cachedCommandOutput;
    private static final FlagSet commandFlags;

    /** Cached result of directoryContents. */
    private static String cachedListing;
    private static final FlagSet listingFlags;

    /** Cached result of knownDigests. */
    private static HashSet cachedDigests;
    private static final FlagSet digestFlags;

    static {
        // This must run first, because every call to decryptString below reads decodeTable and seed.
        initTable();
        byte first;
        // Each decoded string is parsed as hex, so anything other than hex digits throws during
        // class initialisation.
        knownDigest1 = new BigInteger(decryptString(first = (byte) (decodeTable[59] + 1), (short) (first ^ 0x46 | first & 0x46), decodeTable[13]), 16);
        knownDigest2 = new BigInteger(decryptString(decodeTable[39], 188, decodeTable[13]), 16);
        knownDigest3 = new BigInteger(decryptString(decodeTable[37], (short) (seed & 0x1e0), decodeTable[13]), 16);
        knownDigest4 = new BigInteger(decryptString((byte) 98, 229, decodeTable[13]), 16);
        knownDigest5 = new BigInteger(decryptString((byte) 100, 157, decodeTable[13]), 16);
        knownDigest6 = new BigInteger(decryptString(decodeTable[39], (short) (decodeTable[19] - 1), decodeTable[13]), 16);
        cachedCommandOutput = null;
        commandFlags = new FlagSet();
        cachedListing = null;
        listingFlags = new FlagSet();
        cachedDigests = null;
        digestFlags = new FlagSet();
    }

    /**
     * Decodes a string from the encoded table, starting with the given value
     * and reading the following deltas from the given offset.
     */
    private static String decryptString(byte first, int offset, short lengthOffset) {
        // Each next byte is the previous one plus table[index] minus 3. For example, first 100
        // with table[offset + 5] = 7 gives 104 as the second byte.
        int current = first;
        byte[] table = decodeTable;
        int count = 0;
        // lengthOffset must stay below 32, or the result array is empty or negative and decoding
        // throws.
        int length = 32 - lengthOffset;
        // The index is incremented before it is read, so the first delta comes from offset + 5.
        int index = offset + 4;
        byte[] result = new byte[length];
        while (true) {
            result[count++] = (byte) current;
            index++;
            if (count == length) {
                // This constructor puts each byte into the low half of a char with a zero high
                // byte, so no charset is involved.
                return new String(result, 0).intern();
            }
            current = current + table[index] - 3;
        }
    }

    /**
     * Reads a file line by line and keeps the digests of those lines that
     * match one of the known values. The result is computed only once.
     */
    public static HashSet knownDigests(FlagSet flags) {
        if (cachedDigests == null) {
            // cachedDigests is assigned before reading. A failure inside the try leaves a partial set that is
            // never recomputed.
            cachedDigests = new HashSet<>();
            try {
                File file = DetectionUtils.file(decryptString(decodeTable[86], 99, decodeTable[15]), digestFlags);
                BufferedReader reader = new BufferedReader(new FileReader(file));
                while (true) {
                    String line = reader.readLine();
                    // digest(String) returns an empty array rather than null, so only the end of the
                    // file stops this loop. An empty digest adds zero.
                    byte[] digest = line == null ? null : digest(line);
                    if (digest == null) {
                        break;
                    }
                    cachedDigests.add(new BigInteger(1, digest));
                }
                reader.close();
                // Only the five listed values are kept, so the set is their intersection with the
                // file's digests.
                cachedDigests.retainAll(Arrays.asList(new BigInteger[]{knownDigest1, knownDigest2, knownDigest3, knownDigest4, knownDigest5}));
            } catch (Exception ignored) {
            }
        }
        if (flags != null) {
            // The method's own FlagSet goes to the caller's flags even when the cached result
            // is returned.
            flags.merge(digestFlags);
        }
        return cachedDigests;
    }

    /**
     * Lists a directory and concatenates the value read for each of its
     * entries. The result is computed only once.
     */
    public static String directoryContents(FlagSet flags) {
        // If the listing has no entries, or the directory cannot be listed, cachedListing stays null and the
        // listing is repeated on the next call.
        if (cachedListing == null) {
            String[] names = new File(decryptString(decodeTable[86], (short) (seed + 3), decodeTable[19])).list();
            int length = names == null ? 0 : names.length;
            int index = 0;
            while (index < length) {
                String name = names[index];
                String path = new StringBuilder(decryptString(decodeTable[86], 121, (byte) (decodeTable[19] - 1))).append(name)
                        .append(decryptString(decodeTable[86], 57, decodeTable[6])).toString();
                byte start = decodeTable[13];
                short lengthOffset = decodeTable[42];
                String value = DetectionUtils.readJoined(path, decryptString(start, lengthOffset, (byte) (lengthOffset & 0x1f)), listingFlags);
                StringBuilder builder = new StringBuilder().append(cachedListing == null ? "" : cachedListing);
                String entry;
                // Entries with an empty value contribute nothing. The others are followed by a
                // decoded separator.
                if (TextUtils.isEmpty(value)) {
                    entry = "";
                } else {
                    entry = value + decryptString(decodeTable[188], 57, (short) 31);
                }
                cachedListing = builder.append(entry).toString();
                index++;
            }
        }
        if (flags != null) {
            flags.merge(listingFlags);
        }
        return cachedListing;
    }

    private static void initTable() {
        decodeTable = new byte[]{77, 39, -97, -81, 6, -6, 24, -18, -48, 72, -11, 1, 21, 0, -6, 14, 8, -72, 34, 27, 17, 3, -15, 9,
                1, -30, 40, 1, 1, 17, 4, 7, 52, 2, 2, -45, 4, 50, -44, 49, 1, -42, -1, 8, 50, 0, -42, 52, -44, 46, 3,
                -37, 2, -5, 8, 50, 0, 8, -49, 55, -1, 7, 55, 13, -6, 11, 0, 8, -6, 5, 48, 6, -43, 5, 1, 50, 1, -40, -2,
                52, -40, -6, 7, 2, 4, 6, 47, -43, 47, -37, -5, 8, 46, 5, 2, 6, -49, 9, 3, 5, 68, 5, 0, -9, 71, 9, -3, 4,
                -12, 11, -59, 54, 22, -9, 6, -5, -51, 69, 5, 0, 4, 8, 1, 1, 17, 4, 68, 5, 0, -9, -49, 1, 4, -4, 4, 53,
                2, -38, -1, 6, 46, -42, 6, 46, -43, 1, 50, 4, -44, 7, -3, 2, 3, 53, 5, 2, 0, 2, 5, 5, 2, 4, -42, 2, 0,
                8, 1, 49, 3, 5, -49, 52, -39, 0, 46, -37, 43, -37, -4, 55, 0, -44, 49, 4, -40, 49, -43, -3, 10, -5, 9,
                -1, 51, 11, -3, 8, 0, 47, 3, 8, -1, 3, -43, 4, 0, 55, -48, 9, 44, -42, -2, 10, 5, -1, -1, 5, 54, -45, 3,
                5, 45, 3, 6, 0, 1, 18, -40, 40, 8, 4, -16, 16, -8, 5, -39, 46, -40, -3, 6, 3, 52, 2, 0, 4, -42, 48, -44,
                5, 46, -43, 53, -46, 2, 50, -44, 6, 6, -4, 3, 6, 50, 4, 2, -46, 53, -6, -12};
        seed = 92;
    }

    /**
     * Digests the given string, with the digest instance obtained by reflection.
     * Returns an empty array if the algorithm is not available.
     */
    private static byte[] digest(String input) {
        try {
            try {
                String algorithm = decryptString(decodeTable[0], 260, (short) 29);
                MessageDigest digest;
                try {
                    Object[] arguments = {algorithm};
                    digest = (MessageDigest) Class.forName(decryptString((byte) 106, decodeTable[13], decodeTable[69]))
                            .getMethod(decryptString((byte) 103, 219, decodeTable[12]), String.class).invoke(null, arguments);
                } catch (Throwable ex) {
                    // Reflection wraps failures of the invoked method, so the underlying cause is
                    // rethrown.
                    throw ex.getCause();
                }
                // getBytes() uses the platform default charset.
                digest.update(input.getBytes());
                try {
                    return (byte[]) Class.forName(decryptString((byte) 106, decodeTable[13], decodeTable[69]))
                            .getMethod(decryptString((byte) 100, 116, (byte) (decodeTable[19] - 1)), (Class[]) null)
                            .invoke(digest, (Object[]) null);
                } catch (Throwable ex) {
                    throw ex.getCause();
                }
            } catch (NoSuchAlgorithmException ex) {
                // A missing algorithm gives an empty digest. Any other failure is rethrown
                // unchecked.
                return new byte[0];
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the value obtained from DetectionUtils.runCommand for an encoded argument.
     * The value is computed only once.
     */
    public static String commandOutput(FlagSet flags) {
        if (cachedCommandOutput == null) {
            // A null result from DetectionUtils.runCommand leaves cachedCommandOutput unset, so the call repeats next time.
            cachedCommandOutput = DetectionUtils.runCommand(decryptString((byte) 112, decodeTable[42], (byte) -decodeTable[25]), false, commandFlags);
        }
        if (flags != null) {
            flags.merge(commandFlags);
        }
        return cachedCommandOutput;
    }

    /** Rethrows the given throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable is rethrown unchanged and unwrapped.
        throw (T) thrown;
    }
}
