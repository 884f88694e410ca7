package rallator.talktime.balance.phone.dialer.dialpad.t9;

import org.junit.Test;

import java.util.Locale;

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
        // digits and punctuation have no key
        assertEquals("25422227 63", T9Utils.getT9Name("Ali-Baba's 2nd!"));
        assertEquals("5673 5  ", T9Utils.getT9Name("Jos\u00e9 \u041f 42 +91-(0)"));
        assertEquals("", T9Utils.getT9Name(null));
    }

    @Test
    public void lettersOfOtherAlphabetsHaveTheirKeysInAnyLocale() {
        // Cyrillic, Greek and Hebrew names
        assertEquals("4225 64567 222", T9Utils.getT9Name("\u0418\u0432\u0430\u043d \u039d\u03b9\u03ba\u03bf\u03c2 \u05d3\u05d5\u05d3"));
        Locale locale = Locale.getDefault();
        try {
            // a Turkish phone lowercases I to a dotless i
            Locale.setDefault(new Locale("tr", "TR"));
            assertEquals("4745", T9Utils.getT9Name("I\u015eIK"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
