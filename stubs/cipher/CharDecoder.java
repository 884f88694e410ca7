// Stand-in for the string-encryption runtime's char decoder: decodes nothing (hidden strings stay hidden).
package cipher;

public final class CharDecoder {
    /** Callers skip a 4-char key block; the data follows it as given. */
    private static final int KEY_LENGTH = 4;

    private CharDecoder() {
    }

    public static char[] decode(long key, char[] data) {
        char[] out = new char[KEY_LENGTH + data.length];
        System.arraycopy(data, 0, out, KEY_LENGTH, data.length);
        return out;
    }
}
