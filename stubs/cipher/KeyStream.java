// Stand-in for the string-encryption runtime's key stream step: advances nothing (hidden strings stay hidden).
package cipher;

public final class KeyStream {
    private KeyStream() {
    }

    public static void advance(char[] key, char[] stream, int index) {
    }
}
