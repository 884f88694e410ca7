package rallator.talktime.balance.phone.dialer.dialpad.t9;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The T9 digits that the keypad search matches typed keys against. */
public class T9UtilsTest {

    @Test
    public void lettersBecomeTheirKeysWhateverTheirCase() {
        assertEquals("22233344455566677778889999", T9Utils.getT9Name("abcdefghijklmnopqrstuvwxyz"));
        assertEquals("22233344455566677778889999", T9Utils.getT9Name("ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        // words stay apart, so the search can match the start of any word
        assertEquals("7284 58627", T9Utils.getT9Name("Ravi Kumar"));
    }

    @Test
    public void dotsSplitWordsWhitespaceStaysAndOtherCharactersAreDropped() {
        assertEquals("5 7 76484", T9Utils.getT9Name("J.R.Smith"));
        assertEquals("2\t3\n4", T9Utils.getT9Name("a\tD\nG"));
        // digits, punctuation and letters outside the Latin alphabet have no key here
        assertEquals("25422227 63", T9Utils.getT9Name("Ali-Baba's 2nd!"));
        assertEquals("567   ", T9Utils.getT9Name("Jos\u00e9 \u041f 42 +91-(0)"));
        assertEquals("", T9Utils.getT9Name(null));
    }
}
