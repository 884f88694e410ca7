/*
 * Pairs an integer code with a string array; both fields stay mutable after construction.
 */
package com.jalvetro.dexguard.runtime.detection;

/**
 * 代码与字符串数组的组合
 */
final class CodeHolder {

    // 代码
    int code;

    // 关联的字符串数组
    String[] values;

    CodeHolder(int code, String[] values) {
        this.code = code;
        this.values = values;
    }
}
