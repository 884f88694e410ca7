/*
 * Holds three mode constants 1, 2 and 3; copyValues hands out a fresh clone, so changing the
 * returned array leaves VALUES untouched.
 */
package com.jalvetro.dexguard.runtime.detection;

/**
 * 表示安全检测模式的常量，包含3种模式
 */
final class DetectionMode {
    public static final int STATE_ONE;
    public static final int STATE_TWO;
    public static final int STATE_THREE;

    private static final int[] VALUES;

    static {
        STATE_ONE = 1;
        STATE_TWO = 2;
        STATE_THREE = 3;
        VALUES = new int[]{1, 2, 3};
    }

    public static int[] copyValues() {
        return VALUES.clone();
    }

    protected DetectionMode() {
    }
}
