/*
 * Decides whether the Android runtime looks like an emulator by running a fixed series of probes,
 * each of which either returns the caller's input code unchanged or returns it xored with a
 * probe-specific constant. The static initializer first fills decodeTable and seed, then builds
 * every path, property name, method name and expected value through decryptString into the static
 * arrays. isRunningInEmulator runs the probes in this order: path existence, system properties,
 * reflected device values through checkEnvironment, suspect files, file contents, one system file
 * and then network interfaces. It returns at the first changed code that runCheck does not turn
 * into -1. The shared tamperFlags goes into every DetectionUtils call and decides in runCheck how
 * a changed code is reported.
 */
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Set;

/**
 * Holds only static state and static methods, and both shorter public overloads delegate to the
 * three-argument isRunningInEmulator.
 */
public class EmulatorDetector {
    /**
     * Mask bit that runCheck tests only when tamperFlags.mode equals DetectionMode.STATE_TWO. When
     * it is set there, a changed code goes through flags.toBitmask.
     */
    public static final int FAIL_ON_MITIGATED_TAMPER_ATTEMPT = 2;
    /**
     * Mask bit that runCheck tests only when tamperFlags.mode differs from STATE_TWO. When it is
     * set there, a changed code is returned as is; 2 and 4 are separate bits, so a caller can pass
     * both as 6.
     */
    public static final int IGNORE_TAMPER_ATTEMPTS = 4;

    /**
     * Assigned 137 in initTable; several offsets in the static initializer are built as seed | k,
     * so it must be set before those arrays are decoded.
     */
    private static int seed;
    /**
     * Read by decryptString as a run of byte deltas, and indexed directly in the static
     * initializer to produce key arguments, so it must be filled before any of those reads.
     */
    private static byte[] decodeTable;

    /**
     * Assigned once in the static initializer and read only by isRunningInEmulator, which passes
     * it whole to DetectionUtils.firstExisting.
     */
    private static final String[] suspectFiles;
    /**
     * The first probe: if DetectionUtils.firstExisting finds any of these, runCheck receives the
     * caller's input before any other probe runs.
     */
    private static final String[] paths;
    /**
     * Holds exactly 17 entries, and the property scan in isRunningInEmulator hardcodes 17 as its
     * bound, so adding or removing an entry needs that bound changed too.
     */
    private static final NamedList[] checks;
    /**
     * Holds exactly 5 entries, matching the hardcoded bound 5 in checkEnvironment, where each name
     * is invoked as a method on the reflected object.
     */
    private static final NamedList[] deviceChecks;
    /**
     * Holds exactly 2 entries, matching the hardcoded bound 2 in checkFileContents; each name is a
     * path and each argument a substring searched for in its text.
     */
    private static final NamedList[] fileChecks;
    /**
     * One instance shared by every DetectionUtils call, CachedProbes.knownDigests and runCheck; it
     * is created last, so it is still null while the string arrays are decoded.
     */
    private static FlagSet tamperFlags;

    static {
        // Must come first, because every decryptString call below reads decodeTable and several
        // offsets read seed.
        initTable();
        // DetectionUtils.firstExisting receives these nine paths, and a returned index i reports input ^ (i + 130).
        suspectFiles = new String[]{decryptString(446, (byte) decodeTable[32], (byte) decodeTable[1113]), decryptString(1228, (byte) -decodeTable[368], (byte) decodeTable[1113]), decryptString(1164, (byte) decodeTable[57], (byte) decodeTable[1113]), decryptString(1004, (byte) decodeTable[32], (byte) decodeTable[1113]), decryptString(758, (byte) decodeTable[32], (byte) decodeTable[1113]), decryptString(1228, (byte) -decodeTable[368], (byte) decodeTable[1113]), decryptString(893, (byte) -decodeTable[600], (byte) decodeTable[1113]), decryptString(512, (byte) decodeTable[226], (byte) decodeTable[1113]), decryptString(1109, (byte) decodeTable[109], (byte) decodeTable[1113])};
        // Existence of either path sends the unchanged input through runCheck; only a -1 from
        // runCheck lets the later probes run.
        paths = new String[]{decryptString(247, (byte) decodeTable[8], (byte) decodeTable[1113]), decryptString(829, (byte) decodeTable[109], (byte) decodeTable[1113])};
        // Each entry pairs a name read through DetectionUtils.systemProperty with the strings searched for in its value, and
        // entry i reports input ^ (i + 10). An empty string list leaves the inner scan loop
        // nothing to compare. An offset written as (seed ^ k | seed & k) equals seed | k, since
        // the xor and and parts together cover exactly the or; with seed 137 and k 0x436 this is
        // 1215.
        checks = new NamedList[]{
                new NamedList(
                        decryptString((short) (seed ^ 0x436 | seed & 0x436), (byte) decodeTable[446], (byte) decodeTable[13]),
                        new String[]{
                                decryptString((short) decodeTable[725], (byte) -decodeTable[120], (byte) -decodeTable[459]),
                                decryptString(478, (short) 30, (byte) decodeTable[8]),
                                decryptString(286, (byte) -decodeTable[1063], (byte) decodeTable[112])
                        }
                ),
                new NamedList(
                        decryptString(124, (byte) decodeTable[32], (byte) decodeTable[13]),
                        new String[]{
                                decryptString(472, (byte) (decodeTable[684] - 1), (byte) decodeTable[109]),
                                decryptString(130, (byte) (decodeTable[684] - 1), (byte) decodeTable[226])
                        }
                ),
                new NamedList(
                        decryptString(279, (byte) -decodeTable[75], (byte) decodeTable[13]),
                        new String[]{
                                decryptString(668, (byte) decodeTable[877], (byte) decodeTable[52]),
                                decryptString((short) (seed ^ 0x274 | seed & 0x274), (byte) -decodeTable[1063], (byte) decodeTable[391]),
                                decryptString(919, (byte) decodeTable[226], (byte) decodeTable[927])
                        }
                ),
                new NamedList(
                        decryptString((short) (seed ^ 0x416 | seed & 0x416), (byte) decodeTable[869], (byte) decodeTable[13]),
                        new String[]{
                                decryptString(466, (byte) -decodeTable[1063], (byte) decodeTable[226]),
                                decryptString(898, (byte) decodeTable[684], (byte) decodeTable[109])
                        }
                ),
                new NamedList(
                        decryptString(371, (byte) -decodeTable[75], (byte) decodeTable[13]),
                        new String[]{
                                decryptString(130, (byte) (decodeTable[684] - 1), (byte) decodeTable[226]),
                                decryptString(286, (byte) -decodeTable[1063], (byte) decodeTable[112])
                        }
                ),
                new NamedList(
                        decryptString(742, (byte) -decodeTable[368], (byte) decodeTable[13]),
                        new String[]{
                                decryptString((short) (seed ^ 0x274 | seed & 0x274), (byte) decodeTable[392], (byte) decodeTable[27])
                        }
                ),
                new NamedList(
                        decryptString(622, (byte) decodeTable[999], (byte) decodeTable[13]),
                        new String[]{
                                decryptString(787, (byte) decodeTable[392], (byte) decodeTable[730])
                        }
                ),
                new NamedList(
                        decryptString(844, (byte) -decodeTable[75], (byte) decodeTable[13]),
                        new String[]{
                                decryptString(668, (byte) decodeTable[877], (byte) decodeTable[52]),
                                decryptString(472, (byte) (decodeTable[684] - 1), (byte) decodeTable[109]),
                                decryptString(988, (byte) -decodeTable[1063], (byte) decodeTable[44])
                        }
                ),
                new NamedList(
                        decryptString(98, (byte) decodeTable[391], (byte) decodeTable[13]),
                        new String[]{
                                decryptString((short) -decodeTable[379], (byte) decodeTable[291], (byte) decodeTable[226]),
                                decryptString(1139, (byte) decodeTable[23], (byte) decodeTable[226]),
                                decryptString(666, (byte) decodeTable[57], (byte) decodeTable[226]),
                                decryptString((short) (seed ^ 0x340 | seed & 0x340), (byte) decodeTable[446], (byte) decodeTable[226])
                        }
                ),
                new NamedList(
                        decryptString(981, (byte) decodeTable[2], (byte) decodeTable[13]),
                        new String[]{
                                decryptString(478, (short) 30, (byte) decodeTable[8])
                        }
                ),
                new NamedList(
                        decryptString((short) (seed ^ 0x320 | seed & 0x320), (byte) decodeTable[291], (byte) decodeTable[13]),
                        new String[]{
                                decryptString(516, (byte) decodeTable[620], (byte) decodeTable[68])
                        }
                ),
                new NamedList(
                        decryptString(534, (byte) decodeTable[291], (byte) decodeTable[51]),
                        new String[0]
                ),
                new NamedList(
                        decryptString(145, (byte) -decodeTable[75], (byte) decodeTable[34]),
                        new String[0]
                ),
                new NamedList(
                        decryptString(1043, (byte) decodeTable[291], (byte) decodeTable[34]),
                        new String[0]
                ),
                new NamedList(
                        decryptString(163, (byte) decodeTable[291], (byte) decodeTable[34]),
                        new String[0]
                ),
                new NamedList(
                        decryptString(787, (byte) decodeTable[446], (byte) decodeTable[13]),
                        new String[0]
                ),
                new NamedList(
                        decryptString(1073, (byte) decodeTable[291], (byte) decodeTable[13]),
                        new String[0]
                )
        };
        // Entry i reports input ^ (i + 104) in checkEnvironment. The name of entry 2 is decoded
        // with the same arguments as the string checkEnvironment compares against, so that entry
        // is skipped on API level 8 or lower.
        deviceChecks = new NamedList[]{
                new NamedList(
                        decryptString((short) (seed ^ 0x162 | seed & 0x162), (byte) -decodeTable[368], (byte) decodeTable[226]),
                        new String[]{
                                decryptString(947, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(678, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(711, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(614, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(544, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(555, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(320, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(344, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(296, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(306, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(188, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(212, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString((short) decodeTable[750], (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(1238, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString(1248, (byte) decodeTable[869], (byte) decodeTable[27]),
                                decryptString((short) (seed ^ 0x420 | seed & 0x420), (byte) decodeTable[869], (byte) decodeTable[27])
                        }
                ),
                new NamedList(
                        decryptString(392, (byte) decodeTable[226], (byte) decodeTable[226]),
                        new String[]{
                                decryptString(793, (byte) (decodeTable[684] - 1), (byte) decodeTable[927])
                        }
                ),
                new NamedList(
                        decryptString(264, (byte) decodeTable[112], (byte) decodeTable[226]),
                        new String[]{
                                decryptString((short) decodeTable[109], (byte) decodeTable[391], (byte) decodeTable[121])
                        }
                ),
                new NamedList(
                        decryptString(202, (byte) -decodeTable[600], (byte) decodeTable[226]),
                        new String[]{
                                decryptString(1025, (byte) -decodeTable[600], (byte) decodeTable[98])
                        }
                ),
                new NamedList(
                        decryptString((short) (decodeTable[0] - 1), (byte) decodeTable[869], (byte) decodeTable[226]),
                        new String[]{
                                decryptString(858, (byte) -decodeTable[600], (byte) decodeTable[730]),
                                decryptString(178, (byte) -decodeTable[75], (byte) decodeTable[391]),
                                decryptString(725, (byte) -decodeTable[600], (byte) decodeTable[730])
                        }
                )
        };
        // These two entries report input ^ 170 and input ^ 171 from checkFileContents.
        fileChecks = new NamedList[]{
                new NamedList(
                        decryptString(356, (byte) decodeTable[2], (byte) decodeTable[1113]),
                        new String[]{
                                decryptString(310, (byte) decodeTable[620], (byte) decodeTable[730])
                        }
                ),
                new NamedList(
                        decryptString(334, (byte) -decodeTable[600], (byte) decodeTable[1113]),
                        new String[]{
                                decryptString(410, (byte) decodeTable[291], (byte) decodeTable[226])
                        }
                )
        };
        // Created after every array is built, since nothing in the initializer uses it.
        tamperFlags = new FlagSet();
    }

    /**
     * 네트워크 인터페이스 이름 중 의심 이름이 있는지 검사
     */
    private static int checkNetworkInterfaces(int input) {
        // An InvocationTargetException from the lookup leaves input unchanged, any other failure
        // reports 0xa1, and a case-insensitive name match reports 0xa0.
        Enumeration interfaces;
        try {
            // Invokes a static NetworkInterface method, named by a decoded string, through
            // DetectionUtils.invokeStatic, and casts whatever it returns to Enumeration.
            interfaces = (Enumeration) DetectionUtils.invokeStatic(decryptString(641, (byte) decodeTable[391], (byte) decodeTable[226]), NetworkInterface.class, tamperFlags);
        } catch (InvocationTargetException ex) {
            // This clause must stay above the general Exception clause, because Java rejects a
            // catch of a subclass placed after its superclass.
            return input;
        } catch (Exception ex) {
            return input ^ 0xa1;
        }
        try {
            // A null enumeration would throw here, and the catch below reports it as input ^ 0xa1.
            while (interfaces.hasMoreElements()) {
                // Compares each interface name with one decoded name, ignoring case; the first
                // equal name ends the loop.
                if (((NetworkInterface) interfaces.nextElement()).getName().equalsIgnoreCase(decryptString(1046, (byte) (decodeTable[877] - 1), (byte) decodeTable[391]))) {
                    return input ^ 0xa0;
                }
            }
        } catch (Exception ex) {
            return input ^ 0xa1;
        }
        // With no match and no failure, input comes back unchanged, so isRunningInEmulator skips
        // runCheck for this probe.
        return input;
    }

    /**
     * 탐지 결과를 옵션에 따라 처리
     */
    private static int runCheck(int input, FlagSet flags, int mask) {
        // With no flags, or with flags.flags empty, the code passes through unchanged whatever mask
        // is.
        if (flags == null || flags.flags.isEmpty()) {
            return input;
        }
        // When flags.mode differs from STATE_TWO, IGNORE_TAMPER_ATTEMPTS keeps the code as is and
        // otherwise flags.toBitmask decides. When they are equal, it is consulted only if
        // FAIL_ON_MITIGATED_TAMPER_ATTEMPT is set. With mask 0, the two branches therefore act
        // oppositely.
        if (flags.mode != DetectionMode.STATE_TWO) {
            return (mask & IGNORE_TAMPER_ATTEMPTS) == 0 ? flags.toBitmask(input) : input;
        }
        // With mask 6 both bits are set, so a STATE_TWO flag set returns toBitmask(input) while
        // any other mode returns input. A -1 from here makes most callers in isRunningInEmulator
        // move on to the next probe.
        return (mask & FAIL_ON_MITIGATED_TAMPER_ATTEMPT) != 0 ? flags.toBitmask(input) : input;
    }

    /**
     * 디코딩 테이블로 문자열을 디코딩
     */
    private static String decryptString(int offset, short sizeKey, byte startKey) {
        // The first output byte is 118 - startKey, computed as an int and narrowed to a byte when
        // stored, so results outside -128..127 wrap.
        int value = 118 - startKey;
        byte[] table = decodeTable;
        // The table position falls as offset rises, and it is incremented before each read, so the
        // first delta comes from table[1252 - offset]; offset 446 starts at index 806.
        int index = 1251 - offset;
        // The output length is 37 - sizeKey, so a sizeKey of 30 gives 7 bytes. A sizeKey of 37
        // makes a zero-length array that the first store overruns, and a larger one makes a
        // negative size.
        int size = 37 - sizeKey;
        int position = 0;
        // Callers pass byte keys that widen to short with their sign, so a cast such as (byte)
        // -decodeTable[368] yields a signed size key.
        byte[] array = new byte[size];
        int last = size - 1;
        while (true) {
            index++;
            // The byte is stored before the end test, so the last position is filled before the
            // method returns.
            array[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor with high byte 0 maps each byte to a char
                // from 0 to 255. intern makes equal decodes share one instance, which the
                // comparisons in checkEnvironment rely on only through equals.
                return new String(array, 0).intern();
            }
            position++;
            // Each next byte is the previous one minus the delta minus 2; for example, a value of
            // 100 with a delta of -5 becomes 103.
            value = value - table[index] - 2;
        }
    }

    /**
     * 특정 파일에 대하여 문자열이 있는지 검사
     */
    private static int checkSystemFile(int input) {
        // Any exception, including a NullPointerException if DetectionUtils.readFile returns null,
        // reports 0x97 instead of leaving the value unchanged, and a hit reports 0x96.
        boolean found;
        try {
            // Reads one decoded path through DetectionUtils.readFile and searches its text for one
            // decoded substring, case-sensitively.
            found = DetectionUtils.readFile(decryptString(582, (byte) decodeTable[2], (byte) decodeTable[1113]), tamperFlags).contains(decryptString(1011, (byte) -decodeTable[1063], (byte) -decodeTable[459]));
        } catch (Exception ex) {
            return input ^ 0x97;
        }
        // With input 0, a hit returns 0x96, which is 150, and a miss returns 0, so the caller
        // skips runCheck.
        return found ? input ^ 0x96 : input;
    }

    /**
     * 디코딩 테이블 초기화
     */
    private static void initTable() {
        // Filled before seed is set; decryptString reads it as deltas, and the static initializer
        // indexes it directly for key arguments.
        decodeTable = new byte[]{109, -96, 24, 72, -6, -2, -2, -2, 1, -1, -6, -2, -5, 4, -6, -2, -2, -2, 1, -1, -6, -2, -5, 6, -55, -3, -19, 69, -68, 10, -10, -10, 20, -19, 5, -9, 9, 1, 63, -68, -4, 1, 9, -19, 16, -19, 68, -65, 10, -15, -9, 13, 3, -4, -19, -3, 1, 11, -15, -6, -2, -2, -2, 1, -1, -6, -2, -5, 2, 1, 63, -60, 5, -19, 12, -21, 20, -19, 11, -75, -7, 76, -72, -5, -5, 5, 41, 24, -55, -3, -19, 69, -70, 2, 10, -10, 4, -17, 67, -53, -1, -20, 12, 1, -1, -15, 8, 3, -10, 0, -11, -13, 19, 0, -11, 7, -15, 7, 4, 2, -27, 62, 0, 5, -70, 13, -9, 10, -27, 62, 0, 5, -58, 0, -11, 7, -15, 7, 4, 2, -27, 62, 0, -70, -8, 4, -3, 13, -10, 60, -63, 1, 5, 49, -63, 1, 5, -3, 2, -16, 10, -13, -2, -5, 10, 2, -7, -3, 1, -21, 12, 6, -20, 10, -10, -10, 69, -71, 2, 1, 63, -63, 4, -15, 2, 7, -9, 60, -69, 10, -10, -10, 69, -59, -7, 5, -16, -73, -36, 1, -3, 9, -15, -4, -7, 87, -17, 10, 54, 10, -10, -10, 69, -71, 11, 54, -58, 3, -12, 4, 4, -6, 0, -14, 6, -15, 15, 0, -1, -4, -6, 4, -2, -2, -2, -2, -2, -2, -2, -2, -2, -42, 1, 6, -4, -5, -12, 9, -55, -3, -19, 69, -70, 2, 10, -10, 4, -17, 67, -58, 0, -11, -13, 19, -17, 7, -2, 11, -27, 62, 0, 1, 63, -54, -15, -2, -7, 6, -5, 12, -5, -3, -15, 0, -11, 7, -15, 7, 4, 50, -73, 18, -15, -11, 62, 0, -60, 63, -73, 18, -15, -11, 62, 0, -60, -6, -2, -2, -2, 1, -1, -6, -2, -2, -1, 1, 63, -54, -21, 10, -5, 6, 52, -56, -7, -12, 1, 2, 9, -26, 73, -61, 3, -49, -2, 78, -52, -37, 5, -8, 9, -6, 6, 67, -72, -11, -5, 80, -37, -39, -12, 1, 0, 6, 18, -15, -11, 62, 0, -70, -8, 4, 66, -68, 10, -10, -10, 20, -23, 0, 15, -4, -4, -63, -43, -8, 5, 8, 66, -79, 10, -21, 15, -7, -3, -7, 5, 69, -70, 1, -21, 17, 36, 25, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 1, 63, -54, -21, 10, -5, 6, 52, -68, -4, 1, 9, -19, 16, -19, -70, -8, 4, 66, -55, -3, -19, 11, 4, -4, -16, 66, -73, 11, -11, -4, -3, 18, -13, 59, -64, 2, -12, 14, 50, -52, -15, 8, -16, 1, 4, 3, 3, -4, -5, 0, -47, 8, -16, 1, 4, 3, 1, 63, -63, 4, -15, 2, 7, -9, 60, -53, -15, 8, -16, 1, 4, 3, 52, -69, 10, -10, -10, 15, -10, -10, 7, 9, -21, 3, -5, -55, -3, -19, 69, -70, 2, 10, -10, 4, -17, 67, -68, 10, -10, -10, 15, 1, 63, -63, 4, -15, 2, 7, -9, 60, -69, 10, -10, -10, 6, -9, -1, 7, -3, -3, -3, -3, -3, -3, -3, -3, -3, 6, -3, -3, -3, -3, -6, -2, -2, -2, 1, -1, -6, -2, -2, -5, -85, 9, -9, -8, 7, 6, 66, -74, 5, -23, 15, 67, -68, -5, -2, -11, 76, -71, -10, -5, -6, -7, 73, -6, -2, -2, -2, 1, -1, -6, -2, -2, -3, 13, -9, 0, -11, 7, -15, 7, 4, 50, -58, -10, -2, 6, -7, 5, 4, -22, 13, -9, 58, -58, 0, -11, 7, -15, 7, 4, 0, -17, 36, -25, -17, -5, 6, -5, 5, 32, -39, -8, 13, -15, 10, 3, -4, -4, -16, 1, 63, -71, 12, 0, -20, 1, 11, -6, -2, -2, -2, 1, -1, -6, -2, -3, 4, -15, 8, -16, 1, 4, 3, 52, -55, -14, -1, -8, 13, -11, -8, 68, -23, -46, -1, -8, 13, -21, 2, -67, -4, 1, 10, 50, -54, -15, -7, 10, -7, 6, -11, 0, -17, 31, -40, 4, -3, 13, -10, 24, -20, -15, -6, 11, 4, -4, -6, -2, -2, -2, 1, -1, -6, -2, -3, 0, 25, -6, -2, -2, -2, 1, -1, -6, -2, -3, 2, -7, 3, -13, 68, -71, -5, 17, 51, -69, 10, -10, -10, 70, -69, -4, 1, -3, -5, 13, -16, -3, 69, -70, -8, 4, -3, 13, -10, 60, -53, -9, -7, 61, -68, 10, -10, -10, 70, -69, -4, 1, -3, -5, 0, -17, 38, -31, -7, 7, 50, -31, -41, 6, 9, -5, -15, 5, 1, -5, -3, -10, 7, 18, -15, -11, 62, 0, -60, -10, 1, 6, -4, -5, -12, 9, -63, -43, -8, 5, 8, 66, -86, 3, 2, 4, -11, 50, 24, -60, -7, 3, -13, 68, -59, -10, 1, 6, -4, -5, -12, 9, 56, -70, 13, 0, -17, 49, -49, -2, 2, 1, 4, 0, -21, 9, -8, -1, 41, -46, -1, -8, 13, -21, 2, -13, 15, -13, -2, -5, 10, 51, -59, -10, 1, 6, -4, -5, -12, 9, 56, -71, 2, 0, -17, 36, -25, -17, -5, 6, -5, 5, 26, -35, 9, -15, 15, -21, 3, -5, 34, -21, -14, 6, 1, 63, -68, -4, 1, 9, -19, 16, -19, 68, -54, -18, 15, -15, 8, -67, -4, 1, 10, 50, -60, -8, -3, -1, -5, -4, -1, -6, -2, -2, -2, 1, -1, -6, -2, -3, -4, -67, -4, 1, 10, 50, -70, 12, -9, 4, 53, -64, 10, -17, -5, -6, -2, -2, -2, 1, -1, -6, -2, -3, -2, -56, -2, 68, -28, -6, -2, -2, -2, 1, -1, -6, -2, -4, 3, -6, -2, -2, -2, 1, -1, -6, -2, -4, 5, -7, -12, 1, 0, 2, -14, 6, 1, 63, -68, -4, 1, 9, -19, 16, -19, 68, -65, -4, 9, -3, -9, 0, -17, 31, -24, -6, 24, -20, -15, 7, 6, -13, 28, -41, 6, 9, -5, -15, -70, -8, 4, 66, -55, -3, -19, 11, 4, -4, -16, 66, -70, -8, 4, -3, 13, -10, 60, -54, -15, -7, 68, -54, -15, -7, 67, -1, -54, -15, -7, 13, -14, 11, -14, -6, -2, -2, -2, 1, -1, -6, -2, -4, -1, 0, -17, 31, -36, 17, -19, 14, -17, 7, 5, -5, -15, 39, -29, -6, -2, -2, -2, 1, -1, -6, -2, -4, 1, 49, -1, -9, 3, -2, -1, -3, -4, -47, 42, -49, -2, -3, 51, -1, 10, -10, -10, 69, -71, 11, 54, -64, 7, -3, 3, -7, -3, -11, -7, 8, -13, -7, 10, -10, -10, 69, -60, -17, 71, -65, 10, -10, -7, 1, 4, -22, 4, 0, -11, 7, -15, 7, 4, 1, 63, -68, -4, 1, 9, -19, 16, -19, 68, -56, -3, -19, 11, 4, -4, 0, -17, 46, -35, -19, 11, 4, -4, 26, -29, 1, 63, -54, -21, 10, -5, 6, 52, -58, -5, -7, 5, 0, -15, 0, -4, 7, -7, -8, 0, -11, 7, -15, 7, 4, 50, -70, 13, -9, 58, -58, 0, -11, 7, -15, 7, 4, -6, -2, -2, -2, 1, -1, -6, -2, -4, -3, -32, -11, -13, 10, -4, -7, 9, -8, -1, -72, -8, 9, -8, -2, 0, -1, 52, -15, 8, -16, 1, 4, 3, 52, -68, 9, -15, 3, 2, -12, -2, 8, -8, -1, 62, -38, 11, 2, -5, -29, 13, 6, -9, -1, 7, -28, 10, -3, 17, -21, 13, -3, 7, -3, -5, 1, -1, -5, -1, -1, -2, -2, -2, -9, 1, 2, -1, -9, 3, 0};
        // Offsets written as seed | k depend on this value; for example, seed | 0x142 in
        // checkFileContents is 137 | 322, which is 459.
        seed = 137;
    }

    /**
     * 파일 내용에 의심 문자열이 있는지 검사
     *
     * @param input 에뮬레이터 판정
     */
    private static int checkFileContents(int input) {
        // The bound 2 matches fileChecks; a null from readFile skips that file without changing
        // the result.
        for (int index = 0; index < 2; index++) {
            String content = DetectionUtils.readFile(fileChecks[index].name, tamperFlags);
            if (content != null) {
                for (int k = 0; k < fileChecks[index].args.length; k++) {
                    if (content.contains(fileChecks[index].args[k])) {
                        new StringBuilder(decryptString((short) (seed | 0x142), (byte) -decodeTable[368], (byte) decodeTable[0]))
                                .append(fileChecks[index].args[k])
                                .append(decryptString(1173, (byte) -decodeTable[120], (byte) -decodeTable[799]))
                                .append(fileChecks[index].name);
                        // The first matching value in the first matching file decides the code:
                        // index 0 gives input ^ 170 and index 1 gives input ^ 171, so input 5
                        // becomes 175.
                        return input ^ (index + 170);
                    }
                }
            }
        }
        // No file contained any of its values, so input comes back unchanged and
        // isRunningInEmulator skips runCheck for this probe.
        return input;
    }

    /**
     * 리플렉션으로 얻은 객체의 값들을 의심 값과 비교
     * 두 항목 이상 일치해야 판정 값을 바꿈
     *
     * @param input   에뮬레이터 판정
     */
    private static int checkEnvironment(Context context, int input) {
        boolean permitted;
        try {
            // An exception from DetectionUtils.hasPermission reports 0x65, while false skips the comparison and leaves
            // input unchanged.
            permitted = DetectionUtils.hasPermission(context, decryptString((short) decodeTable[877], (byte) decodeTable[68], (byte) -decodeTable[75]), tamperFlags);
        } catch (Exception ex) {
            return input ^ 0x65;
        }
        if (!permitted) {
            return input;
        }

        Object target;
        try {
            // Loads a class by decoded name, looks up a public method by decoded name with no
            // parameters, and invokes it on context; passing null for the parameter types and
            // arguments means an empty list in reflection.
            target = Class.forName(decryptString(604, (byte) decodeTable[446], (byte) -decodeTable[75]))
                    .getMethod(decryptString(430, (byte) decodeTable[44], (byte) decodeTable[226]), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable th) {
            // An Error that arrives as the cause of the caught throwable is rethrown instead of
            // being reported. An Error thrown directly is rethrown only if its own cause is an
            // Error; otherwise it is reported as 0x67 like everything else.
            Throwable cause = th.getCause();
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            return input ^ 0x67;
        }

        Object source;
        try {
            // Invokes a one-String-argument method, named by a decoded string, on target with a
            // decoded argument; the returned object is what the device checks read.
            source = DetectionUtils.invoke(decryptString(570, (byte) -decodeTable[75], (byte) decodeTable[226]), target,
                    new Class[]{String.class},
                    new Object[]{decryptString((short) (seed ^ 0x250 | seed & 0x250), (byte) decodeTable[620], (byte) decodeTable[23])},
                    tamperFlags);
        } catch (Exception ex) {
            return input ^ 0x67;
        }
        if (source == null) {
            // With input 0 this gives 0x66, which is 102 and distinct from the 0x67 used for
            // failures above.
            return input ^ 0x66;
        }

        // Counts entries with a hit, at most one per entry because of the break below; result
        // keeps the code of the latest hit.
        int matches = 0;
        int result = input;
        try {
            for (int index = 0; index < 5; index++) {
                // Skips only the entry whose name equals this decoded string, and only on API
                // level 8 (FROYO) or lower.
                if (deviceChecks[index].name.equals(decryptString(264, (byte) decodeTable[112], (byte) decodeTable[226]))
                        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    continue;
                }
                try {
                    // Invokes the named no-argument method on source. A failed cast, or a null
                    // value reaching equalsIgnoreCase, falls into the inner catch, and that entry
                    // is skipped.
                    String value = (String) DetectionUtils.invoke(deviceChecks[index].name, source, tamperFlags);
                    for (int k = 0; k < deviceChecks[index].args.length; k++) {
                        if (value.equalsIgnoreCase(deviceChecks[index].args[k])) {
                            // Each hit overwrites result, so hits at indexes 1 and 3 with input 0
                            // return 0 ^ 107, which is 107, from the second hit.
                            result = input ^ (index + 104);
                            new StringBuilder(decryptString(879, (byte) decodeTable[226], (byte) decodeTable[0]))
                                    .append(deviceChecks[index].name)
                                    .append(decryptString(545, (byte) -decodeTable[870], (byte) decodeTable[442]))
                                    .append(deviceChecks[index].args[k]);
                            matches++;
                            // A second hit returns at once, and the remaining entries are never
                            // invoked.
                            if (matches > 1) {
                                return result;
                            }
                            // Leaves the value loop after the first equal value, so one entry
                            // cannot count twice.
                            break;
                        }
                    }
                } catch (Exception ex) {
                    // 값을 읽지 못한 항목은 건너뜀
                }
            }
        } catch (Exception ex) {
            // Only exceptions raised outside the inner try reach this handler, such as one thrown
            // while comparing a name before that try.
            return input ^ 0x67;
        }
        // A second hit has already returned inside the loop, so matches here is 0 or 1, and this
        // returns input.
        return matches > 1 ? result : input;
    }

    /**
     * 안드로이드 OS 장치가 에뮬레이터 VM 상에 구동 중인지 체크 하는 함수
     */
    public static int isRunningInEmulator(Context context) {
        // Uses a default code of 0 and mask 0.
        return isRunningInEmulator(context, 0, 0);
    }

    /**
     * 안드로이드 OS 장치가 에뮬레이터 VM 상에 구동 중인지 체크 하는 함수
     *
     * @param input   에뮬레이터 판정 디폴트값
     */
    public static int isRunningInEmulator(Context context, int input) {
        // Uses mask 0, so outside STATE_TWO a changed code goes through toBitmask, and in
        // STATE_TWO it is returned as is.
        return isRunningInEmulator(context, input, 0);
    }

    /**
     * 안드로이드 OS 장치가 에뮬레이터 VM 상에 구동 중인지 체크 하는 함수
     *
     * @param input   에뮬레이터 판정 디폴트값
     * @param mask    처리 옵션 (FAIL_ON_MITIGATED_TAMPER_ATTEMPT, IGNORE_TAMPER_ATTEMPTS)
     */
    public static int isRunningInEmulator(Context context, int input, int mask) {
        // Fetched once, using the shared flags, and read only by the gate before the suspectFiles
        // lookup.
        Set flags = CachedProbes.knownDigests(tamperFlags);

        // Here runCheck receives input unchanged. Unless it yields -1, the method returns the
        // default (or what tamperFlags.toBitmask makes of it), and no later check runs.
        if (DetectionUtils.firstExisting(paths, tamperFlags) >= 0) {
            int checked = runCheck(input, tamperFlags, mask);
            if (checked != -1) {
                return checked;
            }
        }

        // 속성 값에 의심 문자열이 있는지 검사 (세 항목 이상 일치해야 판정)
        int matches = 0;
        // Starts at input and is overwritten on each hit, so the code kept belongs to the latest
        // matching entry.
        int result = input;
        scan:
        for (int index = 0; index < 17; index++) {
            // If a property value is null for an entry with a non-empty list, value.contains
            // throws, and nothing here catches that.
            String value = DetectionUtils.systemProperty(context, checks[index].name, tamperFlags);
            String[] values = checks[index].args;
            // An empty-list entry counts as a hit whenever its property is non-empty;
            // TextUtils.isEmpty treats null and "" as empty. This hit never tests matches > 2, so
            // the scan goes on.
            if ((values == null || values.length == 0) && !TextUtils.isEmpty(value)) {
                result = input ^ (index + 10);
                matches++;
                new StringBuilder(decryptString(1055, (byte) -decodeTable[120], (byte) decodeTable[0]))
                        .append(checks[index].name)
                        .append(decryptString((short) (seed | 0x234), (byte) decodeTable[51], (byte) -decodeTable[799]));
                continue;
            }
            for (int k = 0; k < values.length; k++) {
                // A case-sensitive substring test, unlike the equality tests in checkEnvironment
                // and checkNetworkInterfaces.
                if (value.contains(values[k])) {
                    result = input ^ (index + 10);
                    new StringBuilder(decryptString(1055, (byte) -decodeTable[120], (byte) decodeTable[0]))
                            .append(checks[index].name)
                            .append(decryptString((short) decodeTable[1083], (byte) decodeTable[999], (byte) -decodeTable[799]));
                    matches++;
                    // A third hit ends the whole scan through the labeled break; hits at indexes
                    // 0, 2 and 4 with input 0 leave result at 0 ^ 14, which is 14.
                    if (matches > 2) {
                        break scan;
                    }
                    // Stops comparing this entry's values once one has matched, so each entry adds
                    // at most one hit.
                    break;
                }
            }
        }
        // Three or more hits are needed, so one or two matching properties alone never change the
        // outcome.
        if (matches > 2 && result != input) {
            int checked = runCheck(result, tamperFlags, mask);
            if (checked != -1) {
                return checked;
            }
        }

        // checkEnvironment gets the caller's original input rather than the scan result, so each
        // probe's code is relative to the default.
        int environment = checkEnvironment(context, input);
        if (environment != input) {
            int checked = runCheck(environment, tamperFlags, mask);
            if (checked != -1) {
                return checked;
            }
        }

        // The suspectFiles lookup is skipped entirely when flags holds CachedProbes.knownDigest4 or CachedProbes.knownDigest5.
        if (!flags.contains(CachedProbes.knownDigest4) && !flags.contains(CachedProbes.knownDigest5)) {
            // The index of the first existing path, or a negative value when none of the nine
            // exists.
            int found = DetectionUtils.firstExisting(suspectFiles, tamperFlags);
            if (found >= 0) {
                // The code is offset by 130 plus the index, so with input 0, finding index 2 gives
                // 132.
                int detected = input ^ (found + 130);
                if (detected != input) {
                    int checked = runCheck(detected, tamperFlags, mask);
                    if (checked != -1) {
                        return checked;
                    }
                }
            }
        }

        // Runs regardless of earlier partial hits; only its own change compared with input decides
        // whether runCheck is called.
        int fileResult = checkFileContents(input);
        if (fileResult != input) {
            int checked = runCheck(fileResult, tamperFlags, mask);
            if (checked != -1) {
                return checked;
            }
        }

        // Like the other probes, it starts again from the caller's input rather than from any
        // earlier result.
        int systemFileResult = checkSystemFile(input);
        if (systemFileResult != input) {
            int checked = runCheck(systemFileResult, tamperFlags, mask);
            if (checked != -1) {
                return checked;
            }
        }

        int networkResult = checkNetworkInterfaces(input);
        if (networkResult != input) {
            // Unlike the earlier probes, this last runCheck result is returned even when it is -1.
            return runCheck(networkResult, tamperFlags, mask);
        }
        // networkResult equals input here, so a device that passes every probe gets its default
        // code back.
        return networkResult;
    }
}
