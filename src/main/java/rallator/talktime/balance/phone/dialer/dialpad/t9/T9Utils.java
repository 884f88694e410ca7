/*
 * Converts contact names into the digit strings that would be typed for them on a phone keypad,
 * and supplies per-language key label arrays for drawing the keys. getT9Name builds one shared
 * static letter-to-digit map on its first non-null call. It fills the map from the Latin, accented
 * Latin, Polish, Turkish, Cyrillic, Greek and Hebrew tables in that order, then looks up each
 * lowercased character of the name. The create methods each return a new twelve-entry label array
 * laid out as keys 1 to 9, then *, 0 and #; they never read the map.
 */
package rallator.talktime.balance.phone.dialer.dialpad.t9;

import java.util.HashMap;
import java.util.Locale;

public class T9Utils {
    /**
     * Lowercase letter to keypad digit; null until initMap runs, then shared by every later call
     * to getT9Name.
     */
    private static HashMap<Character, Character> t9Map;

    /**
     * Fill order matters because putMapping keeps the first digit stored for a letter. A letter
     * listed in several tables, such as 'ç' in both the accented Latin and Turkish tables, keeps
     * the digit from the earlier table.
     */
    private static void initMap() {
        t9Map = new HashMap<>();
        fillLatinMap();
        fillLatinAccents();
        fillPolishLetters();
        fillTurkishLetters();
        fillCyrillicLetters();
        fillGreekLetters();
        fillHebrewLetters();
    }


    /**
     * Returns an empty string for null. Otherwise each character of the lowercased name becomes
     * its keypad digit, whitespace is copied unchanged, and characters with no mapping, such as
     * digits or punctuation, are dropped. For example "Ann.Lee" becomes "ann lee" and then "266
     * 533".
     */
    public static String getT9Name(String name) {
        String result = "";
        if (name != null) {
            // Dots become spaces so dotted names split into separate words. Lowercasing is needed
            // because the map holds only lowercase keys, and it follows the default locale:
            // uppercase 'I' becomes 'ı' under a Turkish locale and 'i' elsewhere, and both map to
            // 4.
            name = name.replace(".", " ").toLowerCase(Locale.getDefault());
            // The map is built on the first non-null name, so a null name never triggers initMap.
            if (t9Map == null) {
                initMap();
            }
            for (char c : name.toCharArray()) {
                Character origChar = c;
                if (Character.isWhitespace(origChar)) {
                    // whitespace is kept as is so word boundaries survive
                    result = result + origChar;
                } else {
                    // An unmapped character yields null, which is skipped rather than appended.
                    Character digit = t9Map.get(origChar);
                    if (digit != null) {
                        result += digit;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Standard phone keypad: three letters per key, except 7 and 9, which carry four.
     */
    private static void fillLatinMap() {
        putMapping('a', '2');
        putMapping('b', '2');
        putMapping('c', '2');
        putMapping('d', '3');
        putMapping('e', '3');
        putMapping('f', '3');
        putMapping('g', '4');
        putMapping('h', '4');
        putMapping('i', '4');
        putMapping('j', '5');
        putMapping('k', '5');
        putMapping('l', '5');
        putMapping('m', '6');
        putMapping('n', '6');
        putMapping('o', '6');
        putMapping('p', '7');
        putMapping('q', '7');
        putMapping('r', '7');
        putMapping('s', '7');
        putMapping('t', '8');
        putMapping('u', '8');
        putMapping('v', '8');
        putMapping('w', '9');
        putMapping('x', '9');
        putMapping('y', '9');
        putMapping('z', '9');
    }

    /**
     * First write wins: an existing key is never overwritten, so later tables cannot change a
     * digit already stored.
     */
    private static void putMapping(Character letter, Character number) {

        if (!t9Map.containsKey(letter)) {
            t9Map.put(letter, number);
        }
    }

    private static void fillReverseLatinMap() {
        putMapping('2', 'a');
        putMapping('2', 'b');
        putMapping('2', 'c');
        putMapping('3', 'd');
        putMapping('3', 'e');
        putMapping('3', 'f');
        putMapping('4', 'g');
        putMapping('4', 'h');
        putMapping('4', 'i');
        putMapping('5', 'j');
        putMapping('5', 'k');
        putMapping('5', 'l');
        putMapping('6', 'm');
        putMapping('6', 'n');
        putMapping('6', 'o');
        putMapping('7', 'p');
        putMapping('7', 'q');
        putMapping('7', 'r');
        putMapping('7', 's');
        putMapping('t', '8');
        putMapping('u', '8');
        putMapping('v', '8');
        putMapping('9', 'w');
        putMapping('9', 'x');
        putMapping('9', 'y');
        putMapping('9', 'z');
    }

    /**
     * Accented letters go on the key of their base letter, e.g. 'é' on 3 like 'e', 'ç' on 2 like
     * 'c' and 'ñ' on 6 like 'n'.
     */
    private static void fillLatinAccents() {
        putMapping('à', '2');
        putMapping('á', '2');
        putMapping('â', '2');
        putMapping('ã', '2');
        putMapping('ä', '2');
        putMapping('å', '2');
        putMapping('ç', '2');

        putMapping('è', '3');
        putMapping('é', '3');
        putMapping('ê', '3');
        putMapping('ë', '3');

        putMapping('ì', '4');
        putMapping('í', '4');
        putMapping('î', '4');
        putMapping('ï', '4');

        putMapping('ñ', '6');
        putMapping('ò', '6');
        putMapping('ó', '6');
        putMapping('ô', '6');
        putMapping('õ', '6');
        putMapping('ö', '6');
        putMapping('ø', '6');

        putMapping('ù', '8');
        putMapping('ú', '8');
        putMapping('û', '8');
        putMapping('ü', '8');

        putMapping('ý', '9');
        putMapping('ÿ', '9');

    }

    /**
     * Each call returns a new array. Indexes 0 to 8 hold the labels for keys 1 to 9, and indexes
     * 9, 10 and 11 hold *, 0 and #, with '+' on 0. Labels are uppercase while the map keys are
     * lowercase.
     */
    public static String[] createEnglishT9() {
        String[] englishT9 = {
                "", //1
                "ABC", //2
                "DEF", //3
                "GHI", //4
                "JKL", //5
                "MNO", //6
                "PQRS", //7
                "TUV", //8
                "WXYZ", //9
                "", // *
                "+", //0
                ""  //#
        };

        return englishT9;
    }

    /**
     * Polish letters sit on their base letter's key. 'ó' is already stored by fillLatinAccents
     * with the same digit, so its put here changes nothing.
     */
    private static void fillPolishLetters() {
        putMapping('ą', '2');
        putMapping('ć', '2');
        putMapping('ę', '3');
        putMapping('ł', '5');
        putMapping('ń', '6');
        putMapping('ó', '6');
        putMapping('ś', '7');
        putMapping('ź', '9');
        putMapping('ż', '9');
    }

    /**
     * The Hebrew layout orders letters differently from Latin: key 3 holds א ב ג and key 2 holds ד
     * ה ו.
     */
    public static String[] createHebrewT9() {
        String[] hebrewT9 = {
                "", //1
                "דהו", //2
                "אבג", //3
                "מנ", //4
                "יכל", //5
                "זחט", //6
                "רשת", //7
                "צק", //8
                "סעפ", //9
                "", // *
                "+", //0
                ""  //#
        };

        return hebrewT9;
    }

    /**
     * Final letter forms share the key of their regular form, so a name ending in one still
     * matches. For example 'ם' and 'מ' both go to 4, and 'ף' and 'פ' both go to 9.
     */
    private static void fillHebrewLetters() {
        putMapping('ד', '2');
        putMapping('ה', '2');
        putMapping('ו', '2');

        putMapping('ג', '3');
        putMapping('ב', '3');
        putMapping('א', '3');

        putMapping('מ', '4');
        putMapping('ם', '4');
        putMapping('ן', '4');
        putMapping('נ', '4');

        putMapping('ל', '5');
        putMapping('ך', '5');
        putMapping('כ', '5');
        putMapping('י', '5');

        putMapping('ח', '6');
        putMapping('ז', '6');
        putMapping('ט', '6');

        putMapping('ש', '7');
        putMapping('ר', '7');
        putMapping('ת', '7');

        putMapping('ק', '8');
        putMapping('ץ', '8');
        putMapping('צ', '8');


        putMapping('פ', '9');
        putMapping('ף', '9');
        putMapping('ע', '9');
        putMapping('ס', '9');
    }

    /**
     * Spreads the 33 Russian letters over keys 2 to 9 with four letters per key, except key 3,
     * which has five.
     */
    public static String[] createRussianT9() {
        String[] russianT9 = {
                "", //1
                "АБВГ", //2
                "ДЕЁЖЗ", //3
                "ИЙКЛ", //4
                "МНОП", //5
                "РСТУ", //6
                "ФХЦЧ", //7
                "ШЩЪЫ", //8
                "ЬЭЮЯ", //9
                "", // *
                "+", //0
                ""  //#
        };

        return russianT9;
    }


    /**
     * Lowercase counterparts of the createRussianT9 labels, so typed digits agree with the shown
     * keys; 'ё' sits on 3 with 'е'.
     */
    private static void fillCyrillicLetters() {
        putMapping('а', '2');
        putMapping('б', '2');
        putMapping('в', '2');
        putMapping('г', '2');

        putMapping('д', '3');
        putMapping('е', '3');
        putMapping('ё', '3');
        putMapping('ж', '3');
        putMapping('з', '3');

        putMapping('и', '4');
        putMapping('й', '4');
        putMapping('к', '4');
        putMapping('л', '4');

        putMapping('м', '5');
        putMapping('н', '5');
        putMapping('о', '5');
        putMapping('п', '5');

        putMapping('р', '6');
        putMapping('с', '6');
        putMapping('т', '6');
        putMapping('у', '6');

        putMapping('ф', '7');
        putMapping('х', '7');
        putMapping('ц', '7');
        putMapping('ч', '7');

        putMapping('ш', '8');
        putMapping('щ', '8');
        putMapping('ъ', '8');
        putMapping('ы', '8');

        putMapping('ь', '9');
        putMapping('э', '9');
        putMapping('ю', '9');
        putMapping('я', '9');

    }

    /**
     * Adds the Turkish letters to the Latin layout next to their base letters, with both 'I' and
     * 'İ' on 4.
     */
    public static String[] createTurkishT9() {
        String[] TurkishT9 = {
                "", //1
                "ABCÇ", //2
                "DEF", //3
                "GĞHIİ", //4
                "JKL", //5
                "MNOÖ", //6
                "PQRSŞ", //7
                "TUÜV", //8
                "WXYZ", //9
                "", // *
                "+", //0
                ""  //#
        };

        return TurkishT9;
    }

    /**
     * Only 'ğ', 'ı' and 'ş' are new here. 'ç', 'ö' and 'ü' are already stored by fillLatinAccents
     * with the same digits, so those puts leave the map unchanged.
     */
    private static void fillTurkishLetters() {
        putMapping('ç', '2');
        putMapping('ğ', '4');
        putMapping('ı', '4');
        putMapping('ö', '6');
        putMapping('ş', '7');
        putMapping('ü', '8');
    }

    /**
     * Greek labels: three letters on each of keys 2 to 9.
     */
    public static String[] createGreekT9() {
        String[] greekT9 = {
                "", //1
                "ΑΒΓ", //2
                "ΔΕΖ", //3
                "ΗΘΙ", //4
                "ΚΛΜ", //5
                "ΝΞΟ", //6
                "ΠΡΣ", //7
                "ΤΥΦ", //8
                "ΧΨΩ", //9
                "", // *
                "+", //0
                ""  //#
        };

        return greekT9;
    }

    /**
     * Both sigma forms, 'σ' and final 'ς', go to 7, so a word-final sigma matches the same key.
     */
    private static void fillGreekLetters() {
        putMapping('α', '2');
        putMapping('β', '2');
        putMapping('γ', '2');

        putMapping('δ', '3');
        putMapping('ε', '3');
        putMapping('ζ', '3');

        putMapping('η', '4');
        putMapping('θ', '4');
        putMapping('ι', '4');

        putMapping('κ', '5');
        putMapping('λ', '5');
        putMapping('μ', '5');

        putMapping('ν', '6');
        putMapping('ξ', '6');
        putMapping('ο', '6');

        putMapping('π', '7');
        putMapping('ρ', '7');
        putMapping('ς', '7');
        putMapping('σ', '7');

        putMapping('τ', '8');
        putMapping('υ', '8');
        putMapping('φ', '8');

        putMapping('χ', '9');
        putMapping('ψ', '9');
        putMapping('ω', '9');
    }

    /**
     * Keys 2 and 3 have no labels, and consonant pairs sit on keys 4 to 9 and on 0. None of these
     * characters is put into the map, so getT9Name drops them from a name.
     */
    public static String[] createKoreanT9() {
        String[] KoreanT9 = {
                "", //1
                "", //2
                "", //3
                "ㄱㅋ", //4
                "ㄴㄹ", //5
                "ㄷㅌ", //6
                "ㅂㅍ", //7
                "ㅅㅎ", //8
                "ㅈㅊ", //9
                "", // *
                "ㅇㅁ", //0
                ""  //#
        };

        return KoreanT9;
    }
}
