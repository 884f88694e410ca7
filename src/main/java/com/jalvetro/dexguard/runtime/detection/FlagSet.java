/*
 * Collects DetectionKind flags together with a mode and packs them into an int. merge unions
 * another set's flags into this one, then moves the mode on through updateMode. toBitmask reads
 * both values to set bits on a code passed in by the caller.
 */
package com.jalvetro.dexguard.runtime.detection;

import java.util.EnumSet;
import java.util.Iterator;

/**
 * 检测标志集
 */
final class FlagSet {
    private static int guardCounter = 0;
    private static int guardState = 1;

    // 检测标志集合
    EnumSet<DetectionKind> flags = EnumSet.noneOf(DetectionKind.class);

    // 当前检测模式
    int mode = DetectionMode.STATE_ONE;

    public FlagSet() {
    }

    public final int toBitmask(int code) {
        if (flags.isEmpty()) {
            guardCounter = (guardState + 89) % 128;
        } else {
            // 集合非空时置最高位
            code = 0x80000000 ^ code | 0x80000000 & code;
            guardState = (guardCounter + 17) % 128;
        }
        int m;
        if (mode == DetectionMode.STATE_TWO) {
            guardState = (guardCounter + 113) % 128;
            m = guardState + 5;
            guardCounter = m % 128;
            // Same form as above: in mode 2 only, bit 30 is set.
            code = code ^ 0x40000000 | code & 0x40000000;
        } else {
            m = guardState + 87;
            guardCounter = m % 128;
        }
        Iterator<DetectionKind> it = flags.iterator();
        if (m % 2 == 0) {
            guardState = (guardCounter + 37) % 128;
        }
        // 每个标志按序号映射到第 29 位及以下的位
        while (it.hasNext()) {
            int ordinal = it.next().ordinal();
            // Ordinal 0 sets bit 29, ordinal 1 sets bit 28, and so on. Above ordinal 29 the shift
            // is negative, and Java keeps only its low five bits, so ordinal 30 lands on bit 31.
            code |= 1 << (29 - ordinal);
            guardCounter = (guardState + 91) % 128;
        }
        return code;
    }

    public final void merge(FlagSet other) {
        if (other.flags.isEmpty()) {
            return;
        }
        guardState = (guardCounter + 67) % 128;
        guardCounter = (guardState + 107) % 128;
        flags.addAll(other.flags);
        if (other.mode == DetectionMode.STATE_TWO) {
            guardCounter = (guardState + 109) % 128;
            updateMode(true);
        } else {
            guardCounter = (guardState + 83) % 128;
            updateMode(false);
        }
    }

    public final void updateMode(boolean toStateTwo) {
        // (mode ^ -1) is -mode - 1 and ((-1 & mode) << 1) is 2 * mode, so the index is mode - 1.
        // With stateMap {1, 2, 3}, modes 1 and 2 switch to 2 or 3, while mode 3 stays.
        switch (EnumSwitchMap.stateMap[(mode ^ -1) + ((-1 & mode) << 1)]) {
            case 1:
            case 2:
                if (toStateTwo) {
                    guardCounter = (guardState + 57) % 128;
                    mode = DetectionMode.STATE_TWO;
                } else {
                    mode = DetectionMode.STATE_THREE;
                }
                break;
            default:
                break;
        }
    }
}
