/*
 * Builds lookup tables at class load. detectionKindMap sets 1 at the ordinal of
 * DetectionKind.MAPPED. stateMap stores each mode at index mode - 1, so it ends up as {1, 2, 3}.
 * Each entry is set in its own try, so a NoSuchFieldError in one leaves that slot zero without
 * stopping the rest.
 */
package com.jalvetro.dexguard.runtime.detection;

/**
 * 安全检测模式映射
 */
final class EnumSwitchMap {
    private static int seed;
    private static int lastIndex;

    // 基础检测类型映射
    static final int[] detectionKindMap = new int[DetectionKind.values().length];

    // 安全状态映射（3种状态）
    static final int[] stateMap = new int[DetectionMode.copyValues().length];

    static {
        // 初始化基础检测类型映射
        try {
            detectionKindMap[DetectionKind.MAPPED.ordinal()] = 1;
            lastIndex = (seed + 25) % 128;
        } catch (NoSuchFieldError e) {
        }

        // 初始化安全状态映射
        try {
            stateMap[DetectionMode.STATE_ONE - 1] = DetectionMode.STATE_ONE;
            lastIndex = (seed + 13) % 128;
        } catch (NoSuchFieldError e2) {
        }

        try {
            stateMap[DetectionMode.STATE_TWO - 1] = DetectionMode.STATE_TWO;
            lastIndex = (seed + 59) % 128;
        } catch (NoSuchFieldError e3) {
        }

        try {
            stateMap[DetectionMode.STATE_THREE - 1] = DetectionMode.STATE_THREE;
        } catch (NoSuchFieldError e4) {
        }
    }
}
